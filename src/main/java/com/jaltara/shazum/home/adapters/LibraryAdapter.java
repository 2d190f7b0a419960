/*
 * Lists saved Music entries as rows, each showing the title, the first artist's name and an image
 * loaded by Glide. Binding fills a row and attaches three click handlers: the row itself, the
 * "more" icon and the play icon. Each handler forwards the Music item and its bind-time position
 * to an optional LibraryActionsListener. A row taps does nothing while no listener is set.
 */
package com.jaltara.shazum.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.Music;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {

	/**
	 * The list is held by reference. The adapter never copies or changes it, and getItemCount
	 * reads its current size.
	 */
	List<Music> musicList;
	LibraryActionsListener libraryActionsListener;

	public LibraryAdapter(List<Music> musicList) {
		this.musicList = musicList;
	}

	public void setLibraryActionsListener(LibraryActionsListener libraryActionsListener) {
		this.libraryActionsListener = libraryActionsListener;
	}

	@NonNull
	@Override
	public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_single_item, parent, false);
		return new LibraryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {
		Music music = musicList.get(position);
		holder.title.setText(music.getTitle());

		// Without an artist the subtitle is emptied, so a recycled row drops the previous name.
		if(music.getArtists()!=null && !music.getArtists().isEmpty()) {
			// Only the first artist is shown, even when the track lists several.
			String artistName = music.getArtists().get(0).getName();
			holder.subtitle.setText(artistName);
		} else holder.subtitle.setText("");

		// Without an image URL the row's image is cleared, so a recycled row drops the old image.
		if(musicList.get(position).getArtistImageUrl() != null) {
			Glide.with(holder.itemView.getContext()).load(musicList.get(position).getArtistImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image);
		} else Glide.with(holder.itemView.getContext()).clear(holder.image);

		// The handlers are replaced on every bind, so a recycled row reports its new item. The
		// position is the one captured at this bind.
		holder.itemView.setOnClickListener(view -> {
			if (libraryActionsListener != null) {
				libraryActionsListener.onSelected(music, position);
			}
		});

		holder.more.setOnClickListener(view -> {
			if (libraryActionsListener != null) {
				libraryActionsListener.onMoreClicked(music, position);
			}
		});

		// The play tap goes through playMusic, which makes the same null check as the other two
		// handlers.
		holder.play.setOnClickListener(view -> playMusic(music, position, view));
	}

	/**
	 * Called by the play view's click listener; the view parameter is ignored.
	 */
	private void playMusic(Music music, int position, View view) {
		if (libraryActionsListener != null) {
			libraryActionsListener.onPlayMusic(music, position);
		}
	}

	@Override
	public int getItemCount() {
		return musicList.size();
	}

	/**
	 * Looks up its views once, when the holder is created. Binding then only sets text, images and
	 * listeners.
	 */
	public static class LibraryViewHolder extends RecyclerView.ViewHolder {
		AppCompatImageView image, play, more;
		AppCompatTextView title, subtitle;

		public LibraryViewHolder(@NonNull View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.single_library_image);
			title = itemView.findViewById(R.id.single_library_title);
			subtitle = itemView.findViewById(R.id.single_library_subtitle);
			play = itemView.findViewById(R.id.single_library_play_img);
			more = itemView.findViewById(R.id.single_library_more);
		}
	}

	/**
	 * Callers tell the three actions apart by method. Each one gets the item and the row position
	 * it was bound at.
	 */
	public interface LibraryActionsListener {
		void onSelected(Music music, int index);

		void onMoreClicked(Music music, int index);

		void onPlayMusic(Music music, int index);
	}

}
