/*
 * Parcelable creator for VisiHacknessConfiguration: reading delegates to the class's Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package cn.solbevik.hacknesskit;

import android.os.Parcel;
import android.os.Parcelable;

class VisiHacknessConfigurationCreator implements Parcelable.Creator<VisiHacknessConfiguration> {

    @Override
    public VisiHacknessConfiguration createFromParcel(Parcel in) {
        return new VisiHacknessConfiguration(in);
    }

    @Override
    public VisiHacknessConfiguration[] newArray(int size) {
        return new VisiHacknessConfiguration[size];
    }
}
