package app.main.base;

import com.elvemex.audiorecorder.main.fragment.MainFragment;

/**
 * Component interface that injects a {@link MainFragment}.
 */
public interface MainFragmentInjector {
  /**
   * Called at most once per fragment, guarded by the base class flag.
   */
  void injectFragment(MainFragment mainFragment);

}
