/*
 * Product id lists for purchases; only productIds is visible outside this object.
 */
package app.ui.theme

object PurchaseProductIds {
    private val testProductIds = arrayListOf("android.test.purchased")

    @kotlin.jvm.JvmField
    val productIds: ArrayList<String> = arrayListOf("com.elvemex.recorder.remove_ad_completely")
}
