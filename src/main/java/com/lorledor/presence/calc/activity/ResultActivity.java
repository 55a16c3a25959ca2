/*
 * Shows a presence-day total computed from a DData passed in the launching intent, and hosts an
 * adaptive AdMob banner. onCreate inflates the layout, wires both buttons to close the screen,
 * reads the extra and hands it to calculateAndShowResult. That method derives the day count and
 * passes it to publishResult, which fills and colours the views. The banner is created lazily in
 * onResume, which runs after onCreate, so the ad_view container already exists. It is then paused,
 * resumed and destroyed with the activity lifecycle through mAdView, which is null whenever no
 * banner exists.
 */
package com.lorledor.presence.calc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorledor.presence.calc.Constants;
import com.lorledor.presence.calc.R;
import com.lorledor.presence.calc.data.DData;
import com.lorledor.presence.calc.utils.DDateUtils;

public class ResultActivity extends AppCompatActivity {
    /**
     * Checked only in onResume; the banner is set up only while this is false.
     */
    private boolean isAlreadyPurchsed = false;

    /*** Start ADMOB banner ***/
    private AdView mAdView = null;

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * size call takes a width in dp; for example 1080 px at density 2.75 gives 392 dp, since the
     * cast truncates 392.7.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        // calculate the best ad size: adaptive, banner, smart...
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Builds a new AdView on every call and adds it to the ad_view container, so it must run only
     * while mAdView is null, as onResume ensures; the unit id comes from the m_baner_id string
     * resource.
     */
    protected void initAd_ADMOB() {
        FrameLayout adContainerView = findViewById(R.id.ad_view);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.m_baner_id));
        mAdView.setAdSize(getAdSize());
        adContainerView.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    // Call the destroy() method on the AdView in the adView's parent Activity or Fragment's onDestroy() method
    protected void destroyBannerAd() {
        if (mAdView != null) {
            mAdView.destroy();
            // Clearing the field makes repeated calls do nothing and lets a later onResume build a
            // fresh banner.
            mAdView = null;
        }
    }

    // Call the pause() method on the AdView in the adView's parent Activity or Fragment's onPause() method
    protected void pauseBannerAd() {
        if (mAdView != null) mAdView.pause();
    }

    // Call the resume() method on the AdView in the adView's parent Activity or Fragment's onResume() method
    protected void resumeBannerAd() {
        if (mAdView != null) mAdView.resume();
    }
/*** End ADMOB banner ***/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBannerAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds and loads the banner; later resumes only restart the existing
        // banner that onPause paused.
        if (!isAlreadyPurchsed) {
            if (mAdView == null)
                initAd_ADMOB();
            else
                resumeBannerAd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);

        ImageButton ibClose = findViewById(R.id.ibClose);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppCompatButton bCalculate = findViewById(R.id.bCalculate);
        bCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The KEY_DDATA extra must hold a DData parcelable, otherwise ddata stays null.
        Intent thisIntent = getIntent();
        DData ddata = null;
        if ((thisIntent != null) && (thisIntent.hasExtra(Constants.KEY_DDATA)))
            ddata = thisIntent.getParcelableExtra(Constants.KEY_DDATA);

        // A missing intent or extra leaves ddata null, which calculateAndShowResult reports with a
        // toast, leaving the result views unfilled.
        calculateAndShowResult(ddata);
    }

    protected void calculateAndShowResult(DData ddata) {
        // Upper cap, in days, on the credit counted for the time before becoming PR.
        long lDaysSpentLimitInside = 365L;

        if (ddata == null) {
            Toast.makeText(this, "Empty input data", Toast.LENGTH_SHORT).show();
            return;
        }

        long lTotalDaysPresence = 0, lArrivalDate, lDateBecomePR;
        long lDaysSpentOutsideOnPR;
        long lDaysSpentOutsideWoPR;

        lTotalDaysPresence = 0;
        lArrivalDate = ddata.lDateArrived;
        lDateBecomePR = ddata.lDateBecomePR;
        lDaysSpentOutsideOnPR = ddata.lDaysSpentOutsideOnPR;
        lDaysSpentOutsideWoPR = ddata.lDaysSpentOutsideWoPR;

        // Half of the arrival-to-PR span is credited, and the cap applies only from above.
        // Example: if dateDiff2Days yields 800, this gives 400, capped to 365; subtracting 10 days
        // outside before PR then leaves 355.
        long lDaysSpentBeforePR = DDateUtils.dateDiff2Days(lDateBecomePR - lArrivalDate)/2;
        if (lDaysSpentBeforePR > lDaysSpentLimitInside) {
            lDaysSpentBeforePR = lDaysSpentLimitInside;
        }

        lTotalDaysPresence += lDaysSpentBeforePR;
        lTotalDaysPresence -= lDaysSpentOutsideWoPR; // - days spent outside before becoming PR

        // After-PR days run up to the current clock time, so the same input gives a larger result
        // on a later day. Continuing the example: 700 days since PR minus 20 outside gives 680,
        // for a total of 355 + 680 = 1035.
        long lDaysSpentAfterPR = DDateUtils.dateDiff2Days(System.currentTimeMillis() - lDateBecomePR);
        lDaysSpentAfterPR -= lDaysSpentOutsideOnPR;

        lTotalDaysPresence += lDaysSpentAfterPR;

        publishResult(lTotalDaysPresence);
    }

    protected void publishResult(long lTotalDaysPresence) {
        TextView tvTotalPresence, tvDaysText, tvDaysLeft, tvExpectedDate, tvEligible;
        LinearLayout llDaysLeft, llExpectedDate;
        RelativeLayout rlCongrats, rlResultMain;
        ImageView ivEligibleSmile, ivCGRBorder, ivCGR;

        llDaysLeft = findViewById(R.id.llDaysLeft);
        llExpectedDate = findViewById(R.id.llExpectedDate);
        rlCongrats = findViewById(R.id.rlCongrats);
        tvDaysLeft = findViewById(R.id.tvDaysLeft);
        tvExpectedDate = findViewById(R.id.tvExpectedDate);
        rlResultMain = findViewById(R.id.rlResultMain);
        tvEligible = findViewById(R.id.tvEligible);
        ivEligibleSmile = findViewById(R.id.ivEligibleSmile);
        ivCGRBorder = findViewById(R.id.ivCGRBorder);
        ivCGR = findViewById(R.id.ivCGR);
        tvTotalPresence = findViewById(R.id.tvTotalPresence);
        tvDaysText = findViewById(R.id.tvDaysText);

        tvTotalPresence.setText(new StringBuilder().append(lTotalDaysPresence));

        // Totals below 1095 take the red, not-eligible branch with a countdown; 1095 or more takes
        // the green branch and hides the countdown rows. The example total of 1035 shows 60 days
        // left.
        if (lTotalDaysPresence < 1095) {
            llDaysLeft.setVisibility(View.VISIBLE);
            llExpectedDate.setVisibility(View.VISIBLE);
            rlCongrats.setVisibility(View.GONE);
            rlResultMain.setBackground(AppCompatResources.getDrawable(this, R.drawable.res_main_red));
            tvEligible.setText(R.string.txt_res_notelig);
            ivEligibleSmile.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_smile_bad));
            ivCGRBorder.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_cgrb_red));
            ivCGR.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_cgr_red));

            tvTotalPresence.setTextColor(getColor(R.color.red));
            tvDaysText.setTextColor(getColor(R.color.red));

            long lDaysLeft = 1095 - lTotalDaysPresence;
            long lExpectedDate;
            // lDaysLeft is long, so the whole product is computed in long arithmetic; 60 days
            // gives 5,184,000,000 ms, which is beyond int range.
            long delta = lDaysLeft*24*60*60*1000; // millisecond
            lExpectedDate = System.currentTimeMillis() + delta;
            // Formatted in the device locale as a date with its year and no time of day.
            String strExpectedDate = DateUtils.formatDateTime(this, lExpectedDate, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);

            tvDaysLeft.setText(new StringBuilder().append(lDaysLeft));
            tvExpectedDate.setText(new StringBuilder().append(strExpectedDate));

        } else {
            llDaysLeft.setVisibility(View.GONE);
            llExpectedDate.setVisibility(View.GONE);
            rlCongrats.setVisibility(View.VISIBLE);
            rlResultMain.setBackground(AppCompatResources.getDrawable(this, R.drawable.res_main_green));
            tvEligible.setText(R.string.txt_res_elig);
            ivEligibleSmile.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_smile_good));
            ivCGRBorder.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_cgrb_green));
            ivCGR.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_cgr_green));

            tvTotalPresence.setTextColor(getColor(R.color.green));
            tvDaysText.setTextColor(getColor(R.color.green));

        }
    }
}
