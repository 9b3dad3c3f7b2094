/*
 * Holds one received push message (title, body, picture URL, message id and linked news or
 * institute id) so it can travel as a Parcelable extra inside an Intent. The messaging service
 * builds it and attaches it to the intent that opens the main screen. writeToParcel and the Parcel
 * constructor must keep the same field order, because values are read back by position.
 */
package com.norlevel.futurecity.fcm;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseNotificationResponce implements Parcelable {

    /**
     * Rebuilds instances from a parcel, as the Parcelable contract requires.
     */
    public static final Creator<FirebaseNotificationResponce> CREATOR = new Creator<FirebaseNotificationResponce>() {
        @Override
        public FirebaseNotificationResponce createFromParcel(Parcel in) {
            return new FirebaseNotificationResponce(in);
        }

        @Override
        public FirebaseNotificationResponce[] newArray(int size) {
            return new FirebaseNotificationResponce[size];
        }
    };
    private String body;
    private String title;
    private int type;
    private long id;
    private String image;
    /**
     * MyFirebaseMessagingService passes -1 here when the message links no news item, and likewise
     * -1 for institutesId when no institute is linked.
     */
    private long newsId;
    private long institutesId;

    public String getImage() {
        return image;
    }


    public long getNewsId() {
        return newsId;
    }


    public long getInstitutesId() {
        return institutesId;
    }


    /**
     * Derived from newsId rather than from the type field: -1 gives 1, and any other value, such
     * as 42, gives 2.
     */
    public int getType() {
        if (newsId == -1) return 1;
        else return 2;
    }


    public long getId() {
        return id;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FirebaseNotificationResponce(String body, String title, long id, String image
            , long newsId, long institutesId) {
        this.body = body;
        this.title = title;
        this.id = id;
        this.image = image;
        this.newsId = newsId;
        this.institutesId = institutesId;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: body, title, type, id, image, newsId, institutesId. The Parcel constructor
        // below must read them back in exactly this order.
        dest.writeString(this.body);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeLong(this.id);
        dest.writeString(this.image);
        dest.writeLong(this.newsId);
        dest.writeLong(this.institutesId);
    }

    protected FirebaseNotificationResponce(Parcel in) {
        this.body = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.id = in.readLong();
        this.image = in.readString();
        this.newsId = in.readLong();
        this.institutesId = in.readLong();
    }
}
