/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.network.request;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;

/**
 * Builds the requests the app sends. List requests yield a PaginatedList, the others a single
 * model.
 */
public class DeezerRequestFactory {

    private DeezerRequestFactory() {
    }

    /** PaginatedList of Track. */
    public static DeezerRequest requestChartTracks() {
        return new DeezerRequest("chart/0/tracks", Track.class, true);
    }

    /** PaginatedList of Album. */
    public static DeezerRequest requestChartAlbums() {
        return new DeezerRequest("chart/0/albums", Album.class, true);
    }

    /** PaginatedList of Artist. */
    public static DeezerRequest requestChartArtists() {
        return new DeezerRequest("chart/0/artists", Artist.class, true);
    }

    /** Album, with its tracks. */
    public static DeezerRequest requestAlbum(long albumId) {
        return new DeezerRequest("album/" + albumId, Album.class, false);
    }

    /** Artist. */
    public static DeezerRequest requestArtist(long artistId) {
        return new DeezerRequest("artist/" + artistId, Artist.class, false);
    }

    /** PaginatedList of Track. */
    public static DeezerRequest requestArtistTopTracks(long artistId) {
        return new DeezerRequest("artist/" + artistId + "/top", Track.class, true);
    }

    /** PaginatedList of Album. */
    public static DeezerRequest requestArtistAlbums(long artistId) {
        return new DeezerRequest("artist/" + artistId + "/albums", Album.class, true);
    }

    /** Track, whose getPreviewUrl() gives the preview to play. */
    public static DeezerRequest requestTrack(long trackId) {
        return new DeezerRequest("track/" + trackId, Track.class, false);
    }
}
