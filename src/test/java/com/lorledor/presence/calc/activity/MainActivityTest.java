/*
 * Drives MainActivity the way a user would: date fields are tapped, and the DatePickerDialog that
 * opens is set and confirmed; trip rows are added, edited and deleted; Calculate is pressed.
 * Assertions read the shown texts and colours, toasts, the next started activity, and the
 * activity's daysSpentOutside list of (from, to) millisecond pairs. Main-looper tasks are run with
 * idle() after each action so posted dialogs, toasts and list updates exist before the checks. The
 * last test calls getDateCount directly on hand-built trips to pin its counting rules.
 */
package com.lorledor.presence.calc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lorledor.presence.calc.Constants;
import com.lorledor.presence.calc.R;
import com.lorledor.presence.calc.data.DData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Milliseconds in a day, 86,400,000. The L makes the product long, so expressions such as 2130
     * * DAY do not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so anything the activity does on resume has
        // already happened when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the paused main looper; without it, dialogs, toasts and posted
     * list changes would not yet exist.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDate(int fieldId, int year, int month, int day) {
        pickDate(activity.findViewById(fieldId), year, month, day);
    }

    /**
     * Month is zero-based as in Calendar. The latest dialog must be a DatePickerDialog or the cast
     * fails, so the clicked field has to open one; the positive button delivers the chosen date to
     * the activity.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Calendar.getInstance keeps the current time of day, which the date-and-year format drops, so
     * the string depends only on year, month and day.
     */
    private String formatted(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return DateUtils.formatDateTime(activity, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates row views only during layout, so the list is measured and laid out at a
     * fixed 1080 by 1920 before children are read. Tests call this again after each change because
     * rows may be rebound or replaced.
     */
    private RecyclerView trips() {
        RecyclerView recyclerView = activity.findViewById(R.id.rvTripsList);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void pickingTheArrivalDateShowsIt() {
        pickDate(R.id.etDateArrived, 2016, Calendar.MARCH, 15);
        assertEquals(formatted(2016, Calendar.MARCH, 15), text(R.id.etDateArrived));
    }

    @Test
    public void pickingThePrDateShowsItAndFillsOnlyAnEmptyArrivalDate() {
        // With the arrival field empty, a PR pick copies its date there; the second pick shows
        // that an arrival date already set is left alone.
        pickDate(R.id.etDateBecomePR, 2018, Calendar.JUNE, 1);
        assertEquals(formatted(2018, Calendar.JUNE, 1), text(R.id.etDateBecomePR));
        assertEquals(formatted(2018, Calendar.JUNE, 1), text(R.id.etDateArrived));

        pickDate(R.id.etDateBecomePR, 2019, Calendar.JULY, 2);
        assertEquals(formatted(2019, Calendar.JULY, 2), text(R.id.etDateBecomePR));
        assertEquals(formatted(2018, Calendar.JUNE, 1), text(R.id.etDateArrived));
    }

    @Test
    public void tappingTheDisclaimerShowsTheBalloon() {
        activity.findViewById(R.id.tvTextDisclaimer).performClick();
        idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(findText(popup.getContentView()).contains("estimate only"));
    }

    /**
     * Depth-first search that returns the first non-empty TextView text. An empty string means
     * none was found, which then fails the contains check.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = findText(group.getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    @Test
    public void tripsAreAddedPickedMarkedRedWhenReversedAndDeleted() throws InterruptedException {
        // Each tap appends one trip row, labelled from 1 upward.
        activity.findViewById(R.id.tvAddMoreTrips).performClick();
        activity.findViewById(R.id.tvAddMoreTrips).performClick();
        idle();
        RecyclerView recyclerView = trips();
        assertEquals(2, recyclerView.getChildCount());
        View first = recyclerView.getChildAt(0);
        assertEquals("Trip 1 :", ((TextView) first.findViewById(R.id.tvTripN)).getText().toString());
        assertEquals("Trip 2 :", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.tvTripN)).getText().toString());
        assertEquals("", ((EditText) first.findViewById(R.id.etTripDateFrom)).getText().toString());

        // The end is picked ten days before the start. Rounding the day difference absorbs the
        // milliseconds between the two picks, giving -10, and the row's from field turns opaque
        // red.
        pickDate(first.findViewById(R.id.etTripDateFrom), 2017, Calendar.MAY, 20);
        pickDate(trips().getChildAt(0).findViewById(R.id.etTripDateTo), 2017, Calendar.MAY, 10);
        Pair<Long, Long> trip = activity.daysSpentOutside.get(0);
        assertEquals(-10, Math.round((trip.second - trip.first) / (double) DAY));
        EditText from = trips().getChildAt(0).findViewById(R.id.etTripDateFrom);
        assertEquals(formatted(2017, Calendar.MAY, 20), from.getText().toString());
        assertEquals(0xffff0000, from.getCurrentTextColor());

        // Deleting the first row leaves one entry, and it is the untouched second trip, whose pair
        // is still (0, 0).
        trips().getChildAt(0).findViewById(R.id.ibTripDelete).performClick();
        idle();
        assertEquals(1, activity.daysSpentOutside.size());
        assertEquals(Pair.create(0L, 0L), activity.daysSpentOutside.get(0));
        assertEquals(1, trips().getChildCount());

        // A one-day trip whose end is picked first, a moment before its start, is not reversed.
        pickDate(trips().getChildAt(0).findViewById(R.id.etTripDateTo), 2017, Calendar.MAY, 10);
        // The pause makes the two picks happen at different clock times; even so, the stored pair
        // must be equal and the from text must keep its normal colour.
        Thread.sleep(5);
        pickDate(trips().getChildAt(0).findViewById(R.id.etTripDateFrom), 2017, Calendar.MAY, 10);
        trip = activity.daysSpentOutside.get(0);
        assertEquals(trip.first, trip.second);
        from = trips().getChildAt(0).findViewById(R.id.etTripDateFrom);
        assertEquals(activity.getColor(R.color.text_color2), from.getCurrentTextColor());
    }

    @Test
    public void calculateWithInvalidInputShowsTheMessageAndOpensNothing() {
        // Checks run in order: a missing arrival date is reported first, then a missing PR date,
        // then a PR date earlier than arrival. No screen opens for any of them.
        activity.findViewById(R.id.bCalculate).performClick();
        idle();
        assertEquals("You must enter Date you arrived in Canada first time", ShadowToast.getTextOfLatestToast());

        pickDate(R.id.etDateArrived, 2017, Calendar.MARCH, 1);
        activity.findViewById(R.id.bCalculate).performClick();
        idle();
        assertEquals("You must enter Date you became PR of Canada", ShadowToast.getTextOfLatestToast());

        pickDate(R.id.etDateBecomePR, 2016, Calendar.MARCH, 1);
        activity.findViewById(R.id.bCalculate).performClick();
        idle();
        assertEquals("Date you became PR of Canada can not be less than Date you arrived in Canada first time",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void calculateCountsTripsBeforeAndAfterPrAndOpensTheResultAfterTheAd() {
        // Arrival is 5 Jan 2015 and PR is 5 Jan 2018. Trip one, 10 to 20 Jan 2016, lies wholly
        // before PR: 10 days. Trip two starts on the PR day and runs to 25 Jan: 20 days on PR.
        pickDate(R.id.etDateArrived, 2015, Calendar.JANUARY, 5);
        pickDate(R.id.etDateBecomePR, 2018, Calendar.JANUARY, 5);
        activity.findViewById(R.id.tvAddMoreTrips).performClick();
        activity.findViewById(R.id.tvAddMoreTrips).performClick();
        idle();
        pickDate(trips().getChildAt(0).findViewById(R.id.etTripDateFrom), 2016, Calendar.JANUARY, 10);
        pickDate(trips().getChildAt(0).findViewById(R.id.etTripDateTo), 2016, Calendar.JANUARY, 20);
        pickDate(trips().getChildAt(1).findViewById(R.id.etTripDateFrom), 2018, Calendar.JANUARY, 5);
        pickDate(trips().getChildAt(1).findViewById(R.id.etTripDateTo), 2018, Calendar.JANUARY, 25);

        // The stand-in's interstitial, loaded on resume, is shown and closed: its dismiss opens the result.
        activity.findViewById(R.id.bCalculate).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        DData dData = started.getParcelableExtra(Constants.KEY_DDATA);
        assertEquals(10, dData.lDaysSpentOutsideWoPR);
        assertEquals(20, dData.lDaysSpentOutsideOnPR);

        // The shown ad is dropped, so the next Calculate opens the result at once.
        activity.findViewById(R.id.bCalculate).performClick();
        idle();
        // getNextStartedActivity already removed the first intent above, so this result comes from
        // the second press.
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getDateCountCountsOnlyCompleteTripsStartingInThePeriodAndCutsThemAtItsEnd() {
        // Bounds and trips are whole multiples of DAY, so counts are exact. For the pre-PR period
        // (argument 2), three trips add nothing: (0, 0) is unfilled, (1100, 1090) is reversed and
        // (900, 1200) starts before arrival. Then (1990, 2030) is cut at PR to 10 days and (1500,
        // 1507) adds 7, giving 17.
        long arrived = 1000 * DAY;
        long pr = 2000 * DAY;
        activity.daysSpentOutside.add(new Pair<>(0L, 0L));
        activity.daysSpentOutside.add(new Pair<>(1100 * DAY, 1090 * DAY));
        activity.daysSpentOutside.add(new Pair<>(900 * DAY, 1200 * DAY));
        activity.daysSpentOutside.add(new Pair<>(1990 * DAY, 2030 * DAY));
        activity.daysSpentOutside.add(new Pair<>(1500 * DAY, 1507 * DAY));
        activity.daysSpentOutside.add(new Pair<>(2100 * DAY, 2130 * DAY));
        assertEquals(17L, (long) activity.getDateCount(2, arrived, pr));
        // For argument 1, only (2100, 2130) starts after PR and adds 30; the trip that began
        // before PR is not counted here.
        assertEquals(30L, (long) activity.getDateCount(1, arrived, pr));
    }
}
