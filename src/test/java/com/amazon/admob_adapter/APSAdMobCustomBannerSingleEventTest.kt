/*
 * Tests the Amazon banner custom event for AdMob mediation under Robolectric. It covers bids that
 * render, bids that fail and are cached, mismatched server parameters and missing extras. It also
 * checks how callbacks from the rendered view reach mediation or an enclosing AdView.
 * RecordingListener logs each mediation callback's name in order, and extras builds the request
 * bundle from a request id and slot keys.
 */
package com.amazon.admob_adapter

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

const val SLOT = "6b0d3c8e-5f1a-4d2b-9c3e-7a8b9c0d1e2f"

/** What mediation hears from a custom event. */
class RecordingListener : CustomEventBannerListener {
    /**
     * Callback names in arrival order, compared as whole lists so an extra or missing call fails
     * the test.
     */
    val events = mutableListOf<String>()
    var view: View? = null
    override fun onAdLoaded(view: View) { events += "loaded"; this.view = view }
    override fun onAdFailedToLoad(error: AdError) { events += "failed" }
    override fun onAdClicked() { events += "clicked" }
    override fun onAdClosed() { events += "closed" }
    override fun onAdOpened() { events += "opened" }
}

/**
 * The request id goes under its own key even when null. Int values are stored as ints, and every
 * other value is cast to String, so any other type throws.
 */
fun extras(id: String?, vararg values: Pair<String, Any>) = Bundle().apply {
    putString("amazon_custom_event_request_id", id)
    values.forEach { (key, value) -> if (value is Int) putInt(key, value) else putString(key, value as String) }
}

/**
 * Runs the main-looper tasks that are due, so posted callbacks have reached the listener.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class APSAdMobCustomBannerSingleEventTest {
    private val context = RuntimeEnvironment.getApplication()
    private val event = APSAdMobCustomBannerSingleEvent()
    private val listener = RecordingListener()
    // A slot id with a 320 by 50 size, stored as ints.
    private val sized = arrayOf<Pair<String, Any>>(
        "amazon_custom_event_slot_uuid" to SLOT, "amazon_custom_event_width" to 320, "amazon_custom_event_height" to 50
    )

    // The third argument is the server parameter; 320x50 agrees with the 320 by 50 AdSize.
    private fun request(price: String, extras: Bundle?, into: RecordingListener = listener) {
        event.requestBannerAd(context, into, price, AdSize(320, 50), null, extras)
        idle()
    }

    @Test
    fun sizedBidRendersAndLeavesTheCache() {
        request("320x50", extras("r1", *sized))
        assertEquals(listOf("loaded"), listener.events)
        // The loaded view holds the DTB ad view as its first child, and r1's cache entry is gone
        // after rendering.
        assertTrue((listener.view as android.view.ViewGroup).getChildAt(0) is DTBAdView)
        assertNull(AdRegistration.getAdMobCache("r1"))
    }

    @Test
    fun slotGroupBidRenders() {
        // A slot group replaces the slot id and size.
        request("320x50", extras("r2", "amazon_custom_event_slot_group" to "home"))
        assertEquals(listOf("loaded"), listener.events)
    }

    @Test
    fun failedBidIsCachedAndFailsTheNextRequestAtOnce() {
        // A failed bid stays cached with its failed flag set.
        request("320x50", extras("r3", "amazon_custom_event_slot_uuid" to "not-a-uuid", "amazon_custom_event_width" to 320, "amazon_custom_event_height" to 50))
        assertTrue(AdRegistration.getAdMobCache("r3").isBidRequestFailed)
        // This request is not idled yet still fails, so it is answered from the cached failure
        // even though its extras are valid.
        event.requestBannerAd(context, listener, "320x50", AdSize(320, 50), null, extras("r3", *sized))
        assertEquals(listOf("failed", "failed"), listener.events)
    }

    @Test
    fun wrongPriceFailsAndTheCachedBidRendersWithoutANewOne() {
        // A server parameter that disagrees with the size fails, but r4's bid stays cached.
        request("300x250", extras("r4", *sized))
        assertEquals(listOf("failed"), listener.events)
        // The next matching request loads without idling, from that cached bid.
        event.requestBannerAd(context, listener, "320x50", AdSize(320, 50), null, extras("r4", *sized))
        assertEquals(listOf("failed", "loaded"), listener.events)
    }

    @Test
    fun missingRequestIdSlotOrSizeFails() {
        // Each case fails in turn: no request id, no slot, width without height, and no extras at
        // all.
        request("320x50", extras(null, *sized))
        request("320x50", extras("r5"))
        request("320x50", extras("r6", "amazon_custom_event_slot_uuid" to SLOT, "amazon_custom_event_width" to 320))
        request("320x50", null)
        assertEquals(listOf("failed", "failed", "failed", "failed"), listener.events)
    }

    @Test
    fun viewCallbacksReachTheEnclosingAdViewsListener() {
        val heard = mutableListOf<String>()
        val adView = AdView(context).apply {
            adListener = object : AdListener() {
                override fun onAdClicked() { heard += "clicked" }
                override fun onAdClosed() { heard += "closed" }
                override fun onAdOpened() { heard += "opened" }
                override fun onAdImpression() { heard += "impression" }
            }
        }
        val apsView = View(context)
        // These calls come before any request and before the view sits in an AdView; the later
        // checks show they reach neither listener.
        event.onAdFailed(apsView)
        event.onAdLoaded(apsView)
        event.onAdClicked(apsView)
        adView.addView(apsView)
        // Once the view is inside an AdView, click, close, open and impression reach that AdView's
        // AdListener in this order.
        listOf(event::onAdClicked, event::onAdClosed, event::onAdOpen, event::onImpressionFired).forEach { it(apsView) }
        assertEquals(listOf("clicked", "closed", "opened", "impression"), heard)

        request("320x50", extras("r7", *sized))
        // After a request has loaded, a failure from the view reports failed to mediation after
        // the loaded event.
        event.onAdFailed(apsView)
        assertEquals(listOf("loaded", "failed"), listener.events)
    }
}
