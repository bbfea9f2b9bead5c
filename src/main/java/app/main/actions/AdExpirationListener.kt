/*
 * Reacts to a one-time read of a device's ad-purchase entry by moving its expiration forward by
 * the view model's purchase duration, or by creating the entry when none exists. Each write under
 * the device id gets its own completion listener. The loading flag is cleared as soon as the
 * writes are issued, not when they finish.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.remote.TiciPurchaseHistory
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlin.math.max

class AdExpirationListener(
    private val baseTime: Long,
    private val viewModel: MainViewModel,
    private val deviceId: String,
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        timber.log.Timber.d("=====> on check update ad db error: ${error.message}")
        error.toException().printStackTrace()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            val expirationTime = snapshot.child("expirationTime").value
            // A missing or non-numeric expirationTime leaves the entry unchanged, but loading is
            // still cleared below.
            if (expirationTime is Number) {
                // Extend from the later of the stored expiration and the base time
                val newExpiration = max(baseTime, expirationTime.toLong()) + viewModel.purchaseDurationMillis
                val deviceRef = viewModel.adDatabaseReference.child(deviceId)
                deviceRef.child("expirationTime").setValue(newExpiration).addOnCompleteListener(ExpirationUpdatedListener.instance)
                if (!viewModel.pendingSku.isNullOrBlank()) {
                    deviceRef.child("orderId").setValue(viewModel.pendingSku).addOnCompleteListener(OrderIdUpdatedListener.instance)
                }
            }
        } else {
            // No entry for this device yet: create one
            viewModel.adDatabaseReference.child(deviceId).setValue(
                TiciPurchaseHistory(
                    viewModel.pendingSku ?: "",
                    baseTime + viewModel.purchaseDurationMillis
                )
            ).addOnCompleteListener(AdRecordCreatedListener.instance)
        }
        viewModel.isLoading.setValue(false)
    }
}
