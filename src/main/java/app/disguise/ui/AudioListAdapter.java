/*
 * Lists audio tracks with album art, name, and a line of duration and size, plus a settings button
 * on each row. For non-premium users, positions with remainder 1 modulo 7 use an ad layout that
 * still shows the track. A row click goes through AudioPositionClickListener with kind 0 and the
 * bound position. A settings click goes through AudioActionClickListener with kind 0, which
 * resolves the position at click time and passes the button view.
 */
package app.disguise.ui;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import app.media.AudioInfo;
import app.nativead.NativeAdBinder;
import util.TimeFormatter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AudioInfo> audioList;
    public final Context context;
    public final Function1<Integer, Unit> onItemClick;
    /**
     * Called from the settings button's click with the row position and the clicked view.
     */
    public final Function2<Integer, View, Unit> onItemLongClick;
    /**
     * Type id for ad rows; plain rows are 0.
     */
    public final int viewType = 1;

    public AudioListAdapter(List<AudioInfo> audioList, Context context, Function1<? super Integer, Unit> onItemClick, Function2<? super Integer, ? super View, Unit> onItemLongClick) {
        this.audioList = audioList;
        this.context = context;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
        this.onItemLongClick = (Function2<Integer, View, Unit>) onItemLongClick;
    }

    @Override
    public int getItemCount() {
        return this.audioList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Premium users get only plain rows.
        if (MyApplication.premiumState.isPremium()) {
            return 0;
        }
        // an ad row every 7 items
        if (position % 7 == 1) {
            return this.viewType;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Valid for both layouts, since AudioListAdViewHolder extends AudioListViewHolder.
        AudioListViewHolder audioHolder = (AudioListViewHolder) holder;
        if (position >= 0 && position < this.audioList.size()) {
            // The ad is filled first; the track data is then bound to the same holder.
            if (getItemViewType(position) == this.viewType) {
                NativeAdBinder.populateNativeAdWithCache(this.context, ((AudioListAdViewHolder) audioHolder).adView, 10);
            }
            AudioInfo audio = CollectionsKt.getOrNull(this.audioList, position);
            if (audio != null) {
                // Album art is loaded by albumId from the MediaStore album-art URI, with ic_audio2
                // shown while it loads.
                Glide.with(this.context).asBitmap().override(200, 200).centerCrop().load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), audio.albumId)).override(300, 300).centerCrop().placeholder(R.drawable.ic_audio2).into(audioHolder.thumbnail);
                audioHolder.nameText.setText(audio.name);
                TextView infoText = audioHolder.infoText;
                StringBuilder sb = new StringBuilder();
                sb.append(TimeFormatter.format(audio.duration));
                sb.append(" | ");
                // Adds a locale-formatted file size after the duration and " | ".
                sb.append(Formatter.formatFileSize(this.context, audio.size));
                infoText.setText(sb.toString());
                // A row click passes the position captured now. The settings click below instead
                // reads the holder's position when tapped.
                audioHolder.rootView.setOnClickListener(new AudioPositionClickListener(this, position, 0));
                audioHolder.settingButton.setOnClickListener(new AudioActionClickListener(this, audioHolder, 0));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows use item_audio_ad, which is searched for the same view ids through the inherited
        // constructor.
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_ad, parent, false);
            return new AudioListAdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new AudioListViewHolder(view);
    }

    public static final class AudioListAdViewHolder extends AudioListViewHolder {
        public final NativeAdView adView;

        public AudioListAdViewHolder(View itemView) {
            super(itemView);
            this.adView = (NativeAdView) itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Base holder for both layouts; its lookups run for ad rows too.
     */
    public static class AudioListViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameText;
        public final ImageView settingButton;
        public final TextView infoText;
        public final ImageFilterView thumbnail;

        public AudioListViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_audio);
            this.nameText = (TextView) itemView.findViewById(R.id.name_audio);
            this.settingButton = (ImageView) itemView.findViewById(R.id.setting_audio);
            this.infoText = (TextView) itemView.findViewById(R.id.info_audio);
            this.thumbnail = (ImageFilterView) itemView.findViewById(R.id.img_audio);
        }
    }
}
