/*
 * Holds a user's entered arrival and permanent-residence dates, both as text and as long values,
 * plus two counts of days spent outside. It also checks that input and keeps the resulting error
 * text. The Parcel constructor and writeToParcel move all seven fields in one fixed order so an
 * instance can be passed between Android components.
 */
package com.lorledor.presence.calc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DData implements Parcelable {

    public String sDateArrived = "";
    public String sDateBecomePR = "";

    public long lDateArrived = 0;
    public long lDateBecomePR = 0;

    public long lDaysSpentOutsideOnPR = 0;
    public long lDaysSpentOutsideWoPR = 0;

    private String errorMessage = "";

    public DData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order in one
     * method without the other shifts values into the wrong fields.
     */
    protected DData(Parcel in) {
        sDateArrived = in.readString();
        sDateBecomePR = in.readString();
        lDateArrived = in.readLong();
        lDateBecomePR = in.readLong();
        lDaysSpentOutsideOnPR = in.readLong();
        lDaysSpentOutsideWoPR = in.readLong();
        errorMessage = in.readString();
    }

    public static final Creator<DData> CREATOR = new Creator<DData>() {
        @Override
        public DData createFromParcel(Parcel in) {
            return new DData(in);
        }

        @Override
        public DData[] newArray(int size) {
            return new DData[size];
        }
    };

    /**
     * Stops at the first failed check, so errorMessage holds only that check's text. A passing
     * call leaves any earlier message unchanged.
     */
    public boolean validate() {


        if (TextUtils.isEmpty(sDateArrived)) {
            errorMessage = "You must enter Date you arrived in Canada first time";
            return false;
        }

        if (TextUtils.isEmpty(sDateBecomePR)) {
            errorMessage = "You must enter Date you became PR of Canada";
            return false;
        }

        // Compares only the long fields, not the strings, and equal values pass.
        if (lDateBecomePR < lDateArrived) {
            errorMessage = "Date you became PR of Canada can not be less than Date you arrived in Canada first time";
            return false;
        }

        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sDateArrived);
        parcel.writeString(sDateBecomePR);
        parcel.writeLong(lDateArrived);
        parcel.writeLong(lDateBecomePR);
        parcel.writeLong(lDaysSpentOutsideOnPR);
        parcel.writeLong(lDaysSpentOutsideWoPR);
        parcel.writeString(errorMessage);
    }
}
