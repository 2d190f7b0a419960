/*
 * Gson model for one rights owner, holding a name and a share percentage.
 */
package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RightsOwner {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A Double, so a missing key stays null and fractional shares are kept.
     */
    @SerializedName("share_percentage")
    @Expose
    private Double sharePercentage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getSharePercentage() {
        return sharePercentage;
    }

    public void setSharePercentage(Double sharePercentage) {
        this.sharePercentage = sharePercentage;
    }

}
