/*
 * Shows audio folders in a RecyclerView, one row per AudioFolderInfo, with the last segment of the
 * folder's name and its track count in parentheses. For non-premium users, getItemViewType marks
 * some positions as ad rows, and onCreateViewHolder inflates the ad layout for them.
 * onBindViewHolder fills the native ad and then binds the folder data to the same holder, because
 * the ad holder extends the plain one. The item count equals the list size, so an ad row takes a
 * folder's position rather than adding a row. Row clicks go to a ClickDispatcher built with this
 * adapter and the holder.
 */
package app.disguise.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import app.media.AudioFolderInfo;
import app.nativead.NativeAdBinder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AudioFolderInfo> albumList;
    public final Context context;
    public final Function1<Integer, Unit> onItemClick;
    /**
     * Type id for ad rows; plain rows use 0. onCreateViewHolder and onBindViewHolder both compare
     * against this field.
     */
    public final int viewType = 1;

    public AlbumAdapter(List<AudioFolderInfo> albumList, Context context, Function1<? super Integer, Unit> onItemClick) {
        this.albumList = albumList;
        this.context = context;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Premium users get only type 0, so the ad layout is never inflated for them.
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
        // This cast holds for both row types, since AlbumAdViewHolder is a subclass of
        // AlbumViewHolder.
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        if (position >= 0 && position < this.albumList.size()) {
            // An ad row loads its ad here and then falls through to bind the folder's name and
            // count below, like any other row.
            if (getItemViewType(position) == this.viewType) {
                NativeAdBinder.populateNativeAdWithCache(this.context, ((AlbumAdViewHolder) albumHolder).adView, 10);
            }
            AudioFolderInfo album = CollectionsKt.getOrNull(this.albumList, position);
            if (album != null) {
                // Splits the name on "/" and shows the last piece, so "Music/Rock" displays
                // "Rock", and a name with no slash is shown whole.
                albumHolder.nameText.setText((CharSequence) CollectionsKt.last(kotlin.text.StringsKt.split(album.name, new String[]{"/"}, false, 0)));
                TextView countText = albumHolder.countText;
                StringBuilder sb = new StringBuilder();
                // A folder with 12 tracks shows "(12)".
                sb.append('(');
                sb.append(album.audioList.size());
                sb.append(')');
                countText.setText(sb.toString());
                // The listener is set again on every bind because holders are recycled across
                // positions.
                albumHolder.itemLayout.setOnClickListener(new ClickDispatcher(this, albumHolder, 0));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parameter shadows the field, so this.viewType is needed to compare against the ad
        // type id.
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_audio_ad, parent, false);
            return new AlbumAdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_audio, parent, false);
        return new AlbumViewHolder(view);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView countText;
        public final ConstraintLayout itemLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name_album);
            this.countText = (TextView) itemView.findViewById(R.id.number_video);
            ImageFilterView albumImage = (ImageFilterView) itemView.findViewById(R.id.img_album);
            this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.item_list_album);
        }
    }

    public static final class AlbumAdViewHolder extends AlbumViewHolder {
        public final NativeAdView adView;

        public AlbumAdViewHolder(View itemView) {
            super(itemView);
            this.adView = (NativeAdView) itemView.findViewById(R.id.ad_view);
        }
    }
}
