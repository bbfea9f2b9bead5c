/*
 * Runs the remove-ads flow of the launched app under Robolectric. Each test starts MainActivity
 * through AppHost and waits for a device id, then passes purchases straight to the view model's
 * playbackObserver, as the billing library would. Results are read from the latest toast, from
 * adFlag and the isAdRemoved preference, and from the Firebase node AD_DB/<device id> through a
 * single-value listener. start() must run before record() or stored(), because both dereference
 * deviceId with !!.
 */
package com.elvemex.audiorecorder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.elvemex.TiciBannerAdView
import com.elvemex.TiciNativeAdView
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import dagger.hilt.internal.GeneratedComponentManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Remove ads: purchases start but the store here does not answer; a purchase handed to
 * the billing handler is accepted or refused by its rules, recorded under AD_DB/<device id> and
 * extended, and the record sets the ads-removed flag at start.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsJobTest {
    /**
     * Product id that every purchase() carries and that the offer's SkuDetails advertises.
     */
    private val sku = "com.elvemex.recorder.remove_ad_completely"
    /**
     * Milliseconds the tests expect each accepted purchase to add to expirationTime.
     */
    private val duration = 3_153_600_000L

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Gets the preferences manager from the application's Hilt component, so the tests read and
     * write the instance the app uses.
     */
    private val prefs
        get() = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent).preferencesManagerProvider.get()

    /** Starts the app and waits for its advertising id and the entitlement sync that follows. */
    private fun start(): MainActivity {
        val main = AppHost.launchMain()
        // Polls at most 100 rounds of a 20 ms sleep plus 20 ms idle, about 4 s in all; if no id
        // arrives the loop just ends and a later deviceId!! throws.
        repeat(100) { if (prefs.deviceId.isNullOrBlank()) { Thread.sleep(20); AppHost.idle(20) } }
        // Gives the entitlement sync that follows the id time to finish before any assertion reads
        // the flag.
        AppHost.idle(300)
        return main
    }

    private fun record(): DatabaseReference = FirebaseDatabase.getInstance().getReference("AD_DB").child(prefs.deviceId!!)

    /** The entitlement record of this device as the stand-in database holds it now. */
    private fun stored(): Map<*, *>? {
        var value: Any? = null
        record().addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The listener runs on the main looper, so value stays null until this idle; a missing
        // node yields a null snapshot value and so a null result.
        AppHost.idle(200)
        return value as Map<*, *>?
    }

    /**
     * The token is built from the order id so that each purchase differs; the tests pass state 4
     * as the pending case and the two odd ids as the reserved ones.
     */
    private fun purchase(orderId: String, state: Int = 0, account: String = "OBFUSCATED_ACCOUNT_ID", profile: String = "OBFUSCATED_PROFILE_ID") =
        Purchase(JSONObject().put("orderId", orderId).put("packageName", app.packageName).put("productId", sku)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", state).put("purchaseToken", "token-$orderId")
            .put("obfuscatedAccountId", account).put("obfuscatedProfileId", profile).toString(), "signature")

    /** What the store would hand the app's listener once a purchase went through. */
    private fun hand(model: MainViewModel, purchase: Purchase, code: Int = 0) {
        // Response code 0 is BillingResponseCode.OK; any other code exercises the path where
        // nothing is written.
        model.playbackObserver.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build(), listOf(purchase))
        AppHost.idle(300)
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * A hidden view returns false before its children are visited, so an ad view only counts if
     * its whole chain of parents is shown.
     */
    private fun adViewsShown(view: View): Boolean = when {
        !view.isShown -> false
        view is TiciBannerAdView || view is TiciNativeAdView -> true
        view is ViewGroup -> (0 until view.childCount).any { adViewsShown(view.getChildAt(it)) }
        else -> false
    }

    @Test
    fun purchasesStartUnansweredAndAHandedOneIsRecordedAndSetsTheFlagAtTheNextStart() {
        // No record for this device: the sync at start clears the flag.
        prefs.isAdRemoved = true
        prefs.openAppCount = 1
        val main = start()
        val model = main.viewModel()
        assertEquals(false, prefs.isAdRemoved)

        // With the offer's product known, the second open offers it on the return to the foreground.
        model.skuDetailsList = arrayListOf(SkuDetails("""{"productId":"$sku","type":"inapp","title":"No ads","price":"1 €"}"""))
        (app as MainApplication).sendAppState(MainApplication.STATE_FOREGROUND)
        AppHost.idle(300)
        // !! fails the test if the activity created no offer dialog.
        val offer = main.helper!!
        assertTrue(offer.isShowing)
        // Toast count before the two purchase attempts, so that two new toasts can be required
        // below.
        val toasts = ShadowToast.shownToastCount()
        find(offer.window!!.decorView, "No ads")!!.performClick()
        AppHost.idle(300)
        assertFalse(offer.isShowing)
        // Also passes when helper has been cleared to null.
        assertTrue(main.helper?.isShowing != true)

        shadowOf(main).clickMenuItem(R.id.menu_settings)
        AppHost.idle(700)
        main.findViewById<View>(R.id.row_remove_ad).performClick()
        AppHost.idle(300)
        // The offer row and the settings row each showed a toast when their purchase started.
        assertTrue(ShadowToast.shownToastCount() >= toasts + 2)
        assertEquals(false, prefs.isAdRemoved)
        assertNull(stored())

        // Lower bound of the expiration window; the upper bound is read after the handler has run.
        val before = System.currentTimeMillis()
        hand(model, purchase("GPA.1"))
        assertEquals(main.getString(R.string.msg_remove_ads_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(true, model.adFlag.value)
        val entry = stored()!!
        assertEquals("GPA.1", entry["orderId"])
        // Example: with before at T and the handler done 300 ms later, the value must lie in [T +
        // duration, T + 300 + duration].
        assertTrue(entry["expirationTime"] as Long in before + duration..System.currentTimeMillis() + duration)

        // The next start takes the flag from the record, whatever was kept on the device.
        prefs.isAdRemoved = false
        // Starts a new activity in the same application, so the sync finds the record written
        // above.
        val next = start()
        assertEquals(true, prefs.isAdRemoved)
        assertEquals(true, next.viewModel().adFlag.value)
        assertTrue((app as MainApplication).appOpenManager.isLoading)
        // No banner or native ad view is visible anywhere in the new window.
        assertFalse(adViewsShown(next.window.decorView))
    }

    @Test
    fun pendingPurchasesAndTheReservedIdsAreRefusedAndNoneIsTakenWhileAdsAreRemoved() {
        val main = start()
        val model = main.viewModel()
        model.purchaseSku(main, sku)
        // Three refusals: a pending state and the two reserved ids. Each must show the failure
        // toast, keep the flag false and write nothing.
        for (refused in listOf(purchase("GPA.p", state = 4), purchase("GPA.a", account = "acme.acme.nobody#09know.1"),
                purchase("GPA.b", profile = "acme.acme.nobodyknow@09"))) {
            hand(model, refused)
            assertEquals(main.getString(R.string.msg_fail_to_purchase), ShadowToast.getTextOfLatestToast())
            assertEquals(false, prefs.isAdRemoved)
            assertNull(stored())
        }
        // A non-OK response code writes nothing, even for an otherwise valid purchase.
        hand(model, purchase("GPA.c"), code = 1)
        assertNull(stored())

        hand(model, purchase("GPA.1"))
        val first = stored()!!
        hand(model, purchase("GPA.2"))
        // With ads already removed, a second purchase leaves the record exactly as the first one
        // wrote it.
        assertEquals(first, stored())
    }

    @Test
    fun aPurchaseForADeviceWithARecordExtendsItFromTheLaterOfNowAndTheStoredTime() {
        val main = start()
        val model = main.viewModel()
        model.purchaseSku(main, sku)

        // Bought on an earlier install: the record is there, the flag on this install is not yet.
        val later = System.currentTimeMillis() + 86_400_000L
        // Seeds a record whose expiration is after now, so the flag on this install is still
        // false.
        record().setValue(mapOf("orderId" to "GPA.1", "expirationTime" to later))
        hand(model, purchase("GPA.2"))
        assertEquals("GPA.2", stored()!!["orderId"])
        // The stored time is later than now, so the extension starts from it: exactly later +
        // duration.
        assertEquals(later + duration, stored()!!["expirationTime"])

        // An expirationTime of 1 000 ms is in the past, so the next extension must start from now.
        record().setValue(mapOf("orderId" to "GPA.2", "expirationTime" to 1_000L))
        // Clears the flag that GPA.2 set, so GPA.3 is not ignored the way GPA.2 was in the
        // previous test.
        prefs.isAdRemoved = false
        val before = System.currentTimeMillis()
        hand(model, purchase("GPA.3"))
        assertTrue(stored()!!["expirationTime"] as Long in before + duration..System.currentTimeMillis() + duration)
    }
}
