package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the external_ids block of a music entry.
 */
public class ExternalIds {

    @SerializedName("isrc")
    @Expose
    private String isrc;
    @SerializedName("upc")
    @Expose
    private String upc;

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

}
