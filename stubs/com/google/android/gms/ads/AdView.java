// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it fetches and shows no
// ads and only lets the app's own ad code run.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view in the banner's place; it loads nothing. */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
