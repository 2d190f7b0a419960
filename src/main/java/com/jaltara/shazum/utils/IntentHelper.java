/*
 * Static helpers that start other apps through intents. They open a track in Spotify by URI or in
 * Deezer by web link, and offer text through the system share chooser. Each method needs a context
 * to start the activity.
 */
package com.jaltara.shazum.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.jaltara.shazum.R;

import java.util.ArrayList;
import java.util.List;

public class IntentHelper {
    public static final String SMS = "I used Shazam to discover Savage Love by Jason Derulo.";

    private IntentHelper() {
    }

    /**
     * Builds a "spotify:track:<id>" URI, so id "123" becomes "spotify:track:123".
     */
    public static void openInSpotify(String title, String artist, String trackId, Context context) {
        String spotifyURI = "spotify:track:" + trackId;
        Intent trackIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(spotifyURI));
        // If no installed app handles the URI, the exception is caught. The title and artist are
        // logged and a short not-found toast is shown instead of crashing.
        try {
            context.startActivity(trackIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.d("SpotifyIntent", title + " ," + artist);
            Toast.makeText(context, context.getText(R.string.spotiy_not_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses an https track link, which a browser or the Deezer app can open.
     */
    public static void openTrackInDeezer(String trackId,
                                         Context context) {
        String deezerURI = "https://www.deezer.com/track/" + trackId;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(deezerURI));
        context.startActivity(intent);
    }

    /**
     * The subject goes in EXTRA_SUBJECT and the body in EXTRA_TEXT as plain text. The user then
     * picks the receiving app from a chooser titled "Select app to share".
     */
    public static void shareText(String text, String extraText, Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);

        Intent sendIntent2 = new Intent(Intent.ACTION_VIEW);
        sendIntent2.putExtra("sms_body", extraText);
        sendIntent2.setType("vnd.android-dir/mms-sms");

        List<Intent> targetShareIntents = new ArrayList<>();
        targetShareIntents.add(sendIntent);

        Intent chooserIntent = Intent.createChooser(sendIntent, "Select app to share");
        // The list passed as extra initial targets holds only the same send intent that the
        // chooser already wraps.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }
}
