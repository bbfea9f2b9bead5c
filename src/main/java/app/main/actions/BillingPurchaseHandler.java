package app.main.actions;

import com.android.billingclient.api.Purchase;
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

import app.ui.theme.PurchaseProductIds;

import e.a.a.a.b0;
import e.a.a.a.t;
import e.a.a.a.x;

import java.util.List;

import org.json.JSONObject;

public final class BillingPurchaseHandler {
  public final MainViewModel viewModel;

  public BillingPurchaseHandler(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  public final void onPurchasesUpdated(e.a.a.a.g_2 billingResult, List list) {
    MainViewModel mainViewModel = this.viewModel;
    h.s.c.j_2.f(mainViewModel, "this$0");
    h.s.c.j_2.f(billingResult, "billingResult");
    if (billingResult.a == 0 && list != null) {
      Purchase purchase = (Purchase) h.o.j_2.u(list);
      mainViewModel.loading.k(Boolean.FALSE);
      if (purchase != null) {
        PurchaseProductIds productIds = PurchaseProductIds.instance;
        h.s.c.j_2.f(purchase, "purchase");
        JSONObject json = purchase.c;
        boolean granted = true;
        // Pending purchases (raw state 4) and purchases carrying the reserved account identifiers are not granted
        if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
          String accountId = purchase.c.optString("obfuscatedAccountId");
          String profileId = purchase.c.optString("obfuscatedProfileId");
          e.a.a.a.a identifiers;
          if (accountId == null && profileId == null) {
            identifiers = null;
          } else {
            identifiers = new e.a.a.a.a(accountId, profileId);
          }
          if (h.s.c.j_2.a(identifiers != null ? identifiers.a : null, "acme.acme.nobody#09know.1")
              || h.s.c.j_2.a(identifiers != null ? identifiers.b : null, "acme.acme.nobodyknow@09")) {
            granted = false;
          }
        } else {
          granted = false;
        }
        if (granted) {
          Boolean current = mainViewModel.preference.get();
          Boolean enabled = Boolean.TRUE;
          if (!h.s.c.j_2.a(current, enabled)) {
            mainViewModel.preference.set(enabled);
            mainViewModel.pendingSku = purchase.c.optString("orderId");
            JSONObject purchaseJson = purchase.c;
            String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if (token == null) {
              throw new IllegalArgumentException("Purchase token must be set");
            }
            e.a.a.a.h_2 consumeParams = new e.a.a.a.h_2();
            consumeParams.a = token;
            h.s.c.j_2.e(consumeParams, "newBuilder()\n           \u2026ken)\n            .build()");
            e.a.a.a.b_2 billingClient = mainViewModel.billingClient;
            if (billingClient == null) {
              h.s.c.j_2.m("billingClient");
              throw null;
            }
            e.a.a.a.c_2 clientImpl = (e.a.a.a.c_2) billingClient;
            if (!clientImpl.a()) {
              mainViewModel.consumePurchase(t.k, consumeParams.a);
            } else if (clientImpl.e(new x(clientImpl, consumeParams, mainViewModel), 30000L, new b0(mainViewModel, consumeParams), clientImpl.b()) == null) {
              mainViewModel.consumePurchase(clientImpl.d(), consumeParams.a);
            }
            mainViewModel.adFlag.k(enabled);
            MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
            if (purchaseCallback != null) {
              purchaseCallback.onPurchaseSucceeded();
            }
            mainViewModel.purchaseInProgress = false;
            return;
          }
          mainViewModel.purchaseInProgress = false;
          return;
        }
      }
      MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
      if (purchaseCallback != null) {
        purchaseCallback.onPurchaseFailed("");
      }
    } else {
      MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
      if (purchaseCallback != null) {
        String str = billingResult.b;
        h.s.c.j_2.e(str, "billingResult.debugMessage");
        purchaseCallback.onPurchaseFailed(str);
      }
    }
    mainViewModel.purchaseInProgress = false;
  }
}
