package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the metadata block of a recognition result, holding the recognized music
 * entries.
 */
public class Metadata {

    @SerializedName("music")
    @Expose
    private List<Music> music = null;

    public List<Music> getMusic() {
        return music;
    }

    public void setMusic(List<Music> music) {
        this.music = music;
    }

}
