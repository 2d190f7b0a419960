package com.jaltara.shazum.utils;

import android.app.Activity;

public class DeezerPlayerUtil {
    /**
     * Entry point for playing a Deezer track from an activity, given its id, cover, album title
     * and size.
     */
    public static void playDeezerTrack(Activity activity, String trackId, String albumCoverUrl,
                                       String albumTitle, Long size) {
    }
}
