/*
 * Contract through which a TrashFragment receives its injected dependencies.
 */
package app.trash;

import com.elvemex.audiorecorder.trash.TrashFragment;

public interface FragmentInjector {
    void inject(TrashFragment trashFragment);
}
