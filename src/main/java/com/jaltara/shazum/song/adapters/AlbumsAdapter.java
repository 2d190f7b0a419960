/*
 * Binds a list of Deezer albums into RecyclerView rows, reusing the track row layout. Each row
 * shows the album title, its record type in the artist slot, and its cover loaded through Glide.
 * Taps on the row or on its "more" view go to an optional AlbumsActionsListener, with the album
 * and its position. The adapter keeps the list reference it was given, so the owner changes that
 * list and then calls notifyDataSetChanged to refresh the rows.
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
import com.jaltara.shazum.R;

import java.util.List;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> {

    /**
     * This is the caller's list itself, so changes the owner makes to it appear after a notify
     * call.
     */
    List<Album> albumList;
    Album album;

    public AlbumsAdapter(List<Album> albumList) {
        this.albumList = albumList;
    }

    /**
     * Each click handler reads this field when tapped, so a listener set after binding still
     * receives taps on rows already shown.
     */
    public void setAlbumsActionsListener(AlbumsActionsListener albumsActionsListener) {
        this.albumsActionsListener = albumsActionsListener;
    }

    AlbumsActionsListener albumsActionsListener;

    /**
     * Callbacks for a tap on a whole row and for a tap on its "more" view; both receive the album
     * at the bound position.
     */
    public interface AlbumsActionsListener {
        void onSelected(Album album, int position);

        void onMoreSelected(Album album, int position);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
        View trackItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_single_item, parent, false);
        return new AlbumViewHolder(trackItemView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        holder.title.setText(albumList.get(position).getTitle());
        // The record type is shown in the view the layout names for the artist.
        holder.artist.setText(albumList.get(position).getRecordType());


        // Glide loads the cover asynchronously and caches it with the AUTOMATIC disk strategy;
        // calling into on a recycled ImageView replaces its earlier load.
        Glide.with(holder.itemView.getContext())
                .load(albumList.get(position).getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.image);


        // The position captured at bind time picks the album when the row is tapped; no callback
        // fires while no listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (albumsActionsListener != null) {
                albumsActionsListener.onSelected(albumList.get(position), position);
            }
        });

        holder.more.setOnClickListener(view -> {
            if (albumsActionsListener != null) {
                albumsActionsListener.onMoreSelected(albumList.get(position), position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so an empty list shows no rows.
        return albumList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView title;
        AppCompatTextView artist;
        AppCompatImageView image;
        AppCompatImageView more;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.single_track_title);
            artist = itemView.findViewById(R.id.single_track_artist);
            image = itemView.findViewById(R.id.single_track_image);
            more = itemView.findViewById(R.id.single_track_more);
        }
    }
}
