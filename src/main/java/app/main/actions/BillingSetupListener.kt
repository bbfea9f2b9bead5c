package app.main.actions

import androidx.lifecycle.viewModelScope
import app.ui.theme.PurchaseProductIds
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import e.a.a.a.e_2
import e.a.a.a.g_2
import e.a.a.a.k_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingSetupListener(
    private val viewModel: MainViewModel
) : e_2 {

    override fun a(billingResult: g_2) {
        // 0 is the billing "OK" response code
        if (billingResult.a == 0) {
            viewModel.viewModelScope.launch {
                val queryParams = k_2()
                queryParams.b = ArrayList(PurchaseProductIds.ids)
                queryParams.a = "inapp"
                val skuDetailsResult = withContext(Dispatchers.IO) {
                    viewModel.billingClient.querySkuDetails(queryParams)
                }
                val mutableList = skuDetailsResult.b ?: arrayListOf()
                viewModel.skuDetailsList = ArrayList(mutableList)

                for (element in viewModel.skuDetailsList) {
                    viewModel.billingClient.b(element.b(), AdStateListener)
                }
                viewModel.purchaseCallback?.m(viewModel.skuDetailsList)

                viewModel.isLoading.k(false)
            }
        }
    }

    override fun b() {

    }
}
