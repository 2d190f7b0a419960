/*
 * Shows a YouTube preview for a song: the thumbnail image, a title fetched off the main thread,
 * and a tap target that opens the video. The video comes either from the `music` argument's
 * external metadata or from `setYoutube`. `onCreateView` binds it once the views exist, and
 * `onDestroy` detaches the title listener so a late result is not delivered to this fragment.
 */
package com.jaltara.shazum.song.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.Music;
import com.jaltara.shazum.database.Youtube;
import com.jaltara.shazum.utils.SimpleYouTubeHelper;

public class VideoFragment extends Fragment {

    Music music;
    Youtube youtube;

    AppCompatImageView previewImage;
    AppCompatTextView title;
    CardView videoBox;

    private TitleAsyncTask titleAsyncTask;

    public void setYoutube(Youtube youtube) {
        this.youtube = youtube;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            music = getArguments().getParcelable("music");

            // The argument's YouTube data replaces any value set through `setYoutube` only when it
            // is present; otherwise the setter's value is kept.
            if (music != null) {
                if (music.getExternalMetadata() != null &&
                    music.getExternalMetadata().getYoutube() != null)
                    youtube = music.getExternalMetadata().getYoutube();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        previewImage = view.findViewById(R.id.video_fragment_image);
        title = view.findViewById(R.id.video_fragment_title);
        videoBox = view.findViewById(R.id.video_fragment_video_box);

        // With no video, the views keep their layout defaults and no title task is started.
        if (youtube != null)
            bindYoutubeVideo(youtube);

        return view;
    }

    /**
     * Held as a field so `onDestroy` can detach it from the running task; it writes into the
     * `title` view found in `onCreateView`.
     */
    private TitleAsyncTask.TitleTaskListener titleTaskListener = videoTitle -> title.setText(videoTitle);

    @Override
    public void onDestroy() {
        // The task may still be running after the fragment goes away, and clearing the listener
        // makes `onPostExecute` skip the callback.
        if (titleAsyncTask != null)
            titleAsyncTask.setTitleTaskListener(null);
        super.onDestroy();
    }

    private void bindYoutubeVideo(Youtube youtube) {

        Glide.with(getContext()).load(SimpleYouTubeHelper.getImageUrlQuietly(youtube.getVid()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(previewImage);

        // A new task is created on each bind because an `AsyncTask` can be executed only once.
        titleAsyncTask = new TitleAsyncTask();
        titleAsyncTask.setTitleTaskListener(titleTaskListener);
        titleAsyncTask.execute(youtube.getVid());

        videoBox.setOnClickListener(view -> watchYoutubeVideo(getContext(), youtube.getVid()));
    }

    public static void watchYoutubeVideo(Context context, String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * Fetches a video title on a background thread and hands it to the listener on the main
     * thread.
     */
    static class TitleAsyncTask extends AsyncTask<String, String, String> {

        public interface TitleTaskListener {

            public void onGottenTitle(String title);
        }

        private TitleTaskListener titleTaskListener;

        public void setTitleTaskListener(TitleTaskListener listener) {
            this.titleTaskListener = listener;
        }

        @Override
        protected String doInBackground(String... args) {
            // Only the first argument is used as the video id.
            return SimpleYouTubeHelper.getTitleQuietly(args[0]);
        }
        @Override
        protected void onPostExecute(String title) {
            // `onPostExecute` runs on the main thread, so the listener may touch views directly.
            super.onPostExecute(title);
            if(titleTaskListener != null) {
                titleTaskListener.onGottenTitle(title);
            }
        }
    }
}
