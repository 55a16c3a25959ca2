/*
 * Writes a fully filled DData to a Parcel and reads it back through CREATOR, checking that every
 * field and the error message survive the round trip.
 */
package com.lorledor.presence.calc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DDataTest {

    @Test
    public void parcelRoundTripKeepsEveryField() {
        DData dData = new DData();
        dData.sDateArrived = "Jan 1, 2015";
        dData.sDateBecomePR = "Jan 1, 2014";
        dData.lDateArrived = 1420070400000L;
        dData.lDateBecomePR = 1388534400000L;
        dData.lDaysSpentOutsideOnPR = 12;
        dData.lDaysSpentOutsideWoPR = 34;
        // lDateArrived is larger than lDateBecomePR here, and validate() must return false for
        // this object before it is written.
        assertFalse(dData.validate());

        Parcel parcel = Parcel.obtain();
        dData.writeToParcel(parcel, 0);
        // Reading must start at the beginning of the written data, so the position is rewound
        // before createFromParcel.
        parcel.setDataPosition(0);
        DData copy = DData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(dData.sDateArrived, copy.sDateArrived);
        assertEquals(dData.sDateBecomePR, copy.sDateBecomePR);
        assertEquals(dData.lDateArrived, copy.lDateArrived);
        assertEquals(dData.lDateBecomePR, copy.lDateBecomePR);
        assertEquals(12, copy.lDaysSpentOutsideOnPR);
        assertEquals(34, copy.lDaysSpentOutsideWoPR);
        // The copy must report the same message as the original, on which validate() has already
        // run.
        assertEquals(dData.getErrorMessage(), copy.getErrorMessage());
    }
}
