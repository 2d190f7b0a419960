/*
 * Gson model for the album, track and artists sub-objects of a match record; any key missing from
 * the JSON leaves its field null.
 */
package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deezer {

    @SerializedName("album")
    @Expose
    private AlbumACR album;
    @SerializedName("track")
    @Expose
    private Track track;
    /**
     * Stays null when the JSON has no artists array.
     */
    @SerializedName("artists")
    @Expose
    private List<ArtistACR> artists = null;

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public List<ArtistACR> getArtists() {
        return artists;
    }

    public void setArtists(List<ArtistACR> artists) {
        this.artists = artists;
    }

    public AlbumACR getAlbum() {
        return album;
    }

    public void setAlbum(AlbumACR album) {
        this.album = album;
    }

}
