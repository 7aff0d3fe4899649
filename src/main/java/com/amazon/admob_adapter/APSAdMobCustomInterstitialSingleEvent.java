/*
 * Bridges AdMob's custom-event interstitial mediation to the Amazon DTB SDK. Using the request id
 * in the custom-event extras, it either reuses a bid cached through AdRegistration or requests a
 * new one, then renders the bid as a DTBAdInterstitial. requestInterstitialAd picks between the
 * cache and loadBid, and both paths end in fetchInterstitial. That method checks the server
 * parameter against the rendering bundle, stores the AdMob listener, creates the ad and drops the
 * cache entry. Later DTB callbacks are relayed to the stored listener until onDestroy clears it,
 * and showInterstitial does nothing until fetchInterstitial has created the ad.
 */
package com.amazon.admob_adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBCacheData;
import com.amazon.device.ads.DtbCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import analytics.AnalyticsLogger;

/**
 * Each instance is both the AdMob custom event and the DTB listener of the interstitial it
 * creates, so its two fields carry DTB events back to AdMob.
 */
public class APSAdMobCustomInterstitialSingleEvent implements CustomEventInterstitial, DTBAdInterstitialListener {
    /**
     * Stays null until a bid passes validation in fetchInterstitial; until then showInterstitial
     * does nothing.
     */
    public DTBAdInterstitial interstitialAd;
    /**
     * Set only in fetchInterstitial, so failures reported before that go to the listener parameter
     * instead. After onDestroy nulls it, relayed events are dropped.
     */
    public CustomEventInterstitialListener listener;

    @Override
    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener, final String serverParameter, MediationAdRequest mediationAdRequest, final Bundle customEventExtras) {
        try {
            // If the extras bundle itself is null, this throws a NullPointerException, which the
            // catch below turns into a no-fill.
            final String requestId = customEventExtras.getString("amazon_custom_event_request_id");
            DTBCacheData cacheData = AdRegistration.getAdMobCache(requestId);
            if (cacheData != null) {
                DTBAdResponse dtbAdResponse = cacheData.getAdResponse();
                // A recorded bid failure for this id ends the request at once with no-fill rather
                // than asking for a new bid.
                if (cacheData.isBidRequestFailed()) {
                    listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom banner ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because previous bid requests failure", "com.amazon.device.ads"));
                    return;
                }

                // An entry with no response and no failure flag, such as one whose bid is still in
                // flight, falls through to loadBid, which sends a fresh bid request under the same
                // id.
                if (dtbAdResponse != null) {
                    Bundle bundle = dtbAdResponse.getRenderingBundle();
                    fetchInterstitial(context, listener, serverParameter, bundle, requestId);
                    return;
                }
            }
            loadBid(context, listener, customEventExtras, serverParameter);
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(1, 1, "Fail to execute requestInterstitialAd method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
            listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom interstitial ad in requestInterstitialAd method in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
        }
    }

    // No cached bid for this request: issue a new bid request and render it once it arrives.
    public final void loadBid(final Context context, final CustomEventInterstitialListener listener, Bundle customEventExtras, final String serverParameter) {
        final String slotUuid = customEventExtras.getString("amazon_custom_event_slot_uuid");
        final String requestId = customEventExtras.getString("amazon_custom_event_request_id");
        // Without a request id, the bid could neither be cached nor found again, so the request
        // fails with no-fill before any bid is sent.
        if (DtbCommonUtils.isNullOrEmpty(customEventExtras.getString("amazon_custom_event_request_id"))) {
            listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom banner ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because previous bid requests failure", "com.amazon.device.ads"));
        } else {
            if (!DtbCommonUtils.isNullOrEmpty(slotUuid)) {
                DTBAdRequest adRequest = new DTBAdRequest();
                adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotUuid));
                // The entry is registered before the bid is sent. The callbacks below record
                // either the failure flag or the response on this same object, and later
                // requestInterstitialAd calls with this id read them.
                final DTBCacheData cacheData = new DTBCacheData(requestId, adRequest);
                AdRegistration.addAdMobCache(requestId, cacheData);
                DTBAdCallback adCallback = new DTBAdCallback() {
                    @Override
                    public void onFailure(com.amazon.device.ads.AdError adError) {
                        // With the flag set, any later requestInterstitialAd for this request id
                        // fails immediately through the cached-failure branch.
                        cacheData.setBidRequestFailed(true);
                        listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));
                    }

                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        // The response is cached before rendering. fetchInterstitial removes the
                        // entry only when validation passes, so a rejected response stays in the
                        // cache.
                        cacheData.addResponse(adResponse);
                        Bundle renderingBundle = adResponse.getRenderingBundle();
                        APSAdMobCustomInterstitialSingleEvent.this.fetchInterstitial(context, listener, serverParameter, renderingBundle, requestId);
                    }
                };
                adRequest.loadAd(adCallback);
            } else {
                listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));
            }
        }
    }

    public final void fetchInterstitial(Context context, CustomEventInterstitialListener listener, String serverParameter, Bundle renderingBundle, String requestId) {
        // Only a bundle that DTBAdUtil accepts for this server parameter is rendered. Otherwise
        // AdMob gets a no-fill, no ad object is created and the cache entry is kept.
        if (DTBAdUtil.validateSinglePriceAdMobCustomEvent(serverParameter, renderingBundle)) {
            // The listener is stored before fetchAd so that load callbacks triggered by the fetch
            // can reach AdMob.
            this.listener = listener;
            this.interstitialAd = new DTBAdInterstitial(context, this);
            this.interstitialAd.fetchAd(renderingBundle);
            // Removing the entry after the fetch starts means a later request with this id finds
            // no cache and goes to loadBid instead of reusing this bid.
            AdRegistration.removeAdMobCache(requestId);
        } else {
            listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Fail to load custom interstitial ad in requestInterstitialAd method in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));

        }
    }

    @Override
    public void showInterstitial() {
        // Errors from show are only logged; AdMob gets no failure callback for them.
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.show();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute showInterstitial method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }
    }

    @Override
    public void onAdClicked(View view) {
        try {
            if (this.listener != null) {
                this.listener.onAdClicked();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onAdClicked method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    @Override
    public void onAdClosed(View view) {
        try {
            if (this.listener != null) {
                this.listener.onAdClosed();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onAdClosed method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    @Override
    public void onAdFailed(View view) {
        try {
            if (this.listener != null) {
                // A DTB render failure reaches AdMob as a no-fill load failure, whatever the DTB
                // cause was.
                this.listener.onAdFailedToLoad(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Custom interstitial ad failed to load", "com.amazon.device.ads"));
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onAdFailed method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    /**
     * Left empty, so leave-application events are not forwarded to AdMob.
     */
    @Override
    @Deprecated
    public void onAdLeftApplication(View view) {
    }

    @Override
    public void onAdLoaded(View view) {
        try {
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onAdLoaded method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    @Override
    public void onAdOpen(View view) {
        try {
            if (this.listener != null) {
                this.listener.onAdOpened();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onAdOpen method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    /**
     * Left empty; impressions are not passed to AdMob through this listener.
     */
    @Override
    @Deprecated
    public void onImpressionFired(View view) {
    }

    @Override
    public void onDestroy() {
        try {
            if (this.listener != null) {
                // Destruction releases the listener, so no close or other event reaches AdMob
                // after it; a real close comes through onAdClosed.
                this.listener = null;
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(2, 1, "Fail to execute onDestroy method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
        }

    }

    /**
     * The AdMob pause and resume hooks do nothing here, so the interstitial is not paused or
     * resumed with the host.
     */
    @Override
    @Deprecated
    public void onPause() {
    }

    @Override
    @Deprecated
    public void onResume() {
    }
}
