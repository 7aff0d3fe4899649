/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
