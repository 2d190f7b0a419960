/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Deezer track, filled by Gson from the API's JSON. Artist and album are null when the JSON has
 * none.
 */
public class Track implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("preview")
    private String previewUrl;
    @SerializedName("artist")
    private Artist artist;
    @SerializedName("album")
    private Album album;

    public Track() {
    }

    protected Track(Parcel in) {
        id = in.readLong();
        title = in.readString();
        previewUrl = in.readString();
        artist = in.readParcelable(Artist.class.getClassLoader());
        album = in.readParcelable(Album.class.getClassLoader());
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * URL of the 30 second preview clip (JSON "preview").
     */
    public String getPreviewUrl() {
        return previewUrl;
    }

    public Artist getArtist() {
        return artist;
    }

    public Album getAlbum() {
        return album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(previewUrl);
        dest.writeParcelable(artist, flags);
        dest.writeParcelable(album, flags);
    }
}
