/* Stand-in for the ACRCloud recognition client (not served by any registry): the settings the app fills in before initWithConfig. */
package com.acrcloud.rec;

import android.content.Context;

public class ACRCloudConfig {
    public IACRCloudListener acrcloudListener;
    public Context context;
    public String host;
    public String accessKey;
    public String accessSecret;
    public String hostAuto;
    public String accessKeyAuto;
    public String accessSecretAuto;
    public IACRCloudPartnerDeviceInfo acrcloudPartnerDeviceInfo;
    public RecorderConfig recorderConfig = new RecorderConfig();

    /** Recorder settings; kept only, since the stand-in records no audio. */
    public static class RecorderConfig {
        public int rate;
        public int channels;
        public boolean isVolumeCallback;
    }
}
