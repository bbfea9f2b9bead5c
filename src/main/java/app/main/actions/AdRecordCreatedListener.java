/*
 * Stateless shared callback for a void Play services Task that logs at debug level whether the
 * task succeeded; a failure is only logged, never handled.
 */
package app.main.actions;

public final class AdRecordCreatedListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
  public static final AdRecordCreatedListener instance = new AdRecordCreatedListener();

  @Override
  public final void onComplete(com.google.android.gms.tasks.Task<Void> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    timber.log.Timber.d("======> on create ad record completed: " + it.isSuccessful());
  }
}
