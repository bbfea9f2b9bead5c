package app.player.ui2;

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

import app.ads.nativead.o03;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the Google sign-in activity result for the playlist screen and starts the sign-in task.
 */
public final class GoogleSignInResultCallback implements ActivityResultCallback {

    public final PlaylistFragment fragment;

    public GoogleSignInResultCallback(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PlaylistFragment playlistFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        RecordFileAdapter recordFileAdapter = playlistFragment.mAdapter;
        // mAdapter must be set first; if not, the uninitialized property exception is thrown at
        // the end.
        if (recordFileAdapter != null) {
            // The selection is cleared on every result, success or not.
            recordFileAdapter.clearSelection();
            PlaylistViewModel viewModel = playlistFragment.getViewModel();
            FragmentActivity requireActivity = playlistFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            PlaylistRefreshAction refreshAction = new PlaylistRefreshAction(playlistFragment);
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(requireActivity, "activity");
            Intrinsics.checkNotNullParameter(refreshAction, "onSuccess");
            // -1 is Activity.RESULT_OK
            if (resultCode == -1) {
                e.f.b.c.d.n.a ignored = e.f.b.c.b.b.d.c.m_2.a;
                e.f.b.c.b.b.d.b_2 signInResult;
                // No result data counts as a failed status with no account.
                if (data == null) {
                    signInResult = new e.f.b.c.b.b.d.b_2(null, Status.m);
                } else {
                    Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    if (account == null) {
                        // With no account, the returned status is used, or a failure status if
                        // that is absent too.
                        signInResult = new e.f.b.c.b.b.d.b_2(null, status == null ? Status.m : status);
                    } else {
                        signInResult = new e.f.b.c.b.b.d.b_2(account, Status.k);
                    }
                }
                GoogleSignInAccount signedInAccount = signInResult.l;
                // The task succeeds only when the status is a success and an account is present;
                // otherwise it fails with that status.
                e.f.b.c.k.g_2 task = signInResult.k.l() && signedInAccount != null ? o03.e(signedInAccount) : o03.d(e.f.b.c.d.j_2.y(signInResult.k));
                SignInSuccessListener successListener = new SignInSuccessListener(viewModel, refreshAction);
                e.f.b.c.k.d0 taskImpl = (e.f.b.c.k.d0) task;
                Executor executor = e.f.b.c.k.i_2.a;
                taskImpl.g(executor, successListener);
                taskImpl.e(executor, new SignInFailureListener(requireActivity));
                return;
            }
            // Any result other than OK, cancel included, only shows the login failure toast.
            AppUtils.showToast(requireActivity, R.string.msg_fail_to_login, 0, 2);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
