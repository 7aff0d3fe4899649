/*
 * Drives the single-price interstitial custom event through the Amazon and AdMob stubs, checking
 * which listener callbacks fire and in what order. The request helper idles afterwards because the
 * bid stub posts its answer to the main looper. Requests made without idling show which results
 * come at once from the per-request-id cache.
 */
package com.amazon.admob_adapter

import android.os.Bundle
import android.view.View
import com.amazon.device.ads.AdRegistration
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class APSAdMobCustomInterstitialSingleEventTest {
    private val context = RuntimeEnvironment.getApplication()
    private val event = APSAdMobCustomInterstitialSingleEvent()
    private val events = mutableListOf<String>()
    private val listener = object : CustomEventInterstitialListener {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailedToLoad(error: AdError) { events += "failed" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdOpened() { events += "opened" }
    }

    private fun request(price: String, extras: Bundle?) {
        event.requestInterstitialAd(context, listener, price, null, extras)
        idle()
    }

    @Test
    fun bidLoadsAndShowsOnce() {
        event.showInterstitial()
        assertNull(shadowOf(context).nextStartedActivity)
        // 320x480 matches the price point of the interstitial-size bid, so it renders. SLOT must
        // parse as a UUID, since the bid stub answers only those.
        request("320x480", extras("i1", "amazon_custom_event_slot_uuid" to SLOT))
        // A bid that has been used leaves no cache entry for its request id.
        assertNull(AdRegistration.getAdMobCache("i1"))
        event.showInterstitial()
        assertEquals("com.amazon.device.ads.DTBInterstitialActivity", shadowOf(context).nextStartedActivity.component!!.className)
        assertEquals(listOf("loaded", "opened"), events)
    }

    @Test
    fun failedBidIsCachedAndFailsTheNextRequestAtOnce() {
        // "slot" is not a UUID, so no bid comes back and the failure is cached under i2.
        request("320x480", extras("i2", "amazon_custom_event_slot_uuid" to "slot"))
        assertTrue(AdRegistration.getAdMobCache("i2").isBidRequestFailed)
        // No idle here: the second failure comes straight from the cached failure, even though
        // this request names a valid slot.
        event.requestInterstitialAd(context, listener, "320x480", null, extras("i2", "amazon_custom_event_slot_uuid" to SLOT))
        assertEquals(listOf("failed", "failed"), events)
    }

    @Test
    fun wrongPriceFailsAndTheCachedBidLoadsWithoutANewOne() {
        // The bid is priced 320x480, so a 320x50 server parameter fails validation, but the bid
        // stays cached under i3.
        request("320x50", extras("i3", "amazon_custom_event_slot_uuid" to SLOT))
        // Without idling, this loads at once from that cached bid.
        event.requestInterstitialAd(context, listener, "320x480", null, extras("i3", "amazon_custom_event_slot_uuid" to SLOT))
        assertEquals(listOf("failed", "loaded"), events)
    }

    @Test
    fun missingRequestIdOrSlotFails() {
        request("320x480", extras("", "amazon_custom_event_slot_uuid" to SLOT))
        request("320x480", extras("i4"))
        request("320x480", null)
        assertEquals(listOf("failed", "failed", "failed"), events)
    }

    @Test
    fun viewCallbacksReachTheListenerOnceLoaded() {
        val view = View(context)
        // Before any request sets the listener, view callbacks record nothing.
        event.onAdClicked(view)
        request("320x480", extras("i5", "amazon_custom_event_slot_uuid" to SLOT))
        listOf(event::onAdClicked, event::onAdOpen, event::onAdClosed, event::onAdFailed).forEach { it(view) }
        event.onDestroy()
        assertEquals(listOf("loaded", "clicked", "opened", "closed", "failed"), events)
    }
}
