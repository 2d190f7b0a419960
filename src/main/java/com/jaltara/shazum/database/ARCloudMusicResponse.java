package com.jaltara.shazum.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the root of an ACRCloud recognition result: the status block and, when something
 * was recognized, the metadata block.
 */
public class ARCloudMusicResponse {

    @SerializedName("status")
    @Expose
    private Status status;
    /**
     * Absent from the JSON (and so null) when nothing was recognized.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

}
