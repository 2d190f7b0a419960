package com.jaltara.shazum.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.JsonRequestListener;

import java.io.IOException;

public class DeezerPlayerUtil {
    /**
     * The preview that is playing; a new call stops it, so one plays at a time.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Entry point for playing a Deezer track from an activity: fetches the track by its id and
     * plays its preview, telling the user the title and artist. The image url is not shown.
     */
    public static void playDeezerTrack(Activity activity, String title, String artistName,
                                       String imageUrl, Long trackId) {
        stop();
        DeezerRequest request = DeezerRequestFactory.requestTrack(trackId);
        request.setId(trackId);
        DeezerUtil.getDeezerConnect(activity.getApplicationContext()).requestAsync(request, new JsonRequestListener() {
            @Override
            public void onResult(Object result, Object requestId) {
                stop();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(((Track) result).getPreviewUrl());
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.prepareAsync();
                    Toast.makeText(activity, title + " - " + artistName, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    stop();
                }
            }

            @Override
            public void onUnparsedResult(String response, Object requestId) {
            }

            @Override
            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
            }
        });
    }

    private static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
