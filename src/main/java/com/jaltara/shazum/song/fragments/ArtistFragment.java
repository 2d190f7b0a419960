/*
 * Shows a Deezer artist's name and round image, with their top tracks and their albums in two
 * RecyclerViews. The artist and its id come from the "artist" and "artistId" arguments or from the
 * setters. onCreateView connects the two adapters to trackList and albumList and binds the artist
 * if known; given an id, it starts two asynchronous requests whose results replace those lists.
 * Track taps open the song screen, call showTrackMore, or start playback through DeezerPlayerUtil.
 * Album taps open the song screen for the album, or call showTrackMore with the album's title,
 * record type and cover and this fragment's artist.
 */
package com.jaltara.shazum.song.fragments;

import android.os.Bundle;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.PaginatedList;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.jaltara.shazum.R;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.jaltara.shazum.song.adapters.AlbumsAdapter;
import com.jaltara.shazum.song.adapters.TracksAdapter;
import com.jaltara.shazum.utils.DeezerPlayerUtil;
import com.jaltara.shazum.utils.DeezerUtil;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends Fragment {


    /**
     * Parsed with Long.parseLong in onCreateView, so it must be a decimal string.
     */
    private String artistId;
    /**
     * Used for the header and passed to the album "more" action; it may stay null when only an id
     * was given.
     */
    private Artist artist;

    AppCompatTextView name;
    AppCompatImageView image;

    RecyclerView songsRecycler;
    RecyclerView albumsRecycler;
    TracksAdapter tracksAdapter;
    AlbumsAdapter albumsAdapter;

    List<Track> trackList = new ArrayList<>();
    List<Album> albumList = new ArrayList<>();

    /**
     * If the fragment is already visible, the header is redrawn at once; otherwise onCreateView
     * binds it later.
     */
    public void setArtist(Artist artist) {
        this.artist = artist;
        if (isVisible()) bindArtist(this.artist);
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public ArtistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, both fields are replaced, with null for any key that is
            // absent.
            this.artistId = getArguments().getString("artistId");
            this.artist = getArguments().getParcelable("artist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);

        name = view.findViewById(R.id.artist_fragment_name);
        image = view.findViewById(R.id.artist_fragment_image);
        songsRecycler = view.findViewById(R.id.artist_fragment_song_recycler);
        albumsRecycler = view.findViewById(R.id.artist_fragment_album_recycler);

        tracksAdapter = new TracksAdapter(trackList);
        tracksAdapter.setTracksActionsListener(tracksActionsListener);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        songsRecycler.setAdapter(tracksAdapter);
        tracksAdapter.notifyDataSetChanged();

        albumsAdapter = new AlbumsAdapter(albumList);
        albumsAdapter.setAlbumsActionsListener(albumsActionsListener);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        albumsRecycler.setAdapter(albumsAdapter);
        albumsAdapter.notifyDataSetChanged();

        // The header can be shown straight from the arguments, before any network call.
        if (artist != null) {
            bindArtist(artist);
        }
        // Both requests start together, and each result replaces only its own list, so either may
        // finish first.
        if (artistId != null) {
            getTopTracks(Long.parseLong(artistId), "0");
            getTopAlbums(Long.parseLong(artistId));
        }

        return view;
    }

    /**
     * Needs the views created in onCreateView; setArtist calls this only when the fragment is
     * visible. CircleCrop gives the image its round shape.
     */
    public void bindArtist(Artist artist) {
        name.setText(artist.getName());
        Glide.with(getContext())
                .load(artist.getMediumImageUrl())
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(image);
    }

    /**
     * The index string is sent as the request's "index" parameter; onCreateView passes "0".
     */
    public void getTopTracks(long id, String index) {
        JsonRequestListener listener = new JsonRequestListener() {

            public void onResult(Object result, Object requestId) {
                // Artist top-track requests produce a PaginatedList of Track.
                PaginatedList<Track> list = (PaginatedList<Track>) result;
                // The new page replaces the tracks kept from an earlier load.
                trackList.clear();
                trackList.addAll(list);
                tracksAdapter.notifyDataSetChanged();
            }

            public void onUnparsedResult(String requestResponse, Object requestId) {
            }

            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
            }
        };

        DeezerRequest request = DeezerRequestFactory.requestArtistTopTracks(id);
        // Both artist requests use the same id, the class's simple name, so requestId alone does
        // not tell them apart.
        request.setId(ArtistFragment.class.getSimpleName()); // identifies this request
        request.addParam("index", index);
        // The asynchronous result reaches onResult, which replaces trackList and notifies the
        // adapter.
        DeezerUtil.getDeezerConnect(getContext()).requestAsync(request, listener);
    }

    private void getTopAlbums(long artistId) {
        JsonRequestListener listener = new JsonRequestListener() {

            public void onResult(Object result, Object requestId) {
                // Artist album requests produce a PaginatedList of Album.
                PaginatedList<Album> list = (PaginatedList<Album>) result;
                // Replaces the albums kept from an earlier view of this fragment.
                albumList.clear();
                albumList.addAll(list);
                albumsAdapter.notifyDataSetChanged();
            }

            public void onUnparsedResult(String requestResponse, Object requestId) {
            }

            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
            }
        };

        DeezerRequest request = DeezerRequestFactory.requestArtistAlbums(artistId);
        // No "index" parameter is added here, unlike getTopTracks.
        request.setId(ArtistFragment.class.getSimpleName()); // identifies this request
        DeezerUtil.getDeezerConnect(getContext()).requestAsync(request, listener);
    }


    /**
     * setAlbum is never called on this adapter, so albumCover is each track's own album, and
     * onMoreSelected and onPlayClicked need every track to carry one.
     */
    TracksAdapter.TracksActionsListener tracksActionsListener = new TracksAdapter.TracksActionsListener() {
        @Override
        public void onSelected(Track track, Album albumCover, int position) {
            SongDetailsActivity.startSongActivityForTrack(track, albumCover, null, getContext());
        }

        @Override
        public void onMoreSelected(Track track, Album albumCover, int position) {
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
            DeezerPlayerUtil.playDeezerTrack(getActivity(),
                    track.getTitle(),
                    track.getArtist().getName(),
                    albumCover.getBigImageUrl(),
                    track.getId());
        }
    };

    /**
     * Handles album row taps; the album comes from albumList at the tapped position.
     */
    AlbumsAdapter.AlbumsActionsListener albumsActionsListener = new AlbumsAdapter.AlbumsActionsListener() {
        @Override
        public void onSelected(Album albumCover, int position) {
            // Opens the song screen with an album and no track.
            SongDetailsActivity.startSongActivityForTrack(null, albumCover, null, getContext());
        }

        @Override
        public void onMoreSelected(Album album, int position) {
            // The album's title and record type fill the title and artist slots, and the track id
            // is null; the artist passed is this fragment's artist field, which may be null.
            TrackDetailsFragment.showTrackMore(
                    album.getTitle(),
                    album.getRecordType(),
                    album.getCoverUrl(),
                    null,
                    null,
                    null,
                    artist,
                    getActivity(),
                    false);
        }
    };
}
