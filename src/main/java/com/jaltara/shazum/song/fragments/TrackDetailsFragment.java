/*
 * Shows the details of one recognised song, taken either from a stored `Music` record or a Deezer
 * `Track`, and wires buttons that open it in Spotify or Deezer, play it through
 * `DeezerPlayerUtil`, or open a bottom-sheet menu. The data arrives through the fragment arguments
 * or the setters before the view exists. `onCreateView` finds the views and then hands them to
 * `bindMusic` and/or `bindTrack`, which fill the text and set the click listeners. The static
 * `showTrackMore` builds that same menu for any caller, hiding each row whose id is missing.
 */
package com.jaltara.shazum.song.fragments;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.home.fragments.LibraryFragment;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.jaltara.shazum.utils.DeezerPlayerUtil;
import com.jaltara.shazum.utils.IntentHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TrackDetailsFragment extends Fragment {

    /**
     * At most one of `track` and `music` is usually set; both are read only when the view is
     * created.
     */
    Track track;
    Music music;
    Artist deezerArtist;

    AppCompatTextView name, artist;
    AppCompatButton open;
    AppCompatImageView more;
    FloatingActionButton floatingActionButton;

    public TrackDetailsFragment() {
        // Required empty public constructor
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setDeezerArtist(Artist deezerArtist) {
        this.deezerArtist = deezerArtist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they replace values given through the setters, and a missing key
        // yields null for that field.
        if (getArguments() != null) {
            music = getArguments().getParcelable("music");
            track = getArguments().getParcelable("track");
            deezerArtist = getArguments().getParcelable("artist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_details, container, false);

        name = view.findViewById(R.id.track_details_name);
        artist = view.findViewById(R.id.track_details_artist);
        open = view.findViewById(R.id.track_details_open);
        more = view.findViewById(R.id.track_details_more);
        floatingActionButton = view.findViewById(R.id.track_details_fab);
        // The tint comes from static state on `SongDetailsActivity`, so `trackColor` must be a
        // valid index into `colors` before this view is built.
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(SongDetailsActivity.colors[SongDetailsActivity.trackColor])));

        // Music is bound first; if a track is also present, `bindTrack` runs after it and its
        // title, texts and listeners replace the ones set here.
        if (music != null) {
            bindMusic(music);
        }
        if (track != null) {
            bindTrack(track);
        }

        return view;
    }

    private void bindMusic(Music music) {
        name.setText(music.getTitle());
        String artistName = "";
        // With no artists, `artistName` stays "" for the menu and share text, and the artist view
        // keeps its layout text.
        if (music.getArtists() != null && !music.getArtists().isEmpty()) {
            artistName = music.getArtists().get(0).getName();
            artist.setText(music.getArtists().get(0).getName());
        }
        String spotifyTrackId = null;
        // The play button and the menu button start hidden and are shown only when a usable Deezer
        // id is found below, so their listeners can fire only in that case.
        floatingActionButton.hide();

        more.setVisibility(View.GONE);
        if (music.getExternalMetadata() != null) {
            if (music.getExternalMetadata().getSpotify() != null &&
                    music.getExternalMetadata().getSpotify().getTrack() != null &&
                    music.getExternalMetadata().getSpotify().getTrack().getId() != null) {
                spotifyTrackId = music.getExternalMetadata().getSpotify().getTrack().getId();
                open.setText(getString(R.string.open_spotify));
                // Lambdas may capture only effectively final locals, hence these copies of values
                // that are reassigned above.
                String finalArtistName = artistName;
                String finalSpotifyTrackId = spotifyTrackId;
                open.setOnClickListener(view -> IntentHelper.openInSpotify(music.getTitle(), finalArtistName, finalSpotifyTrackId, getActivity()));
            }
            // The Deezer id must be non-null and non-blank after trimming; an id of "  " leaves
            // the play and menu buttons hidden.
            if (music.getExternalMetadata().getDeezer() != null &&
                    music.getExternalMetadata().getDeezer().getTrack() != null &&
                    music.getExternalMetadata().getDeezer().getTrack().getId() != null &&
                    !music.getExternalMetadata().getDeezer().getTrack().getId().trim().isEmpty()) {
                floatingActionButton.show();
                more.setVisibility(View.VISIBLE);

                // Spotify takes priority for the open button; Deezer is used only when no Spotify
                // id was found. With neither, the button keeps its layout text and gets no
                // listener here.
                if (spotifyTrackId == null) {
                    open.setText(getString(R.string.open_deezer));
                    open.setOnClickListener(view -> IntentHelper.openTrackInDeezer(
                            music.getExternalMetadata().getDeezer().getTrack().getId(),
                            getContext()));
                }
            }
            // A null video id makes the menu hide its YouTube row.
            String youtubeVid = null;
            if (music.getExternalMetadata().getYoutube() != null)
                youtubeVid = music.getExternalMetadata().getYoutube().getVid();

            String finalArtistName1 = artistName;
            String finalSpotifyTrackId1 = spotifyTrackId;
            String finalYoutubeVid = youtubeVid;
            more.setOnClickListener(view ->
                    showTrackMore(music.getTitle(),
                        finalArtistName1, deezerArtist != null? deezerArtist.getSmallImageUrl() : null,
                        music.getExternalMetadata().getDeezer().getTrack().getId(),
                        finalSpotifyTrackId1, finalYoutubeVid, deezerArtist, getActivity(), false)
            );
            floatingActionButton.setOnClickListener(view -> {
                // The Deezer id is stored as text and is parsed to a long here for the player.
                DeezerPlayerUtil.playDeezerTrack(getActivity(), music.getTitle(),
                        finalArtistName1, deezerArtist != null? deezerArtist.getBigImageUrl() : null,
                        Long.valueOf(music.getExternalMetadata().getDeezer().getTrack().getId()));
            });
        }
    }

    private void bindTrack(Track track) {
        name.setText(track.getTitle());
        // A missing artist gives "" as the name passed to the menu, the share text and the player.
        String artistName = track.getArtist() != null ? track.getArtist().getName() : "";
        if (track.getArtist() != null)
        artist.setText(track.getArtist().getName());

        // The numeric track id is turned into text by appending "", for example 3135556 becomes
        // "3135556". Spotify and YouTube ids are null, so those menu rows are hidden.
        more.setOnClickListener(view ->
                showTrackMore(track.getTitle(), artistName,
                deezerArtist != null? deezerArtist.getSmallImageUrl() : null,
                track.getId() + "", null, null, deezerArtist, getActivity(), false)
        );

        floatingActionButton.setOnClickListener(view -> {
                DeezerPlayerUtil.playDeezerTrack(getActivity(), track.getTitle(),
                        artistName, deezerArtist != null? deezerArtist.getBigImageUrl() : null,
                        track.getId());
        });

        open.setText(getString(R.string.open_deezer));
        open.setOnClickListener(view ->
                IntentHelper.openTrackInDeezer(track.getId() + "", getContext()));
    }

    /**
     * Inflates the track menu into a new bottom sheet, shows it, and returns the dialog already
     * visible. A null id or artist hides its row; the library-removal row appears only when
     * `removeLibrary` is true.
     */
    public static BottomSheetDialog showTrackMore(String title, String artistName, String artistImage, String deezerTrackId,
                  String spotifyTrackId, String youtubeVid,
                  Artist deezerArtist, Activity activity,
                  boolean removeLibrary) {
        // A one-element array lets the dismiss lambda reassign the dialog to null, which a plain
        // local captured by a lambda cannot allow.
        final BottomSheetDialog[] bottomSheetDialog = {new BottomSheetDialog(activity)};
        View trackMore = LayoutInflater.from(activity).inflate(R.layout.track_more_menu, null, false);

        AppCompatImageView image = trackMore.findViewById(R.id.track_menu_image);
        // A null image URL leaves the image view with whatever the layout sets.
        if (artistImage != null) {
            Glide.with(activity).load(artistImage)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(image);
        }

        AppCompatTextView trackTitle = trackMore.findViewById(R.id.track_menu_title);
        trackTitle.setText(title);

        AppCompatTextView artist = trackMore.findViewById(R.id.track_menu_artist);
        artist.setText(artistName);

        LinearLayoutCompat spotifyLayout = trackMore.findViewById(R.id.track_menu_spotify);
        LinearLayoutCompat deezerLayout = trackMore.findViewById(R.id.track_menu_deezer);
        LinearLayoutCompat youtubeLayout = trackMore.findViewById(R.id.track_menu_youtube);
        LinearLayoutCompat remove = trackMore.findViewById(R.id.track_menu_remove_library);
        LinearLayoutCompat viewArtist = trackMore.findViewById(R.id.track_menu_view_artist);
        LinearLayoutCompat share = trackMore.findViewById(R.id.track_menu_share);

        // Listeners are still attached to hidden rows, but a row that is GONE cannot be clicked.
        if (spotifyTrackId == null)
            spotifyLayout.setVisibility(View.GONE);

        spotifyLayout.setOnClickListener(v -> {
            IntentHelper.openInSpotify(title, artistName, spotifyTrackId, activity);
        });

        if (deezerTrackId == null)
            deezerLayout.setVisibility(View.GONE);

        deezerLayout.setOnClickListener(v -> {
            IntentHelper.openTrackInDeezer(deezerTrackId, activity);
        });

        if (youtubeVid == null)
            youtubeLayout.setVisibility(View.GONE);

        youtubeLayout.setOnClickListener(v -> VideoFragment.watchYoutubeVideo(activity, youtubeVid));

        if (deezerArtist == null)
            viewArtist.setVisibility(View.GONE);

        // Opens the song screen with only the artist, passing null for the other two arguments.
        viewArtist.setOnClickListener(v -> SongDetailsActivity.startSongActivityForTrack(
                null,null,
                deezerArtist, activity));

        remove.setVisibility(removeLibrary? View.VISIBLE:View.GONE);
        // Removal is keyed by the track title; the sheet is then dismissed so the removed entry is
        // not acted on again.
        remove.setOnClickListener(v -> {
            LibraryFragment.removeFromLibrary(title, activity);
            bottomSheetDialog[0].dismiss();
        });

        // The shared text is the `share_text` string, the title, the `by` string and the artist,
        // for example share_text + "Song" + " " + by + " " + "Band".
        share.setOnClickListener(v ->
                IntentHelper.shareText("",
                        activity.getString(R.string.share_text) + title + " " + activity.getString(R.string.by) + " " + artistName,
                        activity));

        // The dismiss listener clears the array slot, but the reference returned to the caller is
        // unaffected.
        bottomSheetDialog[0].setContentView(trackMore);
        bottomSheetDialog[0].setOnDismissListener(dialogInterface -> {
            bottomSheetDialog[0] = null;
        });
        bottomSheetDialog[0].show();
        return bottomSheetDialog[0];
    }
}
