/* Stand-in for the ACRCloud recognition client (not served by any registry): one answer, the raw JSON body. */
package com.acrcloud.rec;

public class ACRCloudResult {
    private final String result;

    public ACRCloudResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
