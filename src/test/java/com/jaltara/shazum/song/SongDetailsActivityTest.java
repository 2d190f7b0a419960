/*
 * Tests SongDetailsActivity when it is opened from a recognition JSON extra, through
 * startSongActivityForTrack, from track and album extras, and from a bare track extra. serve runs
 * before each test: it calls serveDeezerCatalogue, registers previews 3135556 to 3135559 with
 * ShadowMediaPlayer and records every new MediaPlayer in players. open builds the activity from an
 * intent and waits until the album page shows 2 tracks and the artist page shows 3 songs and 2
 * albums. Small helpers read texts, rows and bottom sheets from screen, and assertPlaying checks
 * only the newest player.
 */
package com.jaltara.shazum.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jaltara.shazum.AppTestSupport;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.home.fragments.LibraryFragment;
import com.jaltara.shazum.song.fragments.AlbumFragment;
import com.jaltara.shazum.song.fragments.ArtistFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongDetailsActivityTest extends AppTestSupport {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty every time;
     * players are kept in creation order, and the last one belongs to the latest play.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by open, or built directly in the last test, which has no pages to wait for.
     */
    private Activity screen;

    @Before
    public void serve() {
        serveDeezerCatalogue();
        // The inclusive range registers four preview URLs; without this, ShadowMediaPlayer would
        // refuse any of them as a data source.
        for (long id = 3135556; id <= 3135559; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/preview" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(SongDetailsActivity.class, intent).setup().get();
        // The album and artist pages fill in after setup returns. Their row counts are therefore
        // awaited before any test reads a row.
        waitUntil(() -> rows(R.id.album_fragment_recycler) == 2 && rows(R.id.artist_fragment_song_recycler) == 3
                && rows(R.id.artist_fragment_album_recycler) == 2);
    }

    /**
     * Counts laid-out child views. items, below, counts adapter entries instead, which also
     * includes rows that are not on screen.
     */
    private int rows(int recycler) {
        return ((RecyclerView) screen.findViewById(recycler)).getChildCount();
    }

    private int items(int recycler) {
        return ((RecyclerView) screen.findViewById(recycler)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Finds a view inside the laid-out child at position, so the row must currently be attached.
     */
    private View row(int recycler, int position, int id) {
        return ((RecyclerView) screen.findViewById(recycler)).getChildAt(position).findViewById(id);
    }

    /**
     * Clicking the given more view is expected to show a BottomSheetDialog, which getLatestDialog
     * then returns.
     */
    private BottomSheetDialog sheet(View more) {
        more.performClick();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Earlier players are ignored. Only the most recently created one must be playing, with
     * exactly the preview URL built from trackId.
     */
    private void assertPlaying(long trackId) {
        waitUntil(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource("http://127.0.0.1/preview" + trackId + ".mp3"),
                shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    @Test
    public void aRecognizedSongShowsItsPagesAndJoinsTheLibraryWithTheAlbumCover() {
        open(new Intent(RuntimeEnvironment.getApplication(), SongDetailsActivity.class)
                .putExtra("result_string", recognition("Harder")));

        assertEquals("Harder", text(R.id.track_details_name));
        assertEquals("Daft Punk", text(R.id.track_details_artist));
        assertEquals(screen.getString(R.string.open_spotify), text(R.id.track_details_open));
        FloatingActionButton play = screen.findViewById(R.id.track_details_fab);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The expected tint comes from SongDetailsActivity's static colors array at index
        // trackColor, so the test follows whichever index the activity holds.
        assertEquals(screen.getResources().getColor(SongDetailsActivity.colors[SongDetailsActivity.trackColor]),
                play.getBackgroundTintList().getDefaultColor());
        assertEquals("Discovery", text(R.id.album_fragment_title_big));
        assertEquals(screen.getString(R.string.album_txt) + "Discovery", text(R.id.album_fragment_title));
        // Only the trailing year is checked, which leaves the format of the rest of the date text
        // free.
        assertTrue(text(R.id.album_fragment_released).endsWith("2001"));
        assertEquals(screen.getString(R.string.lable_txt) + "Parlophone", text(R.id.album_fragment_label));
        assertEquals(screen.getString(R.string.type_txt) + "album", text(R.id.album_fragment_type));
        assertEquals("Voyager", ((TextView) row(R.id.artist_fragment_song_recycler, 1, R.id.single_track_title)).getText().toString());
        assertEquals("Homework", ((TextView) row(R.id.artist_fragment_album_recycler, 1, R.id.single_track_title)).getText().toString());
        // The artist name is awaited separately because it may appear after the row counts that
        // open waited for.
        waitUntil(() -> "Daft Punk".equals(text(R.id.artist_fragment_name)));

        // Opening a recognized song stores it in the library, so exactly one entry is expected.
        List<Music> library = LibraryFragment.getRecentMusics(screen);
        assertEquals(1, library.size());
        assertEquals("Harder", library.get(0).getTitle());
        // Following the test name, the stored artist image URL is expected to hold the album cover
        // value served for this song.
        assertEquals("c302127b", library.get(0).getArtistImageUrl());

        screen.findViewById(R.id.video_fragment_video_box).performClick();
        assertEquals("vnd.youtube:yt1", shadowOf(screen).getNextStartedActivity().getDataString());

        play.performClick();
        assertPlaying(3135556);

        // With this on, an intent that no registered activity resolves makes startActivity throw
        // ActivityNotFoundException. The next assertion expects the not-found toast in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BottomSheetDialog sheet = sheet(screen.findViewById(R.id.track_details_more));
        sheet.findViewById(R.id.track_menu_spotify).performClick();
        assertEquals(screen.getString(R.string.spotiy_not_found), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.track_menu_view_artist).performClick();
        // The artist entry passes a parcelled Artist, and its id 27 matches the artist paths that
        // the catalogue requests use.
        assertEquals(27, ((Artist) shadowOf(screen).getNextStartedActivity().getParcelableExtra("artist")).getId());
    }

    @Test
    public void aDeezerTrackShowsItsPagesAndEachPlayStopsTheOneBefore() {
        Track track = new Gson().fromJson(track(3135557, "Crescendolls"), Track.class);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The intent is started from a plain host activity. Robolectric only records it, so it is
        // taken from the host and used to build SongDetailsActivity.
        SongDetailsActivity.startSongActivityForTrack(track, track.getAlbum(), null, host);
        open(shadowOf(host).getNextStartedActivity());

        assertEquals("Crescendolls", text(R.id.track_details_name));
        assertEquals(screen.getString(R.string.open_deezer), text(R.id.track_details_open));
        assertEquals("Discovery", text(R.id.album_fragment_title_big));
        assertEquals("Daft Punk", text(R.id.artist_fragment_name));

        screen.findViewById(R.id.track_details_fab).performClick();
        assertPlaying(3135557);
        // The first player is kept so that, after the next play, the test can show it has left the
        // STARTED state.
        MediaPlayer first = players.get(players.size() - 1);
        row(R.id.album_fragment_recycler, 0, R.id.single_track_play).performClick();
        assertPlaying(3135556);
        // Playing another track must stop the previous player, not run two previews at once.
        assertFalse(shadowOf(first).getState() == ShadowMediaPlayer.State.STARTED);
        row(R.id.artist_fragment_song_recycler, 1, R.id.single_track_play).performClick();
        assertPlaying(3135558);

        ((RecyclerView) screen.findViewById(R.id.album_fragment_recycler)).getChildAt(1).performClick();
        // Row 1 of the album page is the track already on screen, 3135557, and tapping it starts a
        // new screen with a Track extra.
        assertEquals(3135557, ((Track) shadowOf(screen).getNextStartedActivity().getParcelableExtra("track")).getId());
        ((RecyclerView) screen.findViewById(R.id.artist_fragment_album_recycler)).getChildAt(1).performClick();
        // Tapping an album row on the artist page passes a parcelled Deezer Album, and the second
        // album listed is expected here.
        assertEquals("Homework", ((com.deezer.sdk.model.Album) shadowOf(screen).getNextStartedActivity()
                .getParcelableExtra("album")).getTitle());

        BottomSheetDialog sheet = sheet(row(R.id.album_fragment_recycler, 0, R.id.single_track_more));
        assertEquals("Harder", ((TextView) sheet.findViewById(R.id.track_menu_title)).getText().toString());
        // A sheet opened from a Deezer track row hides the video entry.
        assertEquals(View.GONE, sheet.findViewById(R.id.track_menu_youtube).getVisibility());
        sheet.findViewById(R.id.track_menu_deezer).performClick();
        // The Deezer entry opens the web page of the row's track, built from its id 3135556.
        assertEquals("https://www.deezer.com/track/3135556", shadowOf(screen).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.track_menu_share).performClick();
        // Share goes through a chooser, and only the intent's action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        sheet.findViewById(R.id.track_menu_view_artist).performClick();
        assertEquals(27, ((Artist) shadowOf(screen).getNextStartedActivity().getParcelableExtra("artist")).getId());
    }

    @Test
    public void pagesShownAgainListEachRowOnce() {
        Track track = new Gson().fromJson(track(3135557, "Crescendolls"), Track.class);
        open(new Intent(RuntimeEnvironment.getApplication(), SongDetailsActivity.class)
                .putExtra("track", track).putExtra("album", track.getAlbum()));

        // the pager detaches a page that leaves its window and attaches it again: the view is rebuilt
        FragmentManager fragments = ((SongDetailsActivity) screen).getSupportFragmentManager();
        // Only the album and artist pages are detached and attached again. commitNow runs each
        // transaction at once, so each view is rebuilt before the next page is touched.
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof AlbumFragment || page instanceof ArtistFragment) {
                fragments.beginTransaction().detach(page).commitNow();
                fragments.beginTransaction().attach(page).commitNow();
            }
        }
        // Each of the three paths must have been requested twice: once on the first display and
        // once after the rebuild.
        waitUntil(() -> hits.get("/album/302127") == 2 && hits.get("/artist/27/top") == 2 && hits.get("/artist/27/albums") == 2);
        settle();
        // The counts stay at 2, 3 and 2 after the second load. An adapter that appended the new
        // rows would report 4, 6 and 4.
        assertEquals(2, items(R.id.album_fragment_recycler));
        assertEquals(3, items(R.id.artist_fragment_song_recycler));
        assertEquals(2, items(R.id.artist_fragment_album_recycler));
    }

    @Test
    public void aDeezerTrackWithoutArtistOpensItsSheetAndPlays() {
        // This track has only an id, a title and a preview, with no artist or album, so open,
        // which waits for album and artist rows, is not used.
        Track track = new Gson().fromJson("{\"id\":3135557,\"title\":\"Crescendolls\",\"preview\":\"http://127.0.0.1/preview3135557.mp3\"}",
                Track.class);
        screen = Robolectric.buildActivity(SongDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SongDetailsActivity.class).putExtra("track", track)).setup().get();

        BottomSheetDialog sheet = sheet(screen.findViewById(R.id.track_details_more));
        assertEquals("Crescendolls", ((TextView) sheet.findViewById(R.id.track_menu_title)).getText().toString());
        sheet.dismiss();
        screen.findViewById(R.id.track_details_fab).performClick();
        // The fab plays the preview field of the track itself, 3135557.
        assertPlaying(3135557);
    }
}
