/*
 * Shows a scrolling list of chart entries taken from the static objectList, with the toolbar
 * titled from the static toolBarTitle, and loads a banner ad below it. Both statics are read once
 * in onCreate, so they must be set before the activity is created. Tapping an entry opens
 * SongDetailsActivity with only the argument that matches the entry's type filled in.
 */
package com.jaltara.shazum.chartlist;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.jaltara.shazum.R;
import com.jaltara.shazum.home.adapters.ChartAdapter;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ChartListActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Static and shared by every instance; the adapter is built on this list in onCreate, so it
     * must already hold the items at that point.
     */
    public static final List<Object> objectList = new ArrayList<>();
    /**
     * Read once in onCreate, so changing it later does not retitle an open screen.
     */
    public static String toolBarTitle = "";
    ChartAdapter chartAdapter;

    AdView adView;
    FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_list);

        // The light-status-bar flag needs API 23 (M); without the check, older devices would get
        // white bars with white icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            getWindow().setNavigationBarColor(getResources().getColor(android.R.color.white));
        }

        toolbar = findViewById(R.id.chart_list_toolbar);
        recyclerView = findViewById(R.id.chart_list_recycler);
        adContainerView = findViewById(R.id.ad_view_container);

        toolbar.setNavigationOnClickListener(view -> finish());

        chartAdapter = new ChartAdapter(objectList, false, true);
        chartAdapter.setChartActionListeners(chartActionListeners);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(chartAdapter);
        // The list is handed over complete at creation, so a full refresh is enough here.
        chartAdapter.notifyDataSetChanged();

        toolbar.setTitle(toolBarTitle);

        // Posting to the container's queue puts the banner load after the current layout pass
        // instead of inside onCreate.
        adContainerView.post(this::loadBanner);
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ad_id));
        // Clearing first keeps one banner in the container even if this runs more than once.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getTheAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 3.0 gives 360 dp; the cast drops any fraction.
     */
    private AdSize getTheAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each callback passes only the selected object and nulls for the rest, except a track, which
     * also passes its own album.
     */
    ChartAdapter.ChartActionListeners chartActionListeners = new ChartAdapter.ChartActionListeners() {
        @Override
        public void onAlbumSelected(Album album, int position) {
            SongDetailsActivity.startSongActivityForTrack(null, album, null, ChartListActivity.this);
        }

        @Override
        public void onTrackSelected(Track track, int position) {
            SongDetailsActivity.startSongActivityForTrack(track, track.getAlbum(), null, ChartListActivity.this);
        }

        @Override
        public void onArtistSelected(Artist artist, int position) {
            SongDetailsActivity.startSongActivityForTrack(null, null, artist, ChartListActivity.this);
        }
    };
}
