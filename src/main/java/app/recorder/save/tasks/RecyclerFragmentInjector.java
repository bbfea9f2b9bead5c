/*
 * Lets the fragment's component inject a save record fragment; the dialog base casts its component
 * to this type.
 */
package app.recorder.save.tasks;

public interface RecyclerFragmentInjector {
    void injectRecyclerFragment(SaveRecordFragment saveRecordFragment);
}
