/* Stand-in for the ACRCloud recognition client (not served by any registry): device details the app may supply. */
package com.acrcloud.rec;

public interface IACRCloudPartnerDeviceInfo {
    String getDeviceId();

    String getDeviceModel();

    String getGPS();

    String getRadioFrequency();
}
