/*
 * Debug-logs the developer payload of the first record in a purchase history response, ignoring
 * the billing result code.
 */
package app.main.actions;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryListener implements com.android.billingclient.api.PurchaseHistoryResponseListener {
  public static final PurchaseHistoryListener instance = new PurchaseHistoryListener();

  public final void onPurchaseHistoryResponse(com.android.billingclient.api.BillingResult billingResult, List list) {
    PurchaseHistoryRecord last;
    // A null or empty list gives no record and a missing payload becomes an empty string, so the
    // log line is always written.
    if (list != null) {
      last = (PurchaseHistoryRecord) kotlin.collections.CollectionsKt.firstOrNull(list);
    } else {
      last = null;
    }
    StringBuilder builder = new StringBuilder("=====> last purchase: ");
    String optString = last == null ? null : last.getDeveloperPayload();
    if (optString == null) {
      optString = "";
    }
    builder.append(optString);
    timber.log.Timber.d(builder.toString());
  }
}
