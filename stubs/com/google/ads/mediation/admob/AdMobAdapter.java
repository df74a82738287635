// Stand-in for the AdMob mediation adapter of Google Mobile Ads, which no registry here serves: used only as the key of a request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
