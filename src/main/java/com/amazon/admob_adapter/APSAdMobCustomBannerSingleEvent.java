/*
 * Bridges an AdMob custom banner request to a DTB bid. requestBannerAd first looks up a cached bid
 * by the request id from the server bundle; when there is no usable entry, loadBid starts a new
 * bid cached under that id. A successful or cached bid reaches fetchBanner, which validates the
 * rendering bundle, records the listener and size, and loads a DTBAdView with this object as its
 * listener. The view's callbacks then report back to AdMob: load and failure go to the stored
 * bannerListener, while click, open, close and impression go to the AdListener of the enclosing
 * AdView. onAdLoaded reads the expected width and height fields when it sizes the wrapper view.
 */
package com.amazon.admob_adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBCacheData;
import com.amazon.device.ads.DTBExpectedSizeProvider;
import com.amazon.device.ads.DTBLoadException;
import com.amazon.device.ads.DtbCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import analytics.AnalyticsLogger;

/**
 * AdMob custom banner event that renders an APS bid. It is the DTBAdView's listener and size
 * provider, so bannerListener and adSize must be set before fetchAd.
 */
public class APSAdMobCustomBannerSingleEvent
    implements CustomEventBanner, DTBAdBannerListener, DTBExpectedSizeProvider {
  // Listener of the banner being rendered.
  public CustomEventBannerListener bannerListener;
  // Size requested by AdMob for the banner being rendered.
  public AdSize adSize;
  // Expected width.
  public int expectedWidth = 0;
  // Expected height.
  public int expectedHeight = 0;

  @Override
  public void requestBannerAd(
      final Context context,
      final CustomEventBannerListener customEventBannerListener,
      final String adUnit,
      final AdSize adSize,
      final MediationAdRequest mediationAdRequest,
      final Bundle bundle) {
    // Any RuntimeException, including one from a null bundle, ends in the catch below. The catch
    // logs it and reports no-fill rather than letting it escape to AdMob.
    try {
      final String requestId = bundle.getString("amazon_custom_event_request_id");
      // An entry exists when loadBid ran earlier for this request id. It holds a failure flag, a
      // response, or neither while that bid is still pending.
      final DTBCacheData dtbCacheData = AdRegistration.getAdMobCache(requestId);
      if (dtbCacheData != null) {
        final DTBAdResponse dtbAdResponse = dtbCacheData.getAdResponse();
        // A recorded bid failure is reported at once, and no new bid is made for the same id.
        if (dtbCacheData.isBidRequestFailed()) {
          customEventBannerListener.onAdFailedToLoad(
              new AdError(
                  AdRequest.ERROR_CODE_NO_FILL,
                  "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class because previous bid requests failure",
                  "com.amazon.device.ads"));
          return;
        }
        // An entry with a response is rendered without a new bid. fetchBanner then removes it from
        // the cache, so it is used only once.
        if (dtbAdResponse != null) {
          // The rendering flag is true only when a slot group is present, which matches the
          // smart-banner path in loadBid.
          fetchBanner(
              context,
              customEventBannerListener,
              adSize,
              adUnit,
              dtbAdResponse.getRenderingBundle(
                  !DtbCommonUtils.isNullOrEmpty(
                      bundle.getString("amazon_custom_event_slot_group"))),
              requestId);
          return;
        }
      }

      // Reached when there is no entry, or when an entry has neither a failure nor a response.
      // loadBid then registers an entry under the same id.
      loadBid(context, customEventBannerListener, adSize, bundle, adUnit);
    } catch (RuntimeException e) {
      // Logged first, then reported as no-fill, so the request still ends with a listener
      // callback.
      AnalyticsLogger.logEvent(
          1,
          1,
          "Fail to execute requestBannerAd method during runtime in "
              + "APSAdMobCustomBannerSingleEvent",
          e);
      customEventBannerListener.onAdFailedToLoad(
          new AdError(
              AdRequest.ERROR_CODE_NO_FILL,
              "Fail to load custom banner ad in requestBannerAd in "
                  + "APSAdMobCustomBannerSingleEvent class",
              "com.amazon.device.ads"));
    }
  }

  /**
   * appId receives the ad unit string from requestBannerAd and is passed on to fetchBanner for
   * validation.
   */
  public final void loadBid(
      final Context context,
      final CustomEventBannerListener bannerListener,
      final AdSize adSize,
      final Bundle bundle,
      final String appId) {
    final String slotGroup =
        bundle.getString("amazon_custom_event_slot_group");
    final String slotUuid =
        bundle.getString("amazon_custom_event_slot_uuid");
    // Bundle.getInt returns 0 for a missing key, so an absent width or height fails the size check
    // below.
    final int customEventWidth =
        bundle.getInt("amazon_custom_event_width");
    final int customEventHeight =
        bundle.getInt("amazon_custom_event_height");
    final String requestId =
        bundle.getString("amazon_custom_event_request_id");
    // Without a request id there is no cache key, so the request fails before any bid is made.
    if (DtbCommonUtils.isNullOrEmpty(
        bundle.getString("amazon_custom_event_request_id"))) {
      bannerListener.onAdFailedToLoad(
          new AdError(
              AdRequest.ERROR_CODE_NO_FILL,
              "Fail to load custom banner ad in requestBannerAd in "
                  + "APSAdMobCustomBannerSingleEvent class because no request id found",
              "com.amazon.device.ads"));
      return;
    }

    // A slot group takes precedence over a slot UUID. For example, a bundle with both a group and
    // a 320x50 UUID makes a smart-banner request and ignores the sizes.
    if (!DtbCommonUtils.isNullOrEmpty(slotGroup)) {
      final DTBAdRequest loader = new DTBAdRequest();
      loader.setSlotGroup(slotGroup);
      // The entry is registered before loading, so a later requestBannerAd with the same id finds
      // it while the callbacks below fill it in.
      final DTBCacheData dtbCacheData = new DTBCacheData(requestId, loader);
      AdRegistration.addAdMobCache(requestId, dtbCacheData);
      try {
        loader.loadSmartBanner(new DTBAdCallback() {
          @Override
          public void onFailure(com.amazon.device.ads.AdError adError) {
            // The flag makes a later requestBannerAd with this id fail immediately instead of
            // bidding again.
            dtbCacheData.setBidRequestFailed(true);
            bannerListener.onAdFailedToLoad(
                new AdError(
                    AdRequest.ERROR_CODE_NO_FILL,
                    "Fail to load custom banner ad in requestBannerAd "
                    + "in APSAdMobCustomBannerSingleEvent class",
                    "com.amazon.device.ads"));
          }

          @Override
          public void onSuccess(DTBAdResponse dtbAdResponse) {
            dtbCacheData.addResponse(dtbAdResponse);
            // true selects the slot-group rendering form, matching the flag requestBannerAd passes
            // when a slot group is present.
            final Bundle renderingBundle = dtbAdResponse.getRenderingBundle(true);

            // The ad unit string travels on as appId for validation in fetchBanner.
            APSAdMobCustomBannerSingleEvent.this.fetchBanner(
                context, bannerListener, adSize, appId, renderingBundle, requestId);
          }
        });
      } catch (DTBLoadException e) {
        // loadSmartBanner can throw DTBLoadException, which is reported to AdMob as no-fill.
        bannerListener.onAdFailedToLoad(
            new AdError(
                AdRequest.ERROR_CODE_NO_FILL,
                "Fail to load custom banner ad in requestBannerAd in "
                + "APSAdMobCustomBannerSingleEvent class",
                "com.amazon.device.ads"));
      }
    } else if (!DtbCommonUtils.isNullOrEmpty(slotUuid)
        && customEventWidth > 0
        && customEventHeight > 0) {
      // A sized request needs a non-empty UUID and positive width and height, such as 320 and 50.
      // A 0 from a missing key sends the bundle to the final failure branch instead.
      final DTBAdRequest loader = new DTBAdRequest();
      loader.setSizes(new DTBAdSize(customEventWidth, customEventHeight, slotUuid));
      final DTBCacheData dtbCacheData = new DTBCacheData(requestId, loader);
      AdRegistration.addAdMobCache(requestId, dtbCacheData);

      loader.loadAd(new DTBAdCallback() {
        @Override
        public void onFailure(com.amazon.device.ads.AdError adError) {
          dtbCacheData.setBidRequestFailed(true);
          bannerListener.onAdFailedToLoad(
              new AdError(
                  AdRequest.ERROR_CODE_NO_FILL,
                  "Fail to load custom banner ad in requestBannerAd in "
                  + "APSAdMobCustomBannerSingleEvent class",
                  "com.amazon.device.ads"));
        }

        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse) {
          dtbCacheData.addResponse(dtbAdResponse);
          // Here false is used, since this bid was not made for a slot group.
          final Bundle renderingBundle = dtbAdResponse.getRenderingBundle(false);

          APSAdMobCustomBannerSingleEvent.this.fetchBanner(
              context, bannerListener, adSize, appId, renderingBundle, requestId);
        }
      });
    } else {
      // With neither a slot group nor a complete size entry, no bid is attempted.
      bannerListener.onAdFailedToLoad(
          new AdError(
              AdRequest.ERROR_CODE_NO_FILL,
              "Fail to load custom banner ad in requestBannerAd in "
                  + "APSAdMobCustomBannerSingleEvent class",
              "com.amazon.device.ads"));
    }
  }

  public final void fetchBanner(
      final Context context,
      final CustomEventBannerListener bannerListener,
      final AdSize adSize,
      final String appId,
      final Bundle bundle,
      final String requestId) {
    // Validation checks the ad unit string against the rendering bundle. On failure no view is
    // created and no fields change.
    if (DTBAdUtil.validateSinglePriceAdMobCustomEvent(appId, bundle)) {
      // Both fields must be set before fetchAd, because the view's callbacks read them, and
      // onAdLoaded needs adSize for sizing.
      this.bannerListener = bannerListener;
      this.adSize = adSize;

      DTBAdView adView = new DTBAdView(
          context,
          this);
      adView.fetchAd(bundle);
      // Removed right after the fetch starts, so a repeated requestBannerAd with this id goes
      // through loadBid rather than reusing this bid.
      AdRegistration.removeAdMobCache(requestId);
    } else {
      bannerListener.onAdFailedToLoad(
          new AdError(
              AdRequest.ERROR_CODE_NO_FILL,
              "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent"
                  + " class",
              "com.amazon.device.ads"));
    }
  }

  @Override
  public int getExpectedWidth() {
    // Stays 0 until setExpectedWidth is called; onAdLoaded passes it to the wrapper.
    return expectedWidth;
  }

  @Override
  public void setExpectedWidth(int width) {
    // Stored as given with no range check, and read on the next onAdLoaded.
    expectedWidth = width;
  }

  @Override
  public int getExpectedHeight() {
    return expectedHeight;
  }

  @Override
  public void setExpectedHeight(int height) {
    expectedHeight = height;
  }

  /**
   * The view is kept only in a local variable in fetchBanner, so there is nothing here to release.
   */
  @Deprecated
  @Override
  public void onDestroy() {
  }

  @Deprecated
  @Override
  public void onPause() {
  }

  @Deprecated
  @Override
  public void onResume() {
  }

  @Override
  public void onAdClicked(final View apsView) {
    try {
      // Walks up from the DTB view to the enclosing AdMob AdView and forwards the click to that
      // view's AdListener. If either the ancestor or its listener is missing, nothing is reported.
      final View ancestor =
          DTBAdUtil.findAncestorOfType(apsView, AdView.class);
      if (ancestor != null) {
        final AdListener adListener = ((AdView) ancestor).getAdListener();
        if (adListener != null) {
          adListener.onAdClicked();
        }
      }
    } catch (RuntimeException e) {
      // Forwarding failures are only logged, and the exception does not reach the DTB callback
      // caller.
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute onAdClicked method during runtime in APSAdMobCustomBannerSingleEvent",
          e);
    }
  }

  @Override
  public void onAdClosed(final View apsView) {
    try {
      // Same ancestor lookup as onAdClicked, forwarding a close.
      final View ancestor =
          DTBAdUtil.findAncestorOfType(apsView, AdView.class);
      if (ancestor != null) {
        final AdListener adListener = ((AdView) ancestor).getAdListener();
        if (adListener != null) {
          adListener.onAdClosed();
        }
      }
    } catch (RuntimeException e) {
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute onAdClosed method during runtime in APSAdMobCustomBannerSingleEvent",
          e);
    }
  }

  @Deprecated
  @Override
  public void onAdLeftApplication(final View apsView) {
  }

  @Override
  public void onAdFailed(final View apsView) {
    try {
      // bannerListener stays null until fetchBanner has accepted a bundle, so a failure before that
      // notifies no one.
      if (bannerListener != null) {
        bannerListener.onAdFailedToLoad(
            new AdError(
                AdRequest.ERROR_CODE_NO_FILL,
                "Custom banner ad failed to load for single price custom event",
                "com.amazon.device.ads"));
      }
    } catch (RuntimeException e) {
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute onAdFailed method during runtime in APSAdMobCustomBannerSingleEvent",
          e);
    }
  }

  @Override
  public void onAdLoaded(final View apsView) {
    try {
      // Sizes the wrapper from the AdMob size and the expected size, which is 0 unless set. If
      // adSize is still null this throws and is only logged, so the listener is not notified.
      final ViewGroup mediationAdView =
          DTBAdUtil.getAdViewWrapper(
              apsView, adSize.getWidth(), adSize.getHeight(), expectedWidth, expectedHeight);
      // Checked separately from adSize, although fetchBanner sets both together.
      if (bannerListener != null) {
        bannerListener.onAdLoaded(mediationAdView);
      }
    } catch (RuntimeException e) {
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute requestBannerAd method during runtime in "
              + "APSAdMobCustomBannerSingleEvent",
          e);
    }
  }

  @Override
  public void onAdOpen(final View apsView) {
    try {
      // An open on the DTB view becomes onAdOpened on the enclosing AdView's listener.
      final View ancestor =
          DTBAdUtil.findAncestorOfType(apsView, AdView.class);
      if (ancestor != null) {
        final AdListener adListener = ((AdView) ancestor).getAdListener();
        if (adListener != null) {
          adListener.onAdOpened();
        }
      }
    } catch (RuntimeException e) {
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute onAdOpen method during runtime in APSAdMobCustomBannerSingleEvent",
          e);
    }
  }

  @Override
  public void onImpressionFired(final View apsView) {
    try {
      // Impressions reach onAdImpression through the same ancestor lookup, and are skipped when
      // the view has no AdView above it.
      final View ancestor =
          DTBAdUtil.findAncestorOfType(apsView, AdView.class);
      if (ancestor != null) {
        final AdListener adListener = ((AdView) ancestor).getAdListener();
        if (adListener != null) {
          adListener.onAdImpression();
        }
      }
    } catch (RuntimeException e) {
      AnalyticsLogger.logEvent(
          2,
          1,
          "Fail to execute onImpressionFired method during runtime in "
              + "APSAdMobCustomBannerSingleEvent",
          e);
    }
  }
}
