/*
 * Holds one category as Gson reads it from the server and as it travels between screens in a
 * Parcel. writeToParcel and the Parcel constructor must keep the same order: id, name, image,
 * imageUrl, then lastChild as one byte. lastChild decides whether a tap opens the category's
 * places or its sub categories.
 */
package com.norlevel.futurecity.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category of places. A last child has places and no sub categories.
 */
public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    private long id;
    private String name;
    private String image;
    /**
     * These JSON keys differ from the field names, so SerializedName maps image_url and
     * last_child.
     */
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("last_child")
    private boolean lastChild;

    /**
     * For categories built in code; imageUrl stays null and lastChild stays false.
     */
    public Category(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    /**
     * The spinners of the search screen show this.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.imageUrl);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.lastChild ? (byte) 1 : (byte) 0);
    }

    protected Category(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.imageUrl = in.readString();
        this.lastChild = in.readByte() != 0;
    }
}
