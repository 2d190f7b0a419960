/*
 * Builds a thumbnail URL or looks up a title for a YouTube video id. Each method returns null when
 * the id is null or the lookup fails.
 */
package com.jaltara.shazum.utils;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleYouTubeHelper {

    public static String getImageUrlQuietly(String vid) {
        if (vid != null) {
            try {
                Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + vid);
                String videoId = uri.getQueryParameter("v");
                return String.format("http://img.youtube.com/vi/%s/0.jpg", videoId);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getTitleQuietly(String vid) {
        if (vid != null) {
            try {
                // Asks the oEmbed endpoint for JSON describing the watch URL.
                URL embededURL = new URL("http://www.youtube.com/oembed?url=" +
                        "https://www.youtube.com/watch?v=" + vid
                        + "&format=json");
                Log.d("SongYoutube", "URL string: " + embededURL.toString());
                // This read blocks on the network, so on Android it must run off the main thread.
                String jsonStr = IOUtils.toString(embededURL);
                JSONObject embededObj = new JSONObject(jsonStr);
                // Returns the JSON "title" field. A missing field or an I/O failure is printed and
                // ends in null.
                return embededObj.getString("title");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private SimpleYouTubeHelper() {
    }
}
