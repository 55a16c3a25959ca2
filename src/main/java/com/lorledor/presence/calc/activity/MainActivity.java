/*
 * Collects an arrival date, a PR date and a list of trips abroad, then opens ResultActivity with
 * the computed figures. A calculate click first fills the shared dData field. It then sums the
 * trip days inside two periods with getDateCount and validates through DData. After that it either
 * shows a loaded interstitial or opens the results directly. Once an interstitial is shown, its
 * dismiss or show-failure callback is what opens the results. The banner is built on the first
 * onResume and then paused, resumed and destroyed with the lifecycle. A new interstitial is
 * requested on each resume.
 */
package com.lorledor.presence.calc.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorledor.presence.calc.Constants;
import com.lorledor.presence.calc.R;
import com.lorledor.presence.calc.adapter.TripsListAdapter;
import com.lorledor.presence.calc.data.DData;
import com.lorledor.presence.calc.utils.DDateUtils;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonSizeSpec;
import com.skydoves.balloon.OnBalloonClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class MainActivity extends AppCompatActivity {
    /**
     * Selects the period from the PR date up to the current time.
     */
    private static final int INPUT_DAYSONPR = 1;
    /**
     * Selects the period from the arrival date up to the PR date. getDateCount treats any value
     * other than INPUT_DAYSONPR this way.
     */
    private static final int INPUT_DAYSWOPR = 2;
    private static final String TAG = "MainActivity";
    private EditText etDateArrived;
    private EditText etDateBecomePR;
    /**
     * Each pair is a trip's start and end in epoch milliseconds, with 0 meaning no date yet. The
     * list is handed to TripsListAdapter and read by getDateCount.
     */
    protected ArrayList<Pair<Long, Long>> daysSpentOutside = new ArrayList<>();
    /**
     * A single instance is reused on every calculate click. The ad callbacks read this field when
     * they open the results, so ResultActivity gets the values from the latest click.
     */
    protected DData dData = new DData();
    /**
     * When true, banner and interstitial loading are skipped and calculate opens the results
     * directly.
     */
    private boolean isAlreadyPurchsed = false;
    /**
     * Starts at the moment the activity is created. If no date is picked, that instant, time of
     * day included, is what gets calculated, and it is also where the picker opens.
     */
    private final Calendar dtArrived = Calendar.getInstance();
    private final Calendar dtBecomePR = Calendar.getInstance();
    private AdView mAdView = null;
    /**
     * Non-null only between a successful load and the moment the ad is shown. It is nulled when a
     * load fails.
     */
    private InterstitialAd mInterstitialAd = null;

    /**
     * Loads asynchronously. Each onResume call starts a new load, whose success replaces any ad
     * still held here.
     */
    protected void initInterAd_ADMOB() {
        Log.d(TAG, "initInterAd_ADMOB");
        InterstitialAd.load(this, getString(R.string.m_inter_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MainActivity.this.mInterstitialAd = interstitialAd;
                MainActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(MainActivity.TAG, "onAdDismissedFullScreenContent");
                        // The result screen is opened only after the ad is closed, so the user
                        // sees the ad first.
                        super.onAdDismissedFullScreenContent();
                        MainActivity.this.openResultActivity(MainActivity.this.dData);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("onAdFailedToShow", adError.getMessage());
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failure to show still leads to the results, so calculate never
                        // dead-ends on an ad error.
                        MainActivity.this.openResultActivity(MainActivity.this.dData);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears so the same ad cannot be shown twice.
                        // The next onResume loads a replacement.
                        MainActivity.this.mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("onAdFailedToLoad", loadAdError.getMessage());
                MainActivity.this.mInterstitialAd = null;
            }
        });
    }

    /**
     * Has three outcomes: do nothing when purchased, show the ad, or open the results directly.
     * Only the last opens the results here; after show(), the full-screen callback does it.
     */
    protected void showInter_ADMOB() {
        Log.d(TAG, "showInter_ADMOB");
        if (this.isAlreadyPurchsed) {
            Log.d(TAG, "showInter_ADMOB isAlreadyPurchsed = true");
            return;
        }
        if (this.mInterstitialAd != null) {
            Log.d(TAG, "showInter_ADMOB mInterstitialAd.isLoaded()");
            this.mInterstitialAd.show(this);
            // Returning here prevents a second opening of ResultActivity on top of the one the ad
            // callback performs.
            return;
        }
        Log.d(TAG, "showInter_ADMOB not mInterstitialAd.isLoaded()");
        openResultActivity(this.dData);
    }

    /**
     * The width is converted from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    protected void destroyBannerAd() {
        if (this.mAdView != null) {
            this.mAdView.destroy();
            // Nulling the reference lets a later onResume build a fresh banner instead of resuming
            // a destroyed one.
            this.mAdView = null;
        }
    }

    protected void pauseBannerAd() {
        if (this.mAdView != null) {
            this.mAdView.pause();
        }
    }

    protected void resumeBannerAd() {
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    /**
     * Needs the ad_view container from the content view, so it only works after setContentView in
     * onCreate. onResume always follows onCreate, so that order holds.
     */
    protected void initAd_ADMOB() {
        FrameLayout adContainerView = findViewById(R.id.ad_view);
        this.mAdView = new AdView(this);
        this.mAdView.setAdUnitId(getString(R.string.m_baner_id));
        this.mAdView.setAdSize(getAdSize());
        adContainerView.addView(this.mAdView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
    }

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
        // The first resume creates and loads the banner, and later resumes only restart it. The
        // interstitial is requested again every time, including after returning from
        // ResultActivity.
        if (!this.isAlreadyPurchsed) {
            if (this.mAdView == null) {
                initAd_ADMOB();
            } else {
                resumeBannerAd();
            }
            initInterAd_ADMOB();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.etDateArrived = findViewById(R.id.etDateArrived);
        this.etDateBecomePR = findViewById(R.id.etDateBecomePR);
        AppCompatButton bCalculate = findViewById(R.id.bCalculate);
        // Builds a tooltip that renders the disclaimer string as HTML above tvTextDisclaimer when
        // it is tapped. Taps on the tooltip itself do nothing.
        final Balloon balloon = new Balloon.Builder(this).setArrowSize(10).setArrowOrientation(ArrowOrientation.TOP).setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR).setArrowPosition(0.5f).setWidth(BalloonSizeSpec.WRAP).setHeight(BalloonSizeSpec.WRAP).setTextSize(15.0f).setCornerRadius(4.0f).setAlpha(0.9f).setText(getString(R.string.txt_main_disclaimer)).setTextColor(ContextCompat.getColor(this, R.color.text_color1)).setTextIsHtml(true).setBackgroundColor(ContextCompat.getColor(this, R.color.main_act_color)).setOnBalloonClickListener(new OnBalloonClickListener() {
            @Override
            public void onBalloonClick(View view) {
            }
        }).setBalloonAnimation(BalloonAnimation.FADE).build();
        final TextView tvTextDisclaimer = findViewById(R.id.tvTextDisclaimer);
        tvTextDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balloon.showAlignTop(tvTextDisclaimer);
            }
        });
        this.etDateArrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the date currently held in dtArrived, so it shows the last
                // picked date, or today if none was picked.
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The month is zero-based, the same as DatePicker gives it. The time of
                        // day is cleared to local midnight, the same as the trip dates.
                        MainActivity.this.dtArrived.clear();
                        MainActivity.this.dtArrived.set(Calendar.YEAR, year);
                        MainActivity.this.dtArrived.set(Calendar.MONTH, month);
                        MainActivity.this.dtArrived.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The field only displays the locale-formatted date. The calculation reads
                        // dtArrived, not this text.
                        String formatDateTime = DateUtils.formatDateTime(MainActivity.this, MainActivity.this.dtArrived.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
                        MainActivity.this.etDateArrived.setText(formatDateTime);
                    }
                }, MainActivity.this.dtArrived.get(Calendar.YEAR), MainActivity.this.dtArrived.get(Calendar.MONTH), MainActivity.this.dtArrived.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        this.etDateBecomePR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Clearing first drops the time of day, so the PR date is local midnight,
                        // matching the arrival date.
                        MainActivity.this.dtBecomePR.clear();
                        MainActivity.this.dtBecomePR.set(Calendar.YEAR, year);
                        MainActivity.this.dtBecomePR.set(Calendar.MONTH, month);
                        MainActivity.this.dtBecomePR.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String formatDateTime = DateUtils.formatDateTime(MainActivity.this, MainActivity.this.dtBecomePR.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
                        MainActivity.this.etDateBecomePR.setText(formatDateTime);
                        // If no arrival date has been entered yet, the PR date is copied in as the
                        // arrival date. For example, picking a PR date of 2 March with arrival
                        // empty sets both fields and both calendars to 2 March.
                        if (TextUtils.isEmpty(MainActivity.this.etDateArrived.getText().toString())) {
                            MainActivity.this.dtArrived.clear();
                            MainActivity.this.dtArrived.set(Calendar.YEAR, year);
                            MainActivity.this.dtArrived.set(Calendar.MONTH, month);
                            MainActivity.this.dtArrived.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            MainActivity.this.etDateArrived.setText(formatDateTime);
                        }
                    }
                }, MainActivity.this.dtBecomePR.get(Calendar.YEAR), MainActivity.this.dtBecomePR.get(Calendar.MONTH), MainActivity.this.dtBecomePR.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        bCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.btnCalculateClicked();
            }
        });
        final RecyclerView recyclerView = findViewById(R.id.rvTripsList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        final TripsListAdapter tripsListAdapter = new TripsListAdapter(this, this.daysSpentOutside);
        recyclerView.setAdapter(tripsListAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both delete and entry-change events are ignored here, so the activity takes no extra
        // action on either.
        tripsListAdapter.setDelegate(new TripsListAdapter.TripsListAdapterEvents() {
            @Override
            public void OnDeleteClicked(int position, Pair<Long, Long> item) {
            }

            @Override
            public void OnEntryChanged(int position, Pair<Long, Long> oldItem, Pair<Long, Long> newItem) {
            }
        });
        findViewById(R.id.tvAddMoreTrips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a blank trip with both ends 0. getDateCount skips it until both dates
                // are set.
                MainActivity.this.daysSpentOutside.add(new Pair<>(0L, 0L));
                // Rebinds the whole list so the new row appears.
                tripsListAdapter.notifyDataSetChanged();
            }
        });
    }

    // Sums the days of trips that start inside the period: from the PR date until now,
    // or from the arrival date until the PR date.
    protected Long getDateCount(int inputType, long dateArrived, long periodStart) {
        long periodEnd;
        // INPUT_DAYSONPR counts from the PR date up to now. Any other type counts from the arrival
        // date up to the PR date. The later arguments are reordered to fit.
        if (inputType == INPUT_DAYSONPR) {
            periodEnd = System.currentTimeMillis();
        } else {
            periodEnd = periodStart;
            periodStart = dateArrived;
        }
        long totalDays = 0;
        Iterator<Pair<Long, Long>> iterator = this.daysSpentOutside.iterator();
        while (true) {
            // Reset on every pass so a skipped trip cannot reuse the previous trip's end.
            long tripEnd = 0;
            if (!iterator.hasNext()) {
                return Long.valueOf(totalDays);
            }
            Pair<Long, Long> trip = iterator.next();
            // A trip counts only if both dates are set, it does not end before it starts, and it
            // starts within the period. A trip starting before periodStart is skipped whole, even
            // if it ends inside the period.
            if (trip.first.longValue() <= trip.second.longValue() && trip.first.longValue() != 0 && trip.second.longValue() != 0 && trip.first.longValue() >= periodStart && trip.first.longValue() <= periodEnd) {
                if (trip.second.longValue() <= periodEnd) {
                    tripEnd = trip.second.longValue();
                } else {
                    // A trip running past the period is cut at periodEnd. For example, a trip from
                    // 25 January to 5 February in a period ending 31 January counts only the 25 to
                    // 31 January span.
                    tripEnd = periodEnd;
                }
                // The millisecond span is turned into days by DDateUtils.dateDiff2Days, and its
                // rounding decides the per-trip count.
                totalDays += DDateUtils.dateDiff2Days(tripEnd - trip.first.longValue());
            }
        }
    }

    /**
     * Shows DData's own error message as a short toast when validation fails, and returns the
     * validation result unchanged.
     */
    protected boolean checkInputs(DData dData) {
        boolean validate = dData.validate();
        if (!validate) {
            Toast.makeText(this, dData.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        return validate;
    }

    private void btnCalculateClicked() {
        // Both strings and both timestamps are copied before validation so validate can check what
        // the user entered.
        this.dData.sDateArrived = this.etDateArrived.getText().toString();
        this.dData.sDateBecomePR = this.etDateBecomePR.getText().toString();
        this.dData.lDateArrived = this.dtArrived.getTimeInMillis();
        this.dData.lDateBecomePR = this.dtBecomePR.getTimeInMillis();
        // Both calls pass arrival and PR date in the same order; getDateCount swaps them for the
        // without-PR period.
        this.dData.lDaysSpentOutsideOnPR = getDateCount(INPUT_DAYSONPR, this.dData.lDateArrived, this.dData.lDateBecomePR).longValue();
        this.dData.lDaysSpentOutsideWoPR = getDateCount(INPUT_DAYSWOPR, this.dData.lDateArrived, this.dData.lDateBecomePR).longValue();
        // Validation runs after the counts are filled, so an invalid click still overwrites dData
        // before the toast appears.
        if (!checkInputs(this.dData)) {
            return;
        }
        if (this.isAlreadyPurchsed) {
            openResultActivity(this.dData);
        } else {
            showInter_ADMOB();
        }
    }

    protected void openResultActivity(DData dData) {
        Intent intent = new Intent(this, ResultActivity.class);
        // putExtra takes this object only because DData is Serializable or Parcelable.
        // ResultActivity reads it back under the same key.
        intent.putExtra(Constants.KEY_DDATA, dData);
        startActivity(intent);
    }
}
