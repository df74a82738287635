/*
 * Binds a list of VideoInfo entries to rows showing a thumbnail, name, size, duration, resolution
 * and a two-digit index. For users who aren't premium, some rows use a layout that also holds a
 * native ad. getItemViewType picks the layout, onCreateViewHolder inflates it, and
 * onBindViewHolder fills the ad first and then the video fields. Ad rows don't add entries, since
 * each one still shows its own video. Row taps reach onItemClick through PositionClickListener,
 * and settings taps go through ClickDispatcher.
 */
package app.disguise.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.VideoInfo;
import app.nativead.NativeAdBinder;
import util.TimeFormatter;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter for rendering a list of videos.
 * Supports both normal video items and AdMob native ad items,
 * depending on premium status.
 */
public final class VideoAdapter extends RecyclerView.Adapter {

    // List of videos displayed in the RecyclerView
    public final List<VideoInfo> videos;

    // Context used for loading images and accessing resources
    public final Context context;

    // Callback when a video item is clicked
    public final Function1<Integer, Unit> onItemClick;

    // Callback when a child view inside the item is clicked
    public final Function2<Integer, View, Unit> onItemViewClick;

    // View type used to represent ad items
    public final int adViewType = 1;

    /**
     * Both callbacks are cast from wildcard types; Function1 and Function2 only consume their
     * arguments, so the cast holds. The list is kept by reference.
     */
    public VideoAdapter(List<VideoInfo> mListVideo, Context context, Function1<? super Integer, Unit> onItemClick,
                        Function2<? super Integer, ? super View, Unit> onItemViewClick) {
        this.videos = mListVideo;
        this.context = context;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
        this.onItemViewClick = (Function2<Integer, View, Unit>) onItemViewClick;
    }

    @Override
    public int getItemCount() {
        // This equals the list size because ad rows reuse existing positions instead of inserting
        // extra entries, so adapter positions and list indexes always match.
        return videos.size();
    }

    /**
     * Returns the view type:
     * - If device is NOT premium → insert an ad item every 7 positions
     * - Otherwise → no ads
     */
    @Override
    public int getItemViewType(int position) {
        // Premium state is read on every call, so a change shows only once the list is notified
        // and its rows rebound.
        if (MyApplication.premiumState.isPremium()) return 0;
        // Positions 1, 8, 15 and so on get the ad layout; for example 8 % 7 = 1. Position 0 is
        // never an ad row.
        return (position % 7) == 1 ? adViewType : 0;
    }

    /**
     * Bind data into ViewHolder.
     * Handles both ad items and video items.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // AdVideoHolder extends VideoHolder, so this cast holds for both view types.
        VideoAdapter.VideoHolder holder = (VideoAdapter.VideoHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Skips positions outside the list, leaving such a row as it was last drawn.
        if (position < 0 || position >= videos.size()) return;

        // ---- Handle Native Ad item ----
        if (getItemViewType(position) == this.adViewType) {
            // This cast relies on the holder having been created with the ad type for this same
            // position.
            VideoAdapter.AdVideoHolder videoHolder = (VideoAdapter.AdVideoHolder) holder;
            // Fill the native ad view
            NativeAdBinder.populateNativeAdWithCache(this.context, videoHolder.adView, 10);
        }

        // ---- Handle standard video item ----
        VideoInfo video = (VideoInfo) CollectionsKt.getOrNull(videos, position);
        // getOrNull yields null for an index out of range or a null entry; the row then keeps its
        // old text and listeners.
        if (video != null) {

            // File size text
            holder.sizeText.setText(Formatter.formatFileSize(context, video.size));
            // The size uses Android's Formatter, which picks a unit such as KB or MB and formats
            // it for the context's locale.
            holder.durationText.setText(TimeFormatter.format(video.duration));

            // Load thumbnail using Glide
            com.bumptech.glide.Glide.with(context)
                    .load(video.path)
                    .apply(new RequestOptions().override(300, 300).centerCrop()
                            .error(R.drawable.error))
                    .into(holder.thumbnail);

            // Bind text data
            holder.nameText.setText(video.name);
            // The Glide load above runs asynchronously; if the file can't be decoded, the error
            // drawable shows instead.
            holder.resolutionText.setText(video.resolution);

            // Set click listeners
            holder.itemRoot.setOnClickListener(new PositionClickListener(this, position));
            // The settings icon has its own listener alongside the row listener, and it reaches
            // the adapter's callbacks through the holder.
            holder.settingsButton.setOnClickListener(new ClickDispatcher(this, holder, 1));

            TextView textView = holder.indexText;
            // The index is one-based and zero-padded to at least two digits: position 0 shows 01,
            // position 8 shows 09, and position 120 shows 121. Arrays.copyOf only copies the
            // one-element argument array.
            String index = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(position + 1)}, 1));
            Intrinsics.checkNotNullExpressionValue(index, "format(format, *args)");
            textView.setText(index);
        }
    }

    /**
     * Creates ViewHolder for ad items or normal video items.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set in exactly one branch below, so it is never null when returned.
        VideoAdapter.VideoHolder holder = null;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType comes from getItemViewType; anything other than adViewType gets the plain
        // layout.
        if (viewType == this.adViewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_studio_video_ad, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // The ad layout must also hold every id that VideoHolder looks up, because the
            // VideoHolder constructor runs first and its null checks throw on any missing view.
            holder = new VideoAdapter.AdVideoHolder(view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_studio_video, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new VideoAdapter.VideoHolder(view);
        }
        // RecyclerView keeps this holder tied to its view type and reuses it only for positions of
        // that same type.
        return holder;
    }

    /**
     * ViewHolder for a normal video item.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        public final View itemRoot;
        public final ImageFilterView thumbnail;
        public final TextView sizeText;
        public final TextView nameText;
        public final TextView resolutionText;
        public final ImageView settingsButton;
        public final TextView durationText;
        public final TextView indexText;

        /**
         * Views are looked up once here so that each bind avoids searching the view tree again.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            // Each lookup is checked right away, so a layout missing an id fails when the holder
            // is created rather than on the first bind.
            View findViewById = itemView.findViewById(R.id.item_video);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_video)");
            this.itemRoot = findViewById;

            View findViewById2 = itemView.findViewById(R.id.img_video_record);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.img_video_record)");
            this.thumbnail = (ImageFilterView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.memory_video);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.memory_video)");
            this.sizeText = (TextView) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.name_video);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.name_video)");
            this.nameText = (TextView) findViewById4;

            View findViewById5 = itemView.findViewById(R.id.resolution_video);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.resolution_video)");
            this.resolutionText = (TextView) findViewById5;

            View findViewById6 = itemView.findViewById(R.id.setting_video);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.setting_video)");
            this.settingsButton = (ImageView) findViewById6;

            View findViewById7 = itemView.findViewById(R.id.time_duration_video);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.time_duration_video)");
            this.durationText = (TextView) findViewById7;

            View findViewById8 = itemView.findViewById(R.id.index_video);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.index_video)");
            this.indexText = (TextView) findViewById8;

        }
    }

    /**
     * ViewHolder for a native ad item.
     */
    public static final class AdVideoHolder extends VideoAdapter.VideoHolder {
        public final NativeAdView adView;

        public AdVideoHolder(View itemView) {
            super(itemView);
            // ad_view sits in the ad layout next to the video views found by the parent
            // constructor.
            View findViewById = itemView.findViewById(R.id.ad_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.ad_view)");
            this.adView = (NativeAdView) findViewById;

        }
    }

}
