/*
 * Lists audio tracks with album-art thumbnail, name, and a line holding the duration and file
 * size. For non-premium users, some positions use an ad layout that also shows that track, because
 * the ad holder inherits the plain holder's views. Row clicks go to AudioItemClickListener, which
 * captures the position at bind time and passes it to onItemClick.
 */
package app.disguise.ui;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.media.AudioInfo;
import app.nativead.NativeAdBinder;
import util.TimeFormatter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AllAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AudioInfo> audioList;
    public final Context context;
    public final Function1<Integer, Unit> onItemClick;
    /**
     * Type id for ad rows; plain rows are 0.
     */
    public final int viewType = 1;

    public AllAudioAdapter(List<AudioInfo> audioList, Context context, Function1<? super Integer, Unit> onItemClick) {
        this.audioList = audioList;
        this.context = context;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.audioList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When premium, every row is plain and no native ad is requested.
        if (MyApplication.premiumState.isPremium()) {
            return 0;
        }
        // an ad row every 7 items, starting after the first page
        if (position % 7 == 1 && position > 7) {
            return this.viewType;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Valid for ad rows too, since AudioAdViewHolder extends AudioViewHolder.
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        if (position >= 0 && position < this.audioList.size()) {
            // An ad row gets its ad first, then continues to bind the track data below.
            if (getItemViewType(position) == this.viewType) {
                NativeAdBinder.populateNativeAdWithCache(this.context, ((AudioAdViewHolder) audioHolder).adView, 10);
            }
            AudioInfo audio = CollectionsKt.getOrNull(this.audioList, position);
            if (audio != null) {
                Glide.with(this.context).asBitmap().override(200, 200).centerCrop().load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), audio.albumId)).override(300, 300).centerCrop().placeholder(R.drawable.ic_audio2).into(audioHolder.thumbnail);
                audioHolder.nameText.setText(audio.name);
                TextView infoText = audioHolder.infoText;
                StringBuilder sb = new StringBuilder();
                // Joins the formatted duration and Formatter.formatFileSize's locale-aware size
                // with " | " into one line.
                sb.append(TimeFormatter.format(audio.duration));
                sb.append(" | ");
                sb.append(Formatter.formatFileSize(this.context, audio.size));
                infoText.setText(sb.toString());
                // The position is fixed at bind time, so the callback gets the index this row had
                // when last bound.
                audioHolder.rootView.setOnClickListener(new AudioItemClickListener(this, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the value getItemViewType returned; it is compared with the field of
        // the same name.
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_audio_ad, parent, false);
            return new AudioAdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_audio, parent, false);
        return new AudioViewHolder(view);
    }

    public static final class AudioAdViewHolder extends AudioViewHolder {
        public final NativeAdView adView;

        public AudioAdViewHolder(View itemView) {
            super(itemView);
            this.adView = (NativeAdView) itemView.findViewById(R.id.ad_view);
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameText;
        public final TextView infoText;
        public final ImageFilterView thumbnail;

        public AudioViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_audio);
            this.nameText = (TextView) itemView.findViewById(R.id.name_audio);
            this.infoText = (TextView) itemView.findViewById(R.id.info_audio);
            this.thumbnail = (ImageFilterView) itemView.findViewById(R.id.img_audio);
        }
    }
}
