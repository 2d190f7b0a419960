/*
 * Tests the library grid of HomeActivity, starting each test with two stored songs. storeTwoSongs
 * parses the recognition JSON for two titles with Gson, takes the first Music of each response and
 * stores it with LibraryFragment.addToLibrary. It then starts HomeActivity and waits until the
 * grid shows two cells. One test removes the cells one by one through each cell's bottom sheet,
 * until both the grid and the stored library are empty and the empty box is visible. The other
 * checks that tapping a cell opens SongDetailsActivity with that song, and that the cell's play
 * icon starts a MediaPlayer on a preview URL.
 */
package com.jaltara.shazum.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jaltara.shazum.AppTestSupport;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.ARCloudMusicResponse;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.home.fragments.LibraryFragment;
import com.jaltara.shazum.song.SongDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest extends AppTestSupport {

    /**
     * Set again by storeTwoSongs before every test; grid is the library_fragment_recycler inside
     * this activity.
     */
    private HomeActivity home;
    private RecyclerView grid;

    @Before
    public void storeTwoSongs() {
        // Both songs are stored before setupActivity, so the grid can hold them from its first
        // load.
        for (String title : new String[]{"Harder", "Aerodynamic"}) {
            Music music = new Gson().fromJson(recognition(title), ARCloudMusicResponse.class).getMetadata().getMusic().get(0);
            LibraryFragment.addToLibrary(music, RuntimeEnvironment.getApplication());
        }
        home = Robolectric.setupActivity(HomeActivity.class);
        grid = home.findViewById(R.id.library_fragment_recycler);
        // Cells may not be laid out yet when setupActivity returns, so the test waits for both
        // children before reading them.
        waitUntil(() -> grid.getChildCount() == 2);
    }

    /**
     * getChildAt indexes laid-out child views, not adapter positions, so this works only for rows
     * that are currently on screen.
     */
    private String title(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.single_library_title)).getText().toString();
    }

    /**
     * Relies on ShadowDialog.getLatestDialog returning the sheet that the more-button click just
     * showed. The remove entry must be visible before it is clicked, and the helper returns only
     * once the sheet has closed.
     */
    private void removeFirst() {
        grid.getChildAt(0).findViewById(R.id.single_library_more).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        View remove = sheet.findViewById(R.id.track_menu_remove_library);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        waitUntil(() -> !sheet.isShowing());
    }

    @Test
    public void removingSongsFromTheSheetEmptiesTheGrid() {
        View empty = home.findViewById(R.id.library_fragment_empty_box);
        assertEquals(View.GONE, empty.getVisibility());
        // the 2-column grid keeps 12 dp around its cells
        assertEquals(Math.round(12 * home.getResources().getDisplayMetrics().density), grid.getChildAt(0).getLeft());

        // The second title is captured before the removal, because the remaining song should then
        // move up to position 0.
        String kept = title(1);
        removeFirst();
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(kept, title(0));
        // With one song left, the empty box must still be hidden.
        assertEquals(View.GONE, empty.getVisibility());

        removeFirst();
        waitUntil(() -> grid.getChildCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Reading the stored library back shows that removal reaches storage as well as the view.
        assertEquals(0, LibraryFragment.getRecentMusics(home).size());
    }

    @Test
    public void aTapOpensTheSongScreenAndPlayPlaysItsPreview() {
        String title = title(0);
        // Robolectric records started activities instead of launching them, so
        // getNextStartedActivity returns the intent that the tap produced.
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The song travels as the "result_string" extra, holding JSON in the ARCloudMusicResponse
        // shape, so it is parsed back before the titles are compared.
        ARCloudMusicResponse response = new Gson().fromJson(intent.getStringExtra("result_string"), ARCloudMusicResponse.class);
        assertEquals(title, response.getMetadata().getMusic().get(0).getTitle());

        serveDeezerCatalogue();
        // ShadowMediaPlayer accepts a data source only after media info has been registered for
        // it; here that is a duration of 30000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/preview3135556.mp3"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer created from here on, so the test can inspect the one the play
        // icon makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        grid.getChildAt(0).findViewById(R.id.single_library_play_img).performClick();
        // Exactly one player must exist and be playing. A second player would mean the click had
        // created more than one.
        waitUntil(() -> players.size() == 1 && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource("http://127.0.0.1/preview3135556.mp3"), shadowOf(players.get(0)).getDataSource());
    }
}
