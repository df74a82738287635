package app.disguise.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.VideoFolderInfo;
import app.nativead.NativeAdBinder;

import com.alroren.bvr.MyApplication;
import com.alroren.camera.videorecorder.bvr.R;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

/**
 * Adapter dùng cho màn hình hiển thị danh sách ALBUM chứa các video.
 * Cho phép dùng để group video theo folder.
 */
public final class AlbumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Context dùng để xử lý ảnh, tài nguyên, v.v.
    public final Context context;

    // Danh sách album được truyền vào adapter
    public final List<VideoFolderInfo> albums;

    // Callback khi người dùng chọn 1 album
    public final Function1<Integer, Unit> onAlbumClick;

    // View type dành riêng cho quảng cáo
    public final int adViewType = 1;

    /**
     * The list is stored, not copied, and getItemCount reads its size directly.
     */
    public AlbumAdapter2(List<VideoFolderInfo> mAllAlbum, Context context, Function1<? super Integer, Unit> onAlbumClick) {
        this.albums = mAllAlbum;
        this.context = context;
        this.onAlbumClick = (Function1<Integer, Unit>) onAlbumClick;
    }

    /**
     * Trả về tống số item
     */
    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Trả về type item:
     * - Nếu premium → không hiển thị ad
     * - Non-premium → cứ mỗi 7 item thì hiển thị 1 ad giữa danh sách
     */
    @Override
    public int getItemViewType(int position) {
        if (MyApplication.premiumState.isPremium()) return 0;
        // Ads go at positions 1, 8, 15 and so on, without adding items. Premium users never get
        // the ad type.
        return position % 7 == 1 ? adViewType : 0;
    }

    /**
     * Gán dữ liệu vào inflated view.
     * Có 2 loại holder:
     *  - AdAlbumHolder → hiển thị native ad
     *  - AlbumHolder → hiển thị folder/album thường
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast also covers ad rows because AdAlbumHolder extends AlbumHolder.
        AlbumHolder holder = (AlbumHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions outside the list return early and leave the holder unchanged.
        if (position < 0 || position >= albums.size()) return;
        if (getItemViewType(position) == adViewType) {
            NativeAdBinder.populateNativeAdWithCache(context, ((AdAlbumHolder) holder).adView, 10);
        }
        VideoFolderInfo album = (VideoFolderInfo) CollectionsKt.getOrNull(albums, position);
        // Ad rows continue into this block too, so item_folder_video_ad must contain every id that
        // AlbumHolder looks up.
        if (album != null) {
            holder.albumName.setText(album.name);
            // A folder with 12 videos shows "(12)".
            holder.videoCount.setText("(" + album.videoList.size() + ")");
            // The cover is loaded from the first video, so every album passed in must hold at
            // least one video.
            com.bumptech.glide.Glide.with(context)
                    .load(album.videoList.get(0).path)
                    .apply(new RequestOptions().override(300, 300).centerCrop()
                            .placeholder(R.drawable.error_11))
                    .into(holder.cover);
            // The click listener gets the holder, not a captured position.
            holder.albumLayout.setOnClickListener(new AudioMenuClickListener(this, holder, 2));
        }
    }

    /**
     * tạo ViewHolder base tùy loại item
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only viewType 1 inflates the ad layout. Any other value gets the plain folder layout.
        if (viewType == adViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_video_ad, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new AdAlbumHolder(view);
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_video, parent, false);
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        return new AlbumHolder(view2);
    }

    public static class AlbumHolder extends RecyclerView.ViewHolder {

        // Tên của folder
        public final TextView albumName;

        // Số lượng video trong folder
        public final TextView videoCount;

        // Hình ảnh thumbnail được lấy từ video đầu tiên trong folder
        public final ImageFilterView cover;

        // View bao bọc toàn bộ item album
        public final ConstraintLayout albumLayout;

        /**
         * Each lookup throws NullPointerException if the inflated layout lacks the id. This
         * applies to both the plain and the ad layouts.
         */
        public AlbumHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.name_album);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.name_album)");
            this.albumName = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.number_video);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.number_video)");
            this.videoCount = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.img_album);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.img_album)");
            this.cover = (ImageFilterView) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.item_list_album);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.item_list_album)");
            this.albumLayout = (ConstraintLayout) findViewById4;
        }
    }

    /**
     * Holder cho item quảng cáo (native ad).
     */
    public static final class AdAlbumHolder extends AlbumHolder {

        // View chứa giao diện quảng cáo native
        public final NativeAdView adView;

        public AdAlbumHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.ad_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.ad_view)");
            this.adView = (NativeAdView) findViewById;

        }
    }
}
