package app.main.actions;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryListener implements e.a.a.a.j_2 {
  public static final PurchaseHistoryListener instance = new PurchaseHistoryListener();

  public final void a(e.a.a.a.g_2 billingResult, List list) {
    PurchaseHistoryRecord last;
    if (list != null) {
      last = (PurchaseHistoryRecord) h.o.j_2.u(list);
    } else {
      last = null;
    }
    StringBuilder builder = e.a.b.a.a.H("=====> last purchase: ");
    String optString = last == null ? null : last.c.optString("developerPayload");
    if (optString == null) {
      optString = "";
    }
    builder.append(optString);
    timber.log.Timber.d(builder.toString());
  }
}
