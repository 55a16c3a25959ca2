/*
 * Checks app startup end to end under Robolectric. The Application object must be the app's App
 * class and must already have registered seven test device IDs with MobileAds. The package's
 * launcher intent must resolve to MainActivity, and that activity, once created, must show its
 * input views and hold exactly one AdView in the ad container.
 */
package com.lorledor.presence.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lorledor.presence.calc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsMobileAdsAndTheLauncherShowsTheInputScreenWithItsBanner() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // getRequestConfiguration returns whatever configuration was last set, so a count of seven
        // shows that App's startup code replaced the default empty list.
        assertEquals(7, MobileAds.getRequestConfiguration().getTestDeviceIds().size());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.etDateArrived, R.id.etDateBecomePR, R.id.tvTextDisclaimer,
                R.id.rvTripsList, R.id.tvAddMoreTrips, R.id.bCalculate}) {
            assertNotNull(activity.findViewById(id));
        }
        ViewGroup adContainer = activity.findViewById(R.id.ad_view);
        // Exactly one child, and it is an AdView, so the banner was added once and nothing else
        // shares the container.
        assertEquals(1, adContainer.getChildCount());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }
}
