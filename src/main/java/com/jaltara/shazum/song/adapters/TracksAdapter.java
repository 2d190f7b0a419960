/*
 * Binds Deezer tracks into RecyclerView rows that show the title, artist name and a cover. Taps on
 * the row, its "more" view and its play view go to an optional TracksActionsListener. An album set
 * through setAlbum replaces each track's own album, both for the cover image and for the album
 * passed to the callbacks; without one, each track's getAlbum() is used. The list is held by
 * reference, so callers change it and then call notifyDataSetChanged.
 */
package com.jaltara.shazum.song.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Track;
import com.jaltara.shazum.R;

import java.util.List;

public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.TrackViewHolder> {

    List<Track> trackList;
    /**
     * When non-null, this album applies to every row. For example, if it is album A, a track whose
     * own album is B still shows A's cover and reports A to the listener.
     */
    Album album;

    public TracksAdapter(List<Track> trackList) {
        this.trackList = trackList;
    }


    /**
     * Takes effect on the next bind, so call it before notifyDataSetChanged; passing null restores
     * per-track albums.
     */
    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * Each callback receives the track, the chosen album (the shared one, or else the track's own)
     * and the row position.
     */
    public interface TracksActionsListener {
        void onSelected(Track track, Album albumCover, int position);

        void onMoreSelected(Track track, Album albumCover, int position);

        void onPlayClicked(Track track, Album albumCover, int position);

    }

    public void setTracksActionsListener(TracksActionsListener tracksActionsListener) {
        this.tracksActionsListener = tracksActionsListener;
    }

    TracksActionsListener tracksActionsListener;


    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View trackItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_single_item, parent, false);
        return new TrackViewHolder(trackItemView);
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, final int position) {
        holder.title.setText(trackList.get(position).getTitle());
        // Each track must carry an artist, because getName is called on it directly.
        holder.artist.setText(trackList.get(position).getArtist().getName());

        // Picks the cover with the same rule the callbacks use: the shared album when set,
        // otherwise the track's own album.
        Glide.with(holder.itemView.getContext())
                .load((album == null ? trackList.get(position).getAlbum() : album).getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.image);


        // The album is chosen when the tap happens, so a setAlbum call made after binding is
        // reflected here.
        holder.more.setOnClickListener(view -> {
            if (tracksActionsListener != null) {
                tracksActionsListener.onMoreSelected(trackList.get(position), album == null ? trackList.get(position).getAlbum() : album, position);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (tracksActionsListener != null) {
                tracksActionsListener.onSelected(trackList.get(position), album == null ? trackList.get(position).getAlbum() : album, position);
            }
        });

        // Play taps go through playTrack, which applies the same null-listener check.
        holder.play.setOnClickListener(view -> playTrack(position, view));
    }


    /**
     * Called by the play view's click listener; raises onPlayClicked with the row's track.
     */
    private void playTrack(int position, View view) {
        if (tracksActionsListener != null) {
            tracksActionsListener.onPlayClicked(trackList.get(position),
                    album == null ? trackList.get(position).getAlbum() : album,
                    position);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared track list.
        return trackList.size();
    }

    /**
     * Also holds the play view, which AlbumsAdapter does not bind.
     */
    public static class TrackViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView title;
        AppCompatTextView artist;
        AppCompatImageView image;
        AppCompatImageView more;
        AppCompatImageView play;

        public TrackViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.single_track_title);
            artist = itemView.findViewById(R.id.single_track_artist);
            image = itemView.findViewById(R.id.single_track_image);
            more = itemView.findViewById(R.id.single_track_more);
            play = itemView.findViewById(R.id.single_track_play);
        }
    }
}
