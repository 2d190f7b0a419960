/*
 * Checks the chart list screen, which takes its items and title from ChartListActivity's static
 * fields. A track row uses the second box layout. Tapping the row opens the song screen with the
 * track and an album. The toolbar's image button finishes the screen.
 */
package com.jaltara.shazum.chartlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.google.gson.Gson;
import com.jaltara.shazum.AppTestSupport;
import com.jaltara.shazum.R;
import com.jaltara.shazum.song.SongDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartListActivityTest extends AppTestSupport {

    @Test
    public void showsTheListUnderItsTitleAndOpensTheSongScreen() {
        // The static list is cleared and filled before the activity is created, since the screen
        // is built from it.
        ChartListActivity.objectList.clear();
        ChartListActivity.objectList.add(new Gson().fromJson(track(1, "One"), Track.class));
        // Parsed from the helper JSON into Deezer models, so the list holds one track and one
        // artist.
        ChartListActivity.objectList.add(new Gson().fromJson(artist(21, "R1"), Artist.class));
        ChartListActivity.toolBarTitle = "Top tracks";
        ChartListActivity activity = Robolectric.setupActivity(ChartListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.chart_list_toolbar);
        assertEquals("Top tracks", toolbar.getTitle().toString());
        RecyclerView recycler = activity.findViewById(R.id.chart_list_recycler);
        assertEquals(2, recycler.getChildCount());
        assertEquals(View.VISIBLE, recycler.getChildAt(0).findViewById(R.id.single_chart_box_2).getVisibility());
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(R.id.single_chart_box).getVisibility());

        recycler.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // An album extra is present even though only a track was listed.
        assertEquals(1, ((Track) intent.getParcelableExtra("track")).getId());
        assertNotNull(intent.getParcelableExtra("album"));

        // Clicks every ImageButton child of the toolbar, such as its navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
