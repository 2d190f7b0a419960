package com.jaltara.shazum.song;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.ARCloudMusicResponse;
import com.jaltara.shazum.database.Deezer;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.home.fragments.LibraryFragment;
import com.jaltara.shazum.song.fragments.AlbumFragment;
import com.jaltara.shazum.song.fragments.ArtistFragment;
import com.jaltara.shazum.song.fragments.TrackDetailsFragment;
import com.jaltara.shazum.song.fragments.VideoFragment;
import com.jaltara.shazum.utils.DeezerUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows a song as pages: the track, its YouTube video, its Deezer album and its Deezer artist, each
 * only when the song has it. The song is either a recognition result ("result_string") or Deezer
 * models ("track", "album", "artist").
 */
public class SongDetailsActivity extends AppCompatActivity {

    /**
     * The play button palette; trackColor is the index picked each time the screen opens.
     */
    public static int[] colors = {R.color.song_red, R.color.song_blue, R.color.song_green,
            R.color.song_orange, R.color.song_purple};
    public static int trackColor = 0;

    /**
     * The recognized song, or null when the screen shows Deezer models.
     */
    private Music music;

    public static void startSongActivityForTrack(Track track, Album album, Artist artist, Context context) {
        Intent intent = new Intent(context, SongDetailsActivity.class);
        intent.putExtra("track", track);
        intent.putExtra("album", album);
        intent.putExtra("artist", artist);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_details);
        trackColor = new Random().nextInt(colors.length);

        List<Fragment> pages = new ArrayList<>();
        String result = getIntent().getStringExtra("result_string");
        if (result != null) {
            music = new Gson().fromJson(result, ARCloudMusicResponse.class).getMetadata().getMusic().get(0);
            addMusicPages(pages);
        } else {
            Track track = getIntent().getParcelableExtra("track");
            Album album = getIntent().getParcelableExtra("album");
            Artist artist = getIntent().getParcelableExtra("artist");
            addDeezerPages(pages, track, album, artist);
        }

        ViewPager viewPager = findViewById(R.id.song_details_viewpager);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * Music's Parcel carries neither its artists nor its external metadata, so the fragments get
     * it through their setters.
     */
    private void addMusicPages(List<Fragment> pages) {
        TrackDetailsFragment trackDetailsFragment = new TrackDetailsFragment();
        trackDetailsFragment.setMusic(music);
        pages.add(trackDetailsFragment);

        if (music.getExternalMetadata() == null) return;
        if (music.getExternalMetadata().getYoutube() != null) {
            VideoFragment videoFragment = new VideoFragment();
            videoFragment.setYoutube(music.getExternalMetadata().getYoutube());
            pages.add(videoFragment);
        }
        Deezer deezer = music.getExternalMetadata().getDeezer();
        if (deezer == null) return;
        if (deezer.getAlbum() != null && deezer.getAlbum().getId() != null) {
            AlbumFragment albumFragment = new AlbumFragment();
            albumFragment.setAlbumId(deezer.getAlbum().getId());
            pages.add(albumFragment);
        }
        if (deezer.getArtists() != null && !deezer.getArtists().isEmpty() && deezer.getArtists().get(0).getId() != null) {
            String artistId = deezer.getArtists().get(0).getId();
            ArtistFragment artistFragment = new ArtistFragment();
            artistFragment.setArtistId(artistId);
            pages.add(artistFragment);
            requestArtist(Long.parseLong(artistId), artistFragment, trackDetailsFragment);
        }
    }

    /**
     * The recognition result names the Deezer artist by id only; its name and pictures are fetched
     * for the artist page's header and the track page's "more" menu.
     */
    private void requestArtist(long artistId, ArtistFragment artistFragment, TrackDetailsFragment trackDetailsFragment) {
        JsonRequestListener listener = new JsonRequestListener() {
            public void onResult(Object result, Object requestId) {
                Artist artist = (Artist) result;
                artistFragment.setArtist(artist);
                trackDetailsFragment.setDeezerArtist(artist);
            }

            public void onUnparsedResult(String requestResponse, Object requestId) {
            }

            public void onException(Exception e, Object requestId) {
                e.printStackTrace();
            }
        };

        DeezerRequest request = DeezerRequestFactory.requestArtist(artistId);
        DeezerUtil.getDeezerConnect(this).requestAsync(request, listener);
    }

    /**
     * A track shows with its album and artist; an album with its artist.
     */
    private void addDeezerPages(List<Fragment> pages, Track track, Album album, Artist artist) {
        if (track != null) {
            if (artist == null) artist = track.getArtist();
            Bundle arguments = new Bundle();
            arguments.putParcelable("track", track);
            arguments.putParcelable("artist", track.getArtist());
            TrackDetailsFragment trackDetailsFragment = new TrackDetailsFragment();
            trackDetailsFragment.setArguments(arguments);
            pages.add(trackDetailsFragment);
        }
        if (album != null) {
            if (artist == null) artist = album.getArtist();
            Bundle arguments = new Bundle();
            arguments.putString("albumId", album.getId() + "");
            AlbumFragment albumFragment = new AlbumFragment();
            albumFragment.setArguments(arguments);
            pages.add(albumFragment);
        }
        if (artist != null) {
            Bundle arguments = new Bundle();
            arguments.putString("artistId", artist.getId() + "");
            arguments.putParcelable("artist", artist);
            ArtistFragment artistFragment = new ArtistFragment();
            artistFragment.setArguments(arguments);
            pages.add(artistFragment);
        }
    }

    /**
     * Called by AlbumFragment with the album's cover once it has loaded: a recognized song is
     * stored in the library with that image.
     */
    public void addToLibrary(String imageUrl) {
        if (music != null) {
            music.setArtistImageUrl(imageUrl);
            LibraryFragment.addToLibrary(music, this);
        }
    }
}
