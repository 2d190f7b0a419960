/*
 * Shows a list of Deezer Track, Album and Artist objects as rows, each with a title, a subtitle
 * and an image loaded by Glide. Three flags fixed at construction shape the result. showThree caps
 * the row count at three. isLargeView picks which of two boxes inside the row is visible.
 * isSearchView picks the row layout, and with isLargeView it also gives artists a circular image.
 * A tap on a row is passed to the optional ChartActionListeners through the method matching the
 * item's type, along with its adapter position.
 */
package com.jaltara.shazum.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.jaltara.shazum.R;

import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ChartViewHolder> {

	/**
	 * Only isSearchView has an explicit initializer, but all three fields default to false. The
	 * three-argument constructor therefore leaves isSearchView false.
	 */
	boolean showThree, isLargeView, isSearchView = false;
	ChartActionListeners chartActionListeners;
	/**
	 * The list is kept by reference. Any change to it shows only after the owner calls one of the
	 * notify methods.
	 */
	List<Object> objectList;

	public ChartAdapter(List<Object> objectList, boolean showThree, boolean isLargeView) {
		this.objectList = objectList;
		this.showThree = showThree;
		this.isLargeView = isLargeView;
	}

	public ChartAdapter(List<Object> objectList, boolean showThree, boolean isLargeView, boolean isSearchView) {
		this.objectList = objectList;
		this.showThree = showThree;
		this.isLargeView = isLargeView;
		this.isSearchView =isSearchView;
	}

	public void setChartActionListeners(ChartActionListeners chartActionListeners) {
		this.chartActionListeners = chartActionListeners;
	}

	@NonNull
	@Override
	public ChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Both layouts are bound by the same holder. They are read through the same view IDs.
		View view = isSearchView?LayoutInflater.from(parent.getContext()).inflate(R.layout.search_single_item, parent, false):
		LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_single_item, parent, false);
		return new ChartViewHolder(view,isSearchView);
	}

	@Override
	public void onBindViewHolder(@NonNull ChartViewHolder holder, int position) {
		// An object that is none of the three types keeps these empty values and sets no click
		// listener in this call.
		String title = "", subtitle = "", image = "";
		Object object = objectList.get(position);
		if(object instanceof Track) {
			Track track = (Track) object;
			title = track.getTitle();
			subtitle = track.getArtist().getName();
			image = track.getAlbum().getMediumImageUrl();
			// The lambda captures the position at bind time. A row that moves without being
			// rebound reports its old index.
			holder.itemView.setOnClickListener(view -> {
				if (chartActionListeners != null) {
					chartActionListeners.onTrackSelected(track, position);
				}
			});
		}else if(object instanceof Album){
			Album album = (Album) object;
			title = album.getTitle();
			subtitle = album.getArtist().getName();
			image = album.getMediumImageUrl();
			holder.itemView.setOnClickListener(view -> {
				if (chartActionListeners != null) {
					chartActionListeners.onAlbumSelected(album, position);
				}
			});
		}else if(object instanceof Artist){
			Artist artist = (Artist) object;
			// Artists have no subtitle source, so the subtitle stays empty.
			title = artist.getName();
			image = artist.getMediumImageUrl();
			holder.itemView.setOnClickListener(view -> {
				if (chartActionListeners != null) {
					chartActionListeners.onArtistSelected(artist, position);
				}
			});
		}

		// Both boxes are toggled on every bind. This way a recycled row never shows the box from
		// the other mode.
		if (isLargeView) {
			holder.title2.setText(title);
			holder.subtitle2.setText(subtitle);
			// The circular crop applies only to artist rows in large search mode. Large chart rows
			// and all small rows keep the image uncropped.
			if(isSearchView && object instanceof Artist) {
				Glide.with(holder.itemView.getContext()).load(image).transform(new CircleCrop()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image2);
			}else{
				Glide.with(holder.itemView.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image2);
			}
			holder.chartBox.setVisibility(View.GONE);
			holder.chartBox2.setVisibility(View.VISIBLE);

		} else {
			holder.title.setText(title);
			holder.subtitle.setText(subtitle);
			Glide.with(holder.itemView.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image);
			holder.chartBox2.setVisibility(View.GONE);
			holder.chartBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// For example, ten items with showThree give 3 rows, while two items give 2 rows. Without
		// the flag the whole list is shown.
		return showThree ? Math.min(objectList.size(), 3) : objectList.size();
	}

	/**
	 * Looks up both the small and the large set of views. Binding then picks one set and hides the
	 * other box.
	 */
	public static class ChartViewHolder extends RecyclerView.ViewHolder {
		AppCompatTextView title, subtitle, title2, subtitle2;
		AppCompatImageView image, image2;
		LinearLayoutCompat chartBox, chartBox2;

		public ChartViewHolder(@NonNull View itemView, boolean isSearchView) {
			super(itemView);
			title = itemView.findViewById(R.id.single_chart_title);
			subtitle = itemView.findViewById(R.id.single_chart_subtitle);
			image = itemView.findViewById(R.id.single_chart_image);
			title2 = itemView.findViewById(R.id.single_chart_title2);
			subtitle2 = itemView.findViewById(R.id.single_chart_subtitle2);
			image2 = itemView.findViewById(R.id.single_chart_image2);
			chartBox = itemView.findViewById(R.id.single_chart_box);
			chartBox2 = itemView.findViewById(R.id.single_chart_box_2);
		}
	}

	/**
	 * Each callback receives the item already cast to its type, plus the position captured when
	 * the row was bound.
	 */
	public interface ChartActionListeners {
		void onTrackSelected(Track track, int index);

		void onAlbumSelected(Album album, int index);

		void onArtistSelected(Artist artist, int index);
	}
}
