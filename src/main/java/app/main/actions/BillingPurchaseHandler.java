/*
 * Handles Play Billing purchase updates for a MainViewModel by looking only at the first purchase
 * in the list and deciding whether it grants ad removal. A granted purchase not yet recorded sets
 * the stored ad-removed preference, keeps the order id in pendingSku, consumes the purchase token
 * with the view model as consume listener, raises adFlag and notifies the optional purchase
 * callback. Failure paths report through that callback instead, and each path clears
 * purchaseInProgress.
 */
package app.main.actions;

import com.android.billingclient.api.Purchase;
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel;

import app.ui.theme.PurchaseProductIds;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

import java.util.List;

import org.json.JSONObject;

public final class BillingPurchaseHandler implements com.android.billingclient.api.PurchasesUpdatedListener {
  public final MainViewModel viewModel;

  public BillingPurchaseHandler(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  @Override
  public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List list) {
    MainViewModel mainViewModel = this.viewModel;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainViewModel, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    // Response code 0 is BillingResponseCode.OK; any other code, or OK with a null list, takes the
    // else branch and passes the billing debug message to the callback.
    if (billingResult.getResponseCode() == 0 && list != null) {
      // Only the first purchase is examined; an empty list gives null and ends in onPurchaseFailed
      // with an empty message.
      Purchase purchase = (Purchase) kotlin.collections.CollectionsKt.firstOrNull(list);
      // The loading flag is cleared only on this OK branch; error responses leave it unchanged.
      mainViewModel.loading.setValue(Boolean.FALSE);
      if (purchase != null) {
        PurchaseProductIds productIds = PurchaseProductIds.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchase, "purchase");
        boolean granted = true;
        // Pending purchases (raw state 4) and purchases carrying the reserved account identifiers are not granted
        if (purchase.getPurchaseState() == 1) {
          AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
          if (kotlin.jvm.internal.Intrinsics.areEqual(identifiers != null ? identifiers.getObfuscatedAccountId() : null, "acme.acme.nobody#09know.1")
              || kotlin.jvm.internal.Intrinsics.areEqual(identifiers != null ? identifiers.getObfuscatedProfileId() : null, "acme.acme.nobodyknow@09")) {
            granted = false;
          }
        } else {
          granted = false;
        }
        if (granted) {
          Boolean current = mainViewModel.getPreference().isAdRemoved();
          Boolean enabled = Boolean.TRUE;
          // If the preference already shows ads removed, nothing is consumed or notified and only
          // purchaseInProgress is reset.
          if (!kotlin.jvm.internal.Intrinsics.areEqual(current, enabled)) {
            mainViewModel.getPreference().setAdRemoved(enabled);
            mainViewModel.pendingSku = purchase.getOrderId();
            String token = purchase.getPurchaseToken();
            // A null token throws after the preference and pendingSku are already written, so
            // adFlag and the callback are never reached on that path.
            if (token == null) {
              throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(consumeParams, "newBuilder()\n           \u2026ken)\n            .build()");
            // billingClient is late-initialized; reaching this before it is assigned throws the
            // uninitialized-property exception.
            BillingClient billingClient = mainViewModel.billingClient;
            if (billingClient == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
              throw null;
            }
            // The view model itself receives the asynchronous consume result.
            billingClient.consumeAsync(consumeParams, mainViewModel);
            mainViewModel.adFlag.setValue(enabled);
            MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
            if (purchaseCallback != null) {
              purchaseCallback.onAdsRemoved();
            }
            mainViewModel.purchaseInProgress = false;
            return;
          }
          mainViewModel.purchaseInProgress = false;
          return;
        }
      }
      // Reached when there is no purchase or it is not granted; the callback gets an empty
      // message.
      MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
      if (purchaseCallback != null) {
        purchaseCallback.onPurchaseFailed("");
      }
    } else {
      MainViewModel.PurchaseCallback purchaseCallback = mainViewModel.purchaseCallback;
      if (purchaseCallback != null) {
        String str = billingResult.getDebugMessage();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "billingResult.debugMessage");
        purchaseCallback.onPurchaseFailed(str);
      }
    }
    // Shared exit for both failure paths; granted paths clear the flag themselves before
    // returning.
    mainViewModel.purchaseInProgress = false;
  }
}
