package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one release_by_territories entry of a music entry: a release date and the
 * territories it applies to.
 */
public class ReleaseByTerritory {

    @SerializedName("territories")
    @Expose
    private List<String> territories = null;
    @SerializedName("release_date")
    @Expose
    private String releaseDate;

    public List<String> getTerritories() {
        return territories;
    }

    public void setTerritories(List<String> territories) {
        this.territories = territories;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

}
