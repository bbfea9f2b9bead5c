/*
 * Lets the fragment's component inject a recorder fragment; the binding fragment base casts its
 * component to this type.
 */
package app.recorder.controls;

public interface HostFragmentInjector {
    void injectHostFragment(RecorderFragment hostFragment);
}
