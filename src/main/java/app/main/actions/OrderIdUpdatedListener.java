/*
 * Logs at debug level the success flag of a finished void Play services Task; the one static
 * instance is reused because the callback keeps no state.
 */
package app.main.actions;

public final class OrderIdUpdatedListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
  public static final OrderIdUpdatedListener instance = new OrderIdUpdatedListener();

  @Override
  public final void onComplete(com.google.android.gms.tasks.Task<Void> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    timber.log.Timber.d("====> update orderId completed: " + it.isSuccessful());
  }
}
