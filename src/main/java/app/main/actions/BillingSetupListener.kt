/*
 * Once the billing client connects with the OK code, loads details for the fixed product id list
 * and stores them on the view model. It then starts a purchase-history query for each product's
 * type, notifies the purchase callback and clears the loading flag. The callback-based details
 * query is wrapped as a suspending call, so these steps run in order inside the view model's
 * scope. A failed setup or a disconnection does nothing, so loading stays set in those cases.
 */
package app.main.actions

import androidx.lifecycle.viewModelScope
import app.ui.theme.PurchaseProductIds
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingSetupListener(
    private val viewModel: MainViewModel
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is the billing "OK" response code
        if (billingResult.responseCode == 0) {
            viewModel.viewModelScope.launch {
                val queryParams = SkuDetailsParams.newBuilder()
                    .setSkusList(ArrayList(PurchaseProductIds.productIds))
                    .setType("inapp").build()
                val skuDetailsResult = withContext(Dispatchers.IO) {
                    suspendCoroutine<List<SkuDetails>?> { continuation ->
                        viewModel.billingClient.querySkuDetailsAsync(queryParams) { _, list -> continuation.resume(list) }
                    }
                }
                // A null result becomes an empty list, so no history queries run and the callback
                // receives an empty list.
                val mutableList = skuDetailsResult ?: arrayListOf()
                viewModel.skuDetailsList = ArrayList(mutableList)

                for (element in viewModel.skuDetailsList) {
                    viewModel.billingClient.queryPurchaseHistoryAsync(element.type, PurchaseHistoryListener.instance)
                }
                viewModel.purchaseCallback?.onSkuDetailsLoaded(viewModel.skuDetailsList)

                viewModel.isLoading.setValue(false)
            }
        }
    }

    override fun onBillingServiceDisconnected() {

    }
}
