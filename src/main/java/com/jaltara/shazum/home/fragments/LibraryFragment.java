/*
 * Shows a two-column grid of songs kept as Gson JSON strings in a private SharedPreferences string
 * set, and offers static helpers to add, remove and read those entries. The fragment refills its
 * list from storage in onStart and again whenever the "more" bottom sheet closes. Selecting a card
 * wraps the song in a recognition-style response and opens the details screen. Playing a card
 * starts Deezer playback only when a Deezer track id exists. The musicList field is shared with
 * the adapter, so it is always changed in place.
 */
package com.jaltara.shazum.home.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltara.shazum.R;
import com.jaltara.shazum.database.ARCloudMusicResponse;
import com.jaltara.shazum.database.ExternalMetadata;
import com.jaltara.shazum.database.Metadata;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.home.adapters.LibraryAdapter;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.jaltara.shazum.song.fragments.TrackDetailsFragment;
import com.jaltara.shazum.utils.DeezerPlayerUtil;
import com.jaltara.shazum.utils.SpacingItemDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LibraryFragment extends Fragment {

    private static String librarySharedPreference = "LIBRARY";
    private static String recentMusicRecognized = "recent_musics";

    RecyclerView recyclerView;
    RelativeLayout emptyBox;
    /**
     * The adapter keeps this same list object, so loadRecent clears and refills it rather than
     * assigning a new list; a new list would leave the grid showing stale items.
     */
    List<Music> musicList = new ArrayList<>();
    LibraryAdapter libraryAdapter;

    BottomSheetDialog bottomSheetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);

        recyclerView = view.findViewById(R.id.library_fragment_recycler);
        emptyBox = view.findViewById(R.id.library_fragment_empty_box);

        libraryAdapter = new LibraryAdapter(musicList);
        libraryAdapter.setLibraryActionsListener(libraryActionsListener);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The span count of 2 matches the grid layout manager, and the 12dp gap is converted to
        // pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, SpacingItemDecoration.dpToPx(getContext(), 12), true));
        recyclerView.setAdapter(libraryAdapter);

        libraryAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here rebuilds the grid from storage each time the fragment becomes visible
        // again, such as after returning from the details screen.
        loadRecent();
    }

    LibraryAdapter.LibraryActionsListener libraryActionsListener = new LibraryAdapter.LibraryActionsListener() {
        @Override
        public void onSelected(Music music, int position) {
            // The song is wrapped as a one-element music list inside metadata, giving the same
            // shape as a recognition result, so the details screen can read it from the
            // "result_string" extra.
            ARCloudMusicResponse arCloudMusicResponse = new ARCloudMusicResponse();
            Metadata metadata = new Metadata();

            // This local list shadows the field, so the grid's list is left untouched.
            List<Music> musicList = new ArrayList<>();
            musicList.add(music);

            metadata.setMusic(musicList);

            arCloudMusicResponse.setMetadata(metadata);

            Intent intent = new Intent(getContext(), SongDetailsActivity.class);
            intent.putExtra("result_string", new Gson().toJson(arCloudMusicResponse));
            getContext().startActivity(intent);
        }

        @Override
        public void onMoreClicked(Music music, int position) {

            // Only the first artist is used; with no artists the name stays an empty string.
            String artistName = "";
            if (music.getArtists() != null && !music.getArtists().isEmpty()) {
                artistName = music.getArtists().get(0).getName();
            }

            ExternalMetadata externalMetadata = music.getExternalMetadata();
            String deezerTrackId = null;
            String youtubeTrackId = null;
            String spotifyTrackId = null;

            if (externalMetadata != null) {
                if (music.getExternalMetadata().getYoutube() != null) {
                    youtubeTrackId = music.getExternalMetadata().getYoutube().getVid();
                }

                if (music.getExternalMetadata().getDeezer() != null && music.getExternalMetadata().getDeezer().getTrack() != null) {
                    deezerTrackId = music.getExternalMetadata().getDeezer().getTrack().getId();
                }

                if (music.getExternalMetadata().getSpotify() != null && music.getExternalMetadata().getSpotify().getTrack() != null) {
                    spotifyTrackId = music.getExternalMetadata().getSpotify().getTrack().getId();
                }
            }

            bottomSheetDialog = TrackDetailsFragment.showTrackMore(music.getTitle(), artistName, music.getArtistImageUrl(), deezerTrackId, spotifyTrackId, youtubeTrackId, null, getActivity(), true);
            // The grid is rebuilt from storage once the sheet closes.
            bottomSheetDialog.setOnDismissListener(dialogInterface -> {
                loadRecent();
            });
        }

        @Override
        public void onPlayMusic(Music music, int position) {
            String artistName = "";

            if (music.getArtists() != null && !music.getArtists().isEmpty()) {
                artistName += music.getArtists().get(0).getName();
            }

            if (music.getExternalMetadata() != null && music.getExternalMetadata().getDeezer() != null && music.getExternalMetadata().getDeezer().getTrack() != null) {
                String trackId = music.getExternalMetadata().getDeezer().getTrack().getId();

                // Only null is checked here; Long.valueOf throws NumberFormatException if the id
                // is not numeric.
                if (trackId != null) {
                    DeezerPlayerUtil.playDeezerTrack(
                            getActivity(),
                            music.getTitle(),
                            artistName,
                            music.getArtistImageUrl(),
                            Long.valueOf(trackId));
                }
            }
        }
    };

    /**
     * Replaces the list with what is stored, so removing the last song empties the grid.
     */
    public void loadRecent() {
        // Requires onCreateView to have run, since the adapter and empty box are used below. When
        // the fragment has no context, the old list is kept but the adapter and empty box are
        // still updated.
        if (getContext() != null) {
            musicList.clear();
            musicList.addAll(getRecentMusics(getContext()));
        }
        libraryAdapter.notifyDataSetChanged();

        if (musicList.isEmpty()) {
            emptyBox.setVisibility(View.VISIBLE);
        } else {
            emptyBox.setVisibility(View.GONE);
        }
    }

    public static void addToLibrary(Music music, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(librarySharedPreference, Context.MODE_PRIVATE);

        // When the key is absent, the empty default is returned, so the loop and merge still work
        // on a first add.
        Set<String> musics = sharedPreferences.getStringSet(recentMusicRecognized, new ArraySet<>());
        if (musics != null) {
            // A fresh set is built because the instance returned by getStringSet must not be
            // modified. A set drops an exact duplicate JSON string, but a song differing in any
            // field gets a second entry. Adding it first does not make it first when the set is
            // iterated.
            Set<String> musicsUpdated = new ArraySet<>();
            musicsUpdated.add(new Gson().toJson(music));
            musicsUpdated.addAll(musics);

            // The key is removed and then written again, each through its own asynchronous apply.
            sharedPreferences.edit().remove(recentMusicRecognized).apply();
            sharedPreferences.edit().putStringSet(recentMusicRecognized, musicsUpdated).apply();
        }
    }

    public static void removeFromLibrary(String title, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(librarySharedPreference, Context.MODE_PRIVATE);

        Set<String> musics = sharedPreferences.getStringSet(recentMusicRecognized, new ArraySet<>());
        Set<String> musicsUpdated = new ArraySet<>();

        if (musics != null) {
            for (String m : musics) {
                Music music = new Gson().fromJson(m, Music.class);
                // Titles are compared after trimming, and every matching entry is dropped. For
                // example, removing "Song" also removes a stored "Song ".
                if (!music.getTitle().trim().equals(title.trim())) {
                    musicsUpdated.add(m);
                }
            }

            sharedPreferences.edit().remove(recentMusicRecognized).apply();
            sharedPreferences.edit().putStringSet(recentMusicRecognized, musicsUpdated).apply();
        }
    }

    /**
     * Reads the set again on every call.
     */
    public static List<Music> getRecentMusics(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(librarySharedPreference, Context.MODE_PRIVATE);

        Set<String> musics = sharedPreferences.getStringSet(recentMusicRecognized, new ArraySet<>());
        List<Music> musicList = new ArrayList<>();

        if (musics != null) {
            for (String m : musics) {
                // Each stored string is parsed back into a Music object. The list order follows
                // the set's iteration order, not the order in which songs were added.
                Music music = new Gson().fromJson(m, Music.class);
                musicList.add(music);
            }
        }

        return musicList;
    }

}
