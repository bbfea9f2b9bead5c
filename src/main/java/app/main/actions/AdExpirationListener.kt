package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.remote.TiciPurchaseHistory
import e.f.e.n.a
import e.f.e.n.b_2
import e.f.e.n.o
import kotlin.math.max

class AdExpirationListener(
    private val baseTime: Long,
    private val viewModel: MainViewModel,
    private val deviceId: String,
) : o {

    override fun b(error: b_2) {
        timber.log.Timber.d("=====> on check update ad db error: ${error.d}")
        error.b().printStackTrace()
    }

    override fun d(snapshot: a) {
        if (!snapshot.a_4.l.isEmpty()) {
            val expirationTime = snapshot.a("expirationTime").a_4.l.value
            if (expirationTime is Number) {
                // Extend from the later of the stored expiration and the base time
                val newExpiration = max(baseTime, expirationTime.toLong()) + viewModel.purchaseDurationMillis
                val deviceRef = viewModel.adDatabaseReference.c(deviceId)
                deviceRef.c("expirationTime").e(newExpiration).b(ExpirationUpdatedListener)
                if (!viewModel.pendingSku.isNullOrBlank()) {
                    deviceRef.c("orderId").e(viewModel.pendingSku).b(OrderIdUpdatedListener)
                }
            }
        } else {
            // No entry for this device yet: create one
            viewModel.adDatabaseReference.c(deviceId).e(
                TiciPurchaseHistory(
                    viewModel.pendingSku ?: "",
                    baseTime + viewModel.purchaseDurationMillis
                )
            ).b(AdRecordCreatedListener)
        }
        viewModel.isLoading.k(false)
    }
}
