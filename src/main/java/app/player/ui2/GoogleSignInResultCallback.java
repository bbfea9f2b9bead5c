/*
 * Handles the result of the Google sign-in activity launched from PlaylistFragment. It first
 * clears the list selection. On RESULT_OK it turns the returned intent into a GoogleSignInResult,
 * then into a Task that either holds the account or fails with an ApiException built from the
 * status. Both listeners run on the main-thread executor: the success listener gets the view model
 * and a PlaylistBackupAction, and the failure listener gets the activity. Any other result code
 * shows a login-failure toast instead.
 */
package app.player.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.list.adapter.RecordFileAdapter;
import app.player.task.SignInFailureListener;
import app.player.task.SignInSuccessListener;
import app.ui.attrs.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel;

import com.google.android.gms.tasks.Tasks;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {

    public final PlaylistFragment fragment;

    public GoogleSignInResultCallback(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        PlaylistFragment playlistFragment = this.fragment;
        Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        RecordFileAdapter recordFileAdapter = playlistFragment.adapter;
        // A null adapter skips all result handling and ends in the throw below.
        if (recordFileAdapter != null) {
            // Runs for every handled result, whether sign-in succeeded, failed or was cancelled.
            recordFileAdapter.clearSelection();
            PlaylistViewModel viewModel = playlistFragment.getViewModel();
            FragmentActivity requireActivity = playlistFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            PlaylistBackupAction backupAction = new PlaylistBackupAction(playlistFragment);
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(requireActivity, "activity");
            Intrinsics.checkNotNullParameter(backupAction, "onSuccess");
            // Any other code, e.g. RESULT_CANCELED, skips parsing and listeners and goes straight
            // to the failure toast.
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.gms.auth.api.signin.GoogleSignInResult signInResult;
                if (data == null) {
                    signInResult = new com.google.android.gms.auth.api.signin.GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                } else {
                    Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    // Without an account, the status extra is used, or an internal error if it is
                    // absent. With an account, the result counts as success whatever the status
                    // extra says.
                    if (account == null) {
                        signInResult = new com.google.android.gms.auth.api.signin.GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                    } else {
                        signInResult = new com.google.android.gms.auth.api.signin.GoogleSignInResult(account, Status.RESULT_SUCCESS);
                    }
                }
                GoogleSignInAccount signedInAccount = signInResult.getSignInAccount();
                // Success needs both a success status and an account. Otherwise the task fails
                // with an ApiException from the status, so intent data holding only an error
                // status reaches the failure listener with that status.
                com.google.android.gms.tasks.Task task = signInResult.getStatus().isSuccess() && signedInAccount != null ? Tasks.forResult(signedInAccount) : Tasks.forException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(signInResult.getStatus()));
                SignInSuccessListener successListener = new SignInSuccessListener(viewModel, backupAction);
                Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                task.addOnFailureListener(executor, new SignInFailureListener(requireActivity));
                return;
            }
            AppUtils.showToast(requireActivity, R.string.msg_fail_to_login);
            return;
        }
        // Throws an UninitializedPropertyAccessException naming mAdapter, so the throw after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
