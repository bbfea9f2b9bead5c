/*
 * Handles a failed Google sign-in task for an activity: it writes the exception message to the
 * debug log, shows the login-failed toast, then prints the stack trace.
 */
package app.player.task;

import android.app.Activity;

import app.ui.attrs.AppUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.elvemex.audiorecorder.R;

public final class SignInFailureListener implements OnFailureListener {
    public final Activity activity;

    public SignInFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Activity activity = this.activity;
        timber.log.Timber.d("======> fail to sign in google: " + exc.getMessage());
        AppUtils.showToast(activity, R.string.msg_fail_to_login);
        exc.printStackTrace();
    }
}
