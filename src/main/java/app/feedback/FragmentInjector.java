/*
 * Lets the fragment's component inject a rate dialog fragment; the Hilt dialog base casts its
 * component to this type.
 */
package app.feedback;

public interface FragmentInjector {
    void inject(RateDialogFragment rateDialogFragment);
}
