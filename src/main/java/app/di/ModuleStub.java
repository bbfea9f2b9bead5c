/*
 * Empty class. Component builder constructors take it as a parameter and ignore it.
 */
package app.di;

public class ModuleStub {
}
