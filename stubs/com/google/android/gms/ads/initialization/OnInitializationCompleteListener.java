// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it fetches and shows no
// ads and only lets the app's own ad code run.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
