/*
 * Holds a path string and a date string and carries both through a Parcel.
 */
package com.normenia.beautyme.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file of the grid: its path and its last-modified day. Parcelable for ImagePagerAct's
 * "gridItem" extra.
 */
public class GridItem implements Parcelable {
    public String path;
    public String date;

    public GridItem(String path, String date) {
        this.path = path;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes path, then date. createFromParcel reads them in the same order, so the writes and
        // the reads must stay in step.
        dest.writeString(path);
        dest.writeString(date);
    }

    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives the path and
            // the second gives the date.
            return new GridItem(in.readString(), in.readString());
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
