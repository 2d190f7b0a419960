/*
 * Gson model for one rights claim: who owns the rights, the policy text, and the territories it
 * covers or excludes. Each list stays null when its key is missing from the JSON.
 */
package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RightsClaim {

    /**
     * One entry per owner, each with a name and a share percentage.
     */
    @SerializedName("rights_owners")
    @Expose
    private List<RightsOwner> rightsOwners = null;
    @SerializedName("rights_claim_policy")
    @Expose
    private String rightsClaimPolicy;
    /**
     * Territories arrive as plain strings and are kept exactly as received, with no parsing.
     */
    @SerializedName("territories")
    @Expose
    private List<String> territories = null;
    @SerializedName("excluded_territories")
    @Expose
    private List<String> excludedTerritories = null;

    public List<RightsOwner> getRightsOwners() {
        return rightsOwners;
    }

    public void setRightsOwners(List<RightsOwner> rightsOwners) {
        this.rightsOwners = rightsOwners;
    }

    public String getRightsClaimPolicy() {
        return rightsClaimPolicy;
    }

    public void setRightsClaimPolicy(String rightsClaimPolicy) {
        this.rightsClaimPolicy = rightsClaimPolicy;
    }

    public List<String> getTerritories() {
        return territories;
    }

    public void setTerritories(List<String> territories) {
        this.territories = territories;
    }

    public List<String> getExcludedTerritories() {
        return excludedTerritories;
    }

    public void setExcludedTerritories(List<String> excludedTerritories) {
        this.excludedTerritories = excludedTerritories;
    }
}
