/*
 * Shows top tracks, albums and artists in three three-column grids, each backed by a list that the
 * fragment fills from an asynchronous Deezer chart request. loadAll runs on view creation and on
 * pull-to-refresh and sends all three requests together. Each response replaces its list and
 * notifies its adapter; only the artist response ends the refresh spinner and toggles the swipe
 * hint. The "more" buttons copy a list and a title into ChartListActivity's static fields before
 * opening it, so that activity reads its data from shared static state. Selecting any item opens
 * SongDetailsActivity with the matching track, album or artist.
 */
package com.jaltara.shazum.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.PaginatedList;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.jaltara.shazum.R;
import com.jaltara.shazum.chartlist.ChartListActivity;
import com.jaltara.shazum.home.adapters.ChartAdapter;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.jaltara.shazum.utils.DeezerUtil;
import com.jaltara.shazum.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends Fragment {

    RecyclerView trackRecycler;
    RecyclerView albumRecycler;
    RecyclerView artistRecycler;

    ChartAdapter tracksAdapter;
    ChartAdapter albumsAdapter;
    ChartAdapter artistAdapter;

    AppCompatButton trackMore;
    AppCompatButton albumMore;
    AppCompatButton artistMore;
    SwipeRefreshLayout swipeRefreshLayout;
    AppCompatTextView swipeText;

    /**
     * Each callback fills one of the three slots of startSongActivityForTrack and leaves the
     * others null. A track also passes its own album.
     */
    ChartAdapter.ChartActionListeners chartActionListeners = new ChartAdapter.ChartActionListeners() {
        @Override
        public void onAlbumSelected(Album album, int position) {
            SongDetailsActivity.startSongActivityForTrack(null, album,null, getContext());
        }

        @Override
        public void onTrackSelected(Track track, int position) {
            SongDetailsActivity.startSongActivityForTrack(track, track.getAlbum(),null, getContext());
        }

        @Override
        public void onArtistSelected(Artist artist, int position) {
            SongDetailsActivity.startSongActivityForTrack(null, null,artist, getContext());
        }
    };

    /**
     * These lists are given to the adapters when they are built; the request listeners later clear
     * and refill these same list objects, then notify the adapter.
     */
    List<Object> topTracks = new ArrayList<>();
    List<Object> topAlbums = new ArrayList<>();
    List<Object> topArtist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);

        trackRecycler = view.findViewById(R.id.chart_fragment_track_recycler);
        albumRecycler = view.findViewById(R.id.chart_fragment_album_recycler);
        artistRecycler = view.findViewById(R.id.chart_fragment_artist_recycler);

        trackMore = view.findViewById(R.id.chart_fragment_track_more);
        albumMore = view.findViewById(R.id.chart_fragment_album_more);
        artistMore = view.findViewById(R.id.chart_fragment_artist_more);

        swipeText = view.findViewById(R.id.chart_fragment_swipe_text);
        swipeRefreshLayout = view.findViewById(R.id.chart_fragment_swipe_refresh);

        tracksAdapter =  new ChartAdapter(topTracks, true,false);
        tracksAdapter.setChartActionListeners(chartActionListeners);
        trackRecycler.setItemAnimator(new DefaultItemAnimator());
        trackRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Spacing for the three-column grid is 8 dp, converted to pixels for the current context.
        trackRecycler.addItemDecoration(new SpacingItemDecoration(3, SpacingItemDecoration.dpToPx(getContext(), 8), true));
        trackRecycler.setAdapter(tracksAdapter);
        // These lists live on the fragment, so a recreated view first shows the previous contents
        // and an empty grid only on the first creation.
        tracksAdapter.notifyDataSetChanged();

        albumsAdapter =  new ChartAdapter(topAlbums, true,false);
        albumsAdapter.setChartActionListeners(chartActionListeners);
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        albumRecycler.addItemDecoration(new SpacingItemDecoration(3, SpacingItemDecoration.dpToPx(getContext(), 8), true));
        albumRecycler.setAdapter(albumsAdapter);
        albumsAdapter.notifyDataSetChanged();

        artistAdapter =  new ChartAdapter(topArtist, true,false);
        artistAdapter.setChartActionListeners(chartActionListeners);
        artistRecycler.setItemAnimator(new DefaultItemAnimator());
        artistRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        artistRecycler.addItemDecoration(new SpacingItemDecoration(3, SpacingItemDecoration.dpToPx(getContext(), 8), true));
        artistRecycler.setAdapter(artistAdapter);
        artistAdapter.notifyDataSetChanged();

        // The list is cleared before copying so the previous chart does not stay in front of the
        // new one. The title must be set before the activity starts.
        trackMore.setOnClickListener(v -> {
            ChartListActivity.objectList.clear();
            ChartListActivity.objectList.addAll(topTracks);
            ChartListActivity.toolBarTitle = getString(R.string.top_tracks);
            startChartActivity();
        });

        albumMore.setOnClickListener(v -> {
            ChartListActivity.objectList.clear();
            ChartListActivity.objectList.addAll(topAlbums);
            ChartListActivity.toolBarTitle = getString(R.string.top_albums);
            startChartActivity();
        });

        artistMore.setOnClickListener(v -> {
            ChartListActivity.objectList.clear();
            ChartListActivity.objectList.addAll(topArtist);
            ChartListActivity.toolBarTitle = getString(R.string.top_artists);
            startChartActivity();
        });

        swipeRefreshLayout.setOnRefreshListener(this::loadAll);
        loadAll();
        return view;
    }

    /**
     * The spinner turns on before three independent requests go out. Their callbacks can arrive in
     * any order.
     */
    private void loadAll(){
        swipeRefreshLayout.setRefreshing(true);
        getTopTracks();
        getTopAlbums();
        getTopArtists();
    }

    private void startChartActivity(){
        startActivity(new Intent(getContext(),ChartListActivity.class));
    }

    private void getTopTracks(){
        JsonRequestListener trackRequestListener = new JsonRequestListener() {
            @Override
            public void onResult(Object result, Object requestId) {
                // Unchecked cast of the SDK result to a track page; the list is replaced wholesale
                // each time, never appended to.
                PaginatedList<Track> trackList = (PaginatedList<Track>) result;
                topTracks.clear();
                topTracks.addAll(trackList);
                tracksAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e, Object requestId) {
                // On failure the old tracks stay on screen, and the refresh spinner is left to the
                // artist request.
                e.printStackTrace();
            }

            @Override
            public void onUnparsedResult(String response, Object requestId) {

            }
        };

        DeezerRequest trackRequest = DeezerRequestFactory.requestChartTracks();
        // The id tags the request, but none of the listeners here read requestId.
        trackRequest.setId("chart_track");

        DeezerUtil.getDeezerConnect(getContext()).requestAsync(trackRequest, trackRequestListener);
    }

    private void getTopAlbums(){
        JsonRequestListener albumRequestListener = new JsonRequestListener() {
            @Override
            public void onResult(Object result, Object requestId) {
                // Unchecked cast to an album page; as with tracks, the whole list is swapped and
                // the adapter is notified.
                PaginatedList<Album> albumList = (PaginatedList<Album>) result;
                topAlbums.clear();
                topAlbums.addAll(albumList);
                albumsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
            }

            @Override
            public void onUnparsedResult(String response, Object requestId) {

            }
        };

        DeezerRequest albumRequest = DeezerRequestFactory.requestChartAlbums();
        albumRequest.setId("chart_album");

        DeezerUtil.getDeezerConnect(getContext()).requestAsync(albumRequest, albumRequestListener);
    }

    private void getTopArtists(){

        JsonRequestListener artistRequestListener = new JsonRequestListener() {
            @Override
            public void onResult(Object result, Object requestId) {
                // Besides replacing the artist list, this callback alone turns off the spinner and
                // hides the swipe hint. If the track or album responses arrive later, the spinner
                // is already gone.
                PaginatedList<Artist> artistList = (PaginatedList<Artist>) result;
                topArtist.clear();
                topArtist.addAll(artistList);
                artistAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                swipeText.setVisibility(View.GONE);
            }

            // On failure the spinner stops and the swipe hint appears, inviting another pull to
            // retry all three requests.
            @Override
            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                swipeText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUnparsedResult(String response, Object requestId) {

            }
        };

        // This request is sent last in loadAll, but its response does not have to arrive last.
        DeezerRequest artistRequest = DeezerRequestFactory.requestChartArtists();
        artistRequest.setId("chart_artist");

        DeezerUtil.getDeezerConnect(getContext()).requestAsync(artistRequest, artistRequestListener);
    }
}
