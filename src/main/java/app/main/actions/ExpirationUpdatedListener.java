/*
 * Stateless shared completion callback that writes one debug log line saying whether a void Play
 * services Task succeeded, and takes no other action on failure.
 */
package app.main.actions;

public final class ExpirationUpdatedListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
  public static final ExpirationUpdatedListener instance = new ExpirationUpdatedListener();

  @Override
  public final void onComplete(com.google.android.gms.tasks.Task<Void> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    timber.log.Timber.d("====> update expiration completed: " + it.isSuccessful());
  }
}
