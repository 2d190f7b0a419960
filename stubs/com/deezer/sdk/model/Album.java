/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A Deezer album, filled by Gson from the API's JSON. Only the album request carries tracks.
 */
public class Album implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("artist")
    private Artist artist;
    @SerializedName("cover")
    private String coverUrl;
    @SerializedName("cover_medium")
    private String mediumImageUrl;
    @SerializedName("cover_big")
    private String bigImageUrl;
    @SerializedName("record_type")
    private String recordType;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("label")
    private String label;
    @SerializedName("tracks")
    private TrackData tracks;

    /**
     * The JSON nests the album's tracks as {"tracks": {"data": [...]}}.
     */
    private static class TrackData {
        @SerializedName("data")
        List<Track> data;
    }

    public Album() {
    }

    protected Album(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readParcelable(Artist.class.getClassLoader());
        coverUrl = in.readString();
        mediumImageUrl = in.readString();
        bigImageUrl = in.readString();
        recordType = in.readString();
        releaseDate = in.readString();
        label = in.readString();
        tracks = new TrackData();
        tracks.data = in.createTypedArrayList(Track.CREATOR);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Artist getArtist() {
        return artist;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * The "release_date" (yyyy-MM-dd) at local midnight, or null when absent or unparseable.
     */
    public Date getReleaseDate() {
        if (releaseDate == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(releaseDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Never null; empty when the JSON has no tracks.
     */
    public List<Track> getTracks() {
        if (tracks == null || tracks.data == null) return new ArrayList<>();
        return tracks.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeParcelable(artist, flags);
        dest.writeString(coverUrl);
        dest.writeString(mediumImageUrl);
        dest.writeString(bigImageUrl);
        dest.writeString(recordType);
        dest.writeString(releaseDate);
        dest.writeString(label);
        dest.writeTypedList(getTracks());
    }
}
