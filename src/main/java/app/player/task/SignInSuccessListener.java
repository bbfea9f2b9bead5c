/*
 * Handles a successful Google sign-in. It stores the account in the playlist view model, then
 * saves the same account as a JSON string through the view model's preferences, and finally runs
 * the caller's callback. The callback runs only after the preference write, so code inside it can
 * read the saved account.
 */
package app.player.task;

import android.accounts.Account;

import app.prefs.AppPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel;

import java.io.StringWriter;

import kotlin.jvm.functions.Function0;

public final class SignInSuccessListener implements OnSuccessListener<GoogleSignInAccount> {
    public final PlaylistViewModel viewModel;

    public final Function0<?> onSuccess;

    public SignInSuccessListener(PlaylistViewModel playlistViewModel, Function0<?> onSuccess) {
        this.viewModel = playlistViewModel;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onSuccess(GoogleSignInAccount googleSignInAccount) {
        PlaylistViewModel playlistViewModel = this.viewModel;
        Function0<?> callback = this.onSuccess;
        timber.log.Timber.d("Signed in as %s", googleSignInAccount.getEmail());
        playlistViewModel.setAccount(googleSignInAccount.getAccount());
        AppPreferences appPreferences = playlistViewModel.getPreferenceManager();
        Gson gson = new Gson();
        Account account = googleSignInAccount.getAccount();
        StringWriter stringWriter = new StringWriter();
        // Store the signed-in account as JSON
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        // With null serialization turned off, null fields of the Account are left out of the JSON
        // instead of being written as null.
        jsonWriter.setSerializeNulls(false);
        gson.toJson(account, Account.class, jsonWriter);
        String json = stringWriter.toString();
        appPreferences.setGoogleAccount(json);
        // The callback's return value is ignored.
        callback.invoke();
    }
}
