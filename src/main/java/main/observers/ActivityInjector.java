/*
 * Injection entry point that the activity's generated component is cast to, filling MainActivity's
 * dependencies.
 */
package main.observers;

import com.elvemex.audiorecorder.main.MainActivity;

public interface ActivityInjector {
    void inject(MainActivity activity);
}
