/*
 * Starts ResultActivity with a DData extra built relative to the current time and checks how it
 * reports presence. Below the threshold it must show total days, days left and an expected date;
 * at the threshold it must show a green congratulations layout. It must show a toast when the
 * extra is missing, and both the close and calculate-again buttons must finish the screen. Colours
 * and drawable resource IDs are read back to tell the red and green states apart.
 */
package com.lorledor.presence.calc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorledor.presence.calc.Constants;
import com.lorledor.presence.calc.R;
import com.lorledor.presence.calc.data.DData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * idle() after setup lets posted work, such as the toast, run before the test looks.
     */
    private static ResultActivity start(Intent intent) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Dates are placed around now: PR daysSincePR days ago, and arrival daysBeforePR days before
     * PR.
     */
    private static ResultActivity start(long daysBeforePR, long daysSincePR, long outsideBeforePR, long outsideOnPR) {
        DData dData = new DData();
        dData.lDateBecomePR = System.currentTimeMillis() - daysSincePR * DAY;
        dData.lDateArrived = dData.lDateBecomePR - daysBeforePR * DAY;
        dData.lDaysSpentOutsideWoPR = outsideBeforePR;
        dData.lDaysSpentOutsideOnPR = outsideOnPR;
        Intent intent = new Intent().putExtra(Constants.KEY_DDATA, dData);
        return start(intent);
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource ID Robolectric recorded for the image's drawable, so it can be compared
     * with R.drawable values.
     */
    private static int drawable(ResultActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void underThresholdShowsTheRedStateWithDaysLeftAndExpectedDate() {
        // Half of 300 days before PR, less 10 outside, plus 500 since PR, less 20 outside: 620.
        ResultActivity activity = start(300, 500, 10, 20);
        assertEquals("620", text(activity, R.id.tvTotalPresence));
        // With a threshold of 1095 days, 1095 - 620 = 475 remain, and the expected date is now
        // plus 475 days in the same date-and-year format.
        assertEquals("475", text(activity, R.id.tvDaysLeft));
        String expected = DateUtils.formatDateTime(activity, System.currentTimeMillis() + 475 * DAY,
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        assertEquals(expected, text(activity, R.id.tvExpectedDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDaysLeft).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llExpectedDate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlCongrats).getVisibility());
        assertEquals(activity.getString(R.string.txt_res_notelig), text(activity, R.id.tvEligible));
        assertEquals(activity.getColor(R.color.red), ((TextView) activity.findViewById(R.id.tvTotalPresence)).getCurrentTextColor());
        assertEquals(R.drawable.ic_smile_bad, drawable(activity, R.id.ivEligibleSmile));
        assertEquals(R.drawable.ic_cgr_red, drawable(activity, R.id.ivCGR));
    }

    @Test
    public void atThresholdShowsTheGreenCongratulationsState() {
        // 1000 days before PR give half, capped at 365; with 730 since PR that is 1095.
        ResultActivity activity = start(1000, 730, 0, 0);
        assertEquals("1095", text(activity, R.id.tvTotalPresence));
        assertEquals(View.GONE, activity.findViewById(R.id.llDaysLeft).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llExpectedDate).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCongrats).getVisibility());
        assertEquals(activity.getString(R.string.txt_res_elig), text(activity, R.id.tvEligible));
        // A total of exactly 1095 already gives the eligible state, so the threshold is inclusive.
        assertEquals(activity.getColor(R.color.green), ((TextView) activity.findViewById(R.id.tvDaysText)).getCurrentTextColor());
        assertEquals(R.drawable.ic_smile_good, drawable(activity, R.id.ivEligibleSmile));
        assertEquals(R.drawable.ic_cgrb_green, drawable(activity, R.id.ivCGRBorder));
    }

    @Test
    public void noExtraShowsEmptyInputData() {
        // An intent without KEY_DDATA gives the activity nothing to read; it must report this with
        // a toast and not crash.
        start(new Intent());
        assertEquals("Empty input data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeAndCalculateAgainCloseTheScreen() {
        ResultActivity activity = start(0, 10, 0, 0);
        activity.findViewById(R.id.ibClose).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is built for the second button because the first one is already
        // finishing.
        activity = start(0, 10, 0, 0);
        activity.findViewById(R.id.bCalculate).performClick();
        assertTrue(activity.isFinishing());
    }
}
