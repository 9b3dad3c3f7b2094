/*
 * Holds one place as Gson parses it and as it moves between screens in a Parcel. writeToParcel and
 * the Parcel constructor share one order: id, name, description, image, then the image list as a
 * typed list.
 */
package com.norlevel.futurecity.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A place, an ad or a news item: the server sends all three in this shape.
 */
public class Place implements Parcelable {

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
    private long id;
    private String name;
    private String description;
    private String image;
    private ArrayList<Image> images;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.image);
        // writeTypedList records a null list as -1, and createTypedArrayList returns null for it,
        // so a missing image list is still null after the trip.
        dest.writeTypedList(this.images);
    }

    protected Place(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
    }
}
