/* Stand-in for the ACRCloud recognition client (not served by any registry): receives answers on the main thread. */
package com.acrcloud.rec;

public interface IACRCloudListener {
    void onResult(ACRCloudResult result);

    void onVolumeChanged(double volume);
}
