package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the external_metadata block of a music entry; each service block stays null when
 * its key is absent from the JSON.
 */
public class ExternalMetadata {

    @SerializedName("deezer")
    @Expose
    private Deezer deezer;
    @SerializedName("spotify")
    @Expose
    private Spotify spotify;
    @SerializedName("youtube")
    @Expose
    private Youtube youtube;

    public Deezer getDeezer() {
        return deezer;
    }

    public void setDeezer(Deezer deezer) {
        this.deezer = deezer;
    }

    public Spotify getSpotify() {
        return spotify;
    }

    public void setSpotify(Spotify spotify) {
        this.spotify = spotify;
    }

    public Youtube getYoutube() {
        return youtube;
    }

    public void setYoutube(Youtube youtube) {
        this.youtube = youtube;
    }

}
