package app.di;

/**
 * Common base for components built on both library interfaces.
 */
public abstract class ComponentBase implements f.a.a.c.b.d_2.b_2, f.a.b.a {
}
