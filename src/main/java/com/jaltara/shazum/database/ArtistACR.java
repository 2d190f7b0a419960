package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one artist inside a Deezer or Spotify block of a recognition result.
 */
public class ArtistACR {

    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
