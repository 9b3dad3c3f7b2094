/*
 * Carries one image URL from Gson into the screens through Parcels; its only field is written and
 * read back as a single string.
 */
package com.norlevel.futurecity.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a place, by URL.
 */
public class Image implements Parcelable {

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    private String image;

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    /**
     * Reads back the string that writeToParcel wrote; CREATOR builds each Image through this
     * constructor.
     */
    protected Image(Parcel in) {
        this.image = in.readString();
    }
}
