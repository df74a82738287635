/*
 * Shows videos as a thumbnail with a duration label. There is a single row type and no ads. A
 * thumbnail click goes to AudioMenuClickListener with kind 0, which reads the holder's position at
 * click time and passes it to onItemClick.
 */
package app.disguise.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alroren.camera.videorecorder.bvr.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.media.VideoInfo;
import util.TimeFormatter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<VideoInfo> videoList;
    public final Context context;
    public final Function1<Integer, Unit> onItemClick;

    public AllVideoAdapter(List<VideoInfo> videoList, Context context, Function1<? super Integer, Unit> onItemClick) {
        this.videoList = videoList;
        this.context = context;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        if (position >= 0 && position < this.videoList.size()) {
            VideoInfo video = CollectionsKt.getOrNull(this.videoList, position);
            if (video != null) {
                // Glide loads the thumbnail from the file path, scaled to 300 by 300 and
                // center-cropped, showing error_11 while it loads.
                Glide.with(this.context).load(video.path).apply(new RequestOptions().override(300, 300).centerCrop().placeholder(R.drawable.error_11)).into(videoHolder.thumbnail);
                videoHolder.durationText.setText(TimeFormatter.format(video.duration));
                // Kind 0 selects the AllVideoAdapter branch. The holder is passed instead of the
                // position so the index is resolved when the click happens.
                videoHolder.thumbnail.setOnClickListener(new AudioMenuClickListener(this, videoHolder, 0));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_all_video, whatever viewType is passed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_video, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageFilterView thumbnail;
        public final TextView durationText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageFilterView) itemView.findViewById(R.id.img_item_all_video);
            this.durationText = (TextView) itemView.findViewById(R.id.time_duration_video);
        }
    }
}
