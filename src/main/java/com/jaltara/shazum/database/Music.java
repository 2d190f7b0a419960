/*
 * Gson model of one recognised song, covering match timing offsets, score, title, label, release
 * data, artists, album, rights claims and external links. It is also Parcelable, so it can be
 * passed between Android components. The parcel holds only the scalar fields, in a fixed order
 * that writeToParcel and the Parcel constructor must both keep. Artists, lyrics, album, rights
 * claims, territory releases, external ids, contributors, external metadata and artistImageUrl are
 * not written, so a copy rebuilt from a Parcel has them null.
 */
package com.jaltara.shazum.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Music implements Parcelable {

    @SerializedName("external_ids")
    @Expose
    private ExternalIds externalIds;
    @SerializedName("release_date")
    @Expose
    private String releaseDate;
    @SerializedName("artists")
    @Expose
    private List<Artist> artists = null;
    @SerializedName("lyrics")
    @Expose
    private Lyrics lyrics;
    @SerializedName("acrid")
    @Expose
    private String acrid;
    @SerializedName("album")
    @Expose
    private Album album;
    @SerializedName("rights_claim")
    @Expose
    private List<RightsClaim> rightsClaim = null;
    @SerializedName("release_by_territories")
    @Expose
    private List<ReleaseByTerritory> releaseByTerritories = null;
    /**
     * The millisecond offsets below are nullable Integers, so a missing JSON key stays null
     * instead of becoming 0.
     */
    @SerializedName("db_begin_time_offset_ms")
    @Expose
    private Integer dbBeginTimeOffsetMs;
    @SerializedName("db_end_time_offset_ms")
    @Expose
    private Integer dbEndTimeOffsetMs;
    @SerializedName("sample_begin_time_offset_ms")
    @Expose
    private Integer sampleBeginTimeOffsetMs;
    @SerializedName("sample_end_time_offset_ms")
    @Expose
    private Integer sampleEndTimeOffsetMs;
    @SerializedName("play_offset_ms")
    @Expose
    private Integer playOffsetMs;
    @SerializedName("result_from")
    @Expose
    private Integer resultFrom;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("duration_ms")
    @Expose
    private Integer durationMs;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("contributors")
    @Expose
    private Contributors contributors;
    @SerializedName("external_metadata")
    @Expose
    private ExternalMetadata externalMetadata;
    /**
     * The only key here in camelCase; the JSON must use exactly this spelling for Gson to fill it.
     */
    @SerializedName("artistImageUrl")
    @Expose
    private String artistImageUrl;

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering one side alone shifts
     * every later read onto the wrong bytes.
     */
    protected Music(Parcel in) {
        // A presence byte of 0 means the Integer was null and no int follows; any other value
        // means an int follows, e.g. byte 1 then 4500 gives 4500.
        if (in.readByte() == 0) {
            dbBeginTimeOffsetMs = null;
        } else {
            dbBeginTimeOffsetMs = in.readInt();
        }
        if (in.readByte() == 0) {
            dbEndTimeOffsetMs = null;
        } else {
            dbEndTimeOffsetMs = in.readInt();
        }
        if (in.readByte() == 0) {
            sampleBeginTimeOffsetMs = null;
        } else {
            sampleBeginTimeOffsetMs = in.readInt();
        }
        if (in.readByte() == 0) {
            sampleEndTimeOffsetMs = null;
        } else {
            sampleEndTimeOffsetMs = in.readInt();
        }
        if (in.readByte() == 0) {
            playOffsetMs = null;
        } else {
            playOffsetMs = in.readInt();
        }
        // Strings carry their own null marker in the Parcel, so they need no presence byte.
        acrid = in.readString();
        if (in.readByte() == 0) {
            resultFrom = null;
        } else {
            resultFrom = in.readInt();
        }
        title = in.readString();
        language = in.readString();
        if (in.readByte() == 0) {
            durationMs = null;
        } else {
            durationMs = in.readInt();
        }
        label = in.readString();
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readInt();
        }
        // releaseDate is read last because writeToParcel writes it last.
        releaseDate = in.readString();
    }

    /**
     * Lets Android rebuild Music objects and arrays from a Parcel through the constructor above.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    public Integer getDbBeginTimeOffsetMs() {
        return dbBeginTimeOffsetMs;
    }

    public void setDbBeginTimeOffsetMs(Integer dbBeginTimeOffsetMs) {
        this.dbBeginTimeOffsetMs = dbBeginTimeOffsetMs;
    }

    public Integer getDbEndTimeOffsetMs() {
        return dbEndTimeOffsetMs;
    }

    public void setDbEndTimeOffsetMs(Integer dbEndTimeOffsetMs) {
        this.dbEndTimeOffsetMs = dbEndTimeOffsetMs;
    }

    public Integer getSampleBeginTimeOffsetMs() {
        return sampleBeginTimeOffsetMs;
    }

    public void setSampleBeginTimeOffsetMs(Integer sampleBeginTimeOffsetMs) {
        this.sampleBeginTimeOffsetMs = sampleBeginTimeOffsetMs;
    }

    public Integer getSampleEndTimeOffsetMs() {
        return sampleEndTimeOffsetMs;
    }

    public void setSampleEndTimeOffsetMs(Integer sampleEndTimeOffsetMs) {
        this.sampleEndTimeOffsetMs = sampleEndTimeOffsetMs;
    }

    public Integer getPlayOffsetMs() {
        return playOffsetMs;
    }

    public void setPlayOffsetMs(Integer playOffsetMs) {
        this.playOffsetMs = playOffsetMs;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public Lyrics getLyrics() {
        return lyrics;
    }

    public void setLyrics(Lyrics lyrics) {
        this.lyrics = lyrics;
    }

    public String getAcrid() {
        return acrid;
    }

    public void setAcrid(String acrid) {
        this.acrid = acrid;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<RightsClaim> getRightsClaim() {
        return rightsClaim;
    }

    public void setRightsClaim(List<RightsClaim> rightsClaim) {
        this.rightsClaim = rightsClaim;
    }

    public ExternalIds getExternalIds() {
        return externalIds;
    }

    public void setExternalIds(ExternalIds externalIds) {
        this.externalIds = externalIds;
    }

    public Integer getResultFrom() {
        return resultFrom;
    }

    public void setResultFrom(Integer resultFrom) {
        this.resultFrom = resultFrom;
    }

    public Contributors getContributors() {
        return contributors;
    }

    public void setContributors(Contributors contributors) {
        this.contributors = contributors;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(Integer durationMs) {
        this.durationMs = durationMs;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ExternalMetadata getExternalMetadata() {
        return externalMetadata;
    }

    public void setExternalMetadata(ExternalMetadata externalMetadata) {
        this.externalMetadata = externalMetadata;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public List<ReleaseByTerritory> getReleaseByTerritories() {
        return releaseByTerritories;
    }

    public void setReleaseByTerritories(List<ReleaseByTerritory> releaseByTerritories) {
        this.releaseByTerritories = releaseByTerritories;
    }

    public String getArtistImageUrl() {
        return artistImageUrl;
    }

    public void setArtistImageUrl(String artistImageUrl) {
        this.artistImageUrl = artistImageUrl;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (dbBeginTimeOffsetMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(dbBeginTimeOffsetMs);
        }
        if (dbEndTimeOffsetMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(dbEndTimeOffsetMs);
        }
        if (sampleBeginTimeOffsetMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sampleBeginTimeOffsetMs);
        }
        if (sampleEndTimeOffsetMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(sampleEndTimeOffsetMs);
        }
        if (playOffsetMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(playOffsetMs);
        }
        // acrid goes between playOffsetMs and resultFrom, matching the read order in the
        // constructor.
        parcel.writeString(acrid);
        if (resultFrom == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(resultFrom);
        }
        parcel.writeString(title);
        parcel.writeString(language);
        if (durationMs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(durationMs);
        }
        parcel.writeString(label);
        if (score == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(score);
        }
        // Last field written; any field added here must also be read at the same point in the
        // constructor.
        parcel.writeString(releaseDate);
    }
}
