/*
 * Shows one Deezer album: header views for its cover, title, release date, label and record type,
 * plus a list of its tracks. The album id comes from the "albumId" argument or from setAlbumId.
 * Once the views and the TracksAdapter exist, onCreateView starts an asynchronous album request,
 * and its result fills the header and replaces trackList, which the adapter shares. Track taps
 * open the song screen, call TrackDetailsFragment.showTrackMore, or start playback through
 * DeezerPlayerUtil. When the host is SongDetailsActivity, the loaded album's big image URL is also
 * passed to its addToLibrary.
 */
package com.jaltara.shazum.song.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.jaltara.shazum.R;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.jaltara.shazum.song.adapters.TracksAdapter;
import com.jaltara.shazum.utils.DeezerPlayerUtil;
import com.jaltara.shazum.utils.DeezerUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {
    /**
     * Must be a decimal string, because onCreateView parses it with Long.parseLong, which throws
     * NumberFormatException otherwise.
     */
    private String albumId;
    private AppCompatTextView bigTitle;
    private AppCompatTextView title;
    private AppCompatTextView released;
    private AppCompatTextView type;
    private AppCompatImageView image;
    private AppCompatTextView label;
    private TracksAdapter tracksAdapter;

    /**
     * Shared by reference with tracksAdapter. Because the field outlives the view, tracks loaded
     * earlier still show when the view is created again.
     */
    List<Track> trackList = new ArrayList<>();

    /**
     * Only takes effect if called before onCreateView. When the fragment has arguments, onCreate
     * overwrites it with the "albumId" argument, even if that argument is absent and so null.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public AlbumFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.albumId = getArguments().getString("albumId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        bigTitle = view.findViewById(R.id.album_fragment_title_big);
        title = view.findViewById(R.id.album_fragment_title);
        released = view.findViewById(R.id.album_fragment_released);
        label = view.findViewById(R.id.album_fragment_label);
        type = view.findViewById(R.id.album_fragment_type);
        image = view.findViewById(R.id.album_fragment_image);

        RecyclerView recyclerView = view.findViewById(R.id.album_fragment_recycler);
        // The adapter is created before the request starts, so the result callback has an adapter
        // to notify.
        tracksAdapter = new TracksAdapter(trackList);
        tracksAdapter.setTracksActionsListener(tracksActionsListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tracksAdapter);
        tracksAdapter.notifyDataSetChanged();

        // Without an id no request is sent, and the header views stay as inflated.
        if (albumId != null) {
            getAlbum(Long.parseLong(albumId));
        }

        return view;
    }

    private void getAlbum(long albumId) {
        JsonRequestListener listener = new JsonRequestListener() {
            public void onResult(Object result, Object requestId) {
                // requestAlbum produces an Album result; a null result leaves the screen
                // unchanged.
                Album album = (Album) result;
                if (album != null) {
                    bindAlbum(album);
                    // Only a SongDetailsActivity host is handed the big image URL.
                    if (getActivity() instanceof SongDetailsActivity)
                        ((SongDetailsActivity) getActivity()).addToLibrary(album.getBigImageUrl());
                }
            }

            public void onUnparsedResult(String requestResponse, Object requestId) {
            }

            // Failures are only logged, with the request id set below.
            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
                Log.d("Error: ", requestId.toString());
            }
        };

        DeezerRequest request = DeezerRequestFactory.requestAlbum(albumId);
        // The id is the numeric album id followed by "a"; for example, album 302127 gives
        // "302127a".
        request.setId(albumId + "a"); // identifies this request
        // The request is asynchronous; bindAlbum checks visibility because the fragment may no
        // longer be shown when the result arrives.
        DeezerUtil.getDeezerConnect(getContext()).requestAsync(request, listener);
    }

    private void bindAlbum(Album album) {

        // When the fragment is not visible, nothing is bound, including the track list.
        if (!isVisible()) return;

        Glide.with(getContext())
                .load(album.getBigImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(image);


        bigTitle.setText(album.getTitle());
        // The label text comes from the string resource and is joined directly to the value, so
        // any separator must be part of the resource.
        String textToSet = getString(R.string.album_txt) + album.getTitle();
        title.setText(textToSet);

        // Each optional field hides its view when the value is null instead of showing an empty
        // label.
        if (album.getReleaseDate() != null) {
            textToSet = getString(R.string.released_txt) + getDateAndYear(album.getReleaseDate().toString());
            released.setText(textToSet);
        } else released.setVisibility(View.GONE);

        if (album.getLabel() != null) {
            textToSet = getString(R.string.lable_txt) + album.getLabel();
            label.setText(textToSet);
        } else label.setVisibility(View.GONE);

        if (album.getRecordType() != null) {
            textToSet = getString(R.string.type_txt) + album.getRecordType();
            type.setText(textToSet);
        } else type.setVisibility(View.GONE);

        // Tracks replace the ones kept from an earlier view of this fragment.
        if (!album.getTracks().isEmpty()) {
            trackList.clear();
            trackList.addAll(album.getTracks());
            // Making the adapter use this album gives every row the same cover and passes a
            // non-null album to onMoreSelected and onPlayClicked.
            tracksAdapter.setAlbum(album);
            tracksAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shortens a date string by keeping its first 11 characters and everything from index 29 on.
     * If anything throws, the input is returned unchanged.
     */
    public static String getDateAndYear(String dateToConvert) {
        String result = dateToConvert;
        try {
            // For a 34-character input, this keeps characters 0–10 and 29–33, giving 16
            // characters. An input shorter than 29 characters throws here, and a null input throws
            // NullPointerException; the first case returns the input unchanged and the second
            // returns null.
            result = dateToConvert.substring(0, 11) + dateToConvert.substring(29);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Handles track row taps using the album the adapter chose, which here is the loaded album
     * once bindAlbum has set it.
     */
    TracksAdapter.TracksActionsListener tracksActionsListener = new TracksAdapter.TracksActionsListener() {
        @Override
        public void onSelected(Track track, Album albumCover, int position) {
            // Opens the song screen with the track and its album; the third argument is always
            // null from this fragment.
            SongDetailsActivity.startSongActivityForTrack(track, albumCover, null, getContext());
        }

        @Override
        public void onMoreSelected(Track track, Album albumCover, int position) {
            // albumCover must not be null or getCoverUrl throws.
            TrackDetailsFragment.showTrackMore(
                    track.getTitle(),
                    track.getArtist().getName(),
                    albumCover.getCoverUrl(),
                    track.getId() + "",
                    null,
                    null,
                    track.getArtist(),
                    getActivity(),
                    false);
        }

        @Override
        public void onPlayClicked(Track track, Album albumCover, int position) {
            // Playback uses the album's big image URL, so albumCover must be non-null here as
            // well.
            DeezerPlayerUtil.playDeezerTrack(getActivity(),
                    track.getTitle(),
                    track.getArtist().getName(),
                    albumCover.getBigImageUrl(),
                    track.getId());
        }
    };
}
