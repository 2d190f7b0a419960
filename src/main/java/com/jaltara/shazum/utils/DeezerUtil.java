/*
 * Lazily creates one DeezerConnect for the configured app id and shares it with callers such as
 * DeezerPlayerUtil.
 */
package com.jaltara.shazum.utils;

import android.content.Context;

import com.deezer.sdk.network.connect.DeezerConnect;

public class DeezerUtil {
    public static DeezerConnect deezerConnect;

    private DeezerUtil() {
    }

    public static DeezerConnect getDeezerConnect(Context applicationContext) {
        // Only the first call's context is used; later calls return the cached connection whatever
        // context they pass.
        if(deezerConnect==null){
            return deezerConnect = new DeezerConnect(applicationContext, AppConfig.DEEZER_APPID);
        }
        return deezerConnect;
    }
}
