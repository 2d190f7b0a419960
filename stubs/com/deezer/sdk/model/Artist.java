/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Deezer artist, filled by Gson from the API's JSON.
 */
public class Artist implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("picture_small")
    private String smallImageUrl;
    @SerializedName("picture_medium")
    private String mediumImageUrl;
    @SerializedName("picture_big")
    private String bigImageUrl;

    public Artist() {
    }

    protected Artist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        smallImageUrl = in.readString();
        mediumImageUrl = in.readString();
        bigImageUrl = in.readString();
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(smallImageUrl);
        dest.writeString(mediumImageUrl);
        dest.writeString(bigImageUrl);
    }
}
