package app.disguise.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.media.ItemTutorialModel;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.List;

/**
 * PagerAdapter dùng trong ViewPager2 cho màn Intro/Tutorial.
 *
 * Chức năng chính:
 *  - Mỗi trang hiển thị hình ảnh + tiêu đề + mô tả.
 */
public final class IntroPagerAdapter extends RecyclerView.Adapter {
    // Danh sách dữ liệu Intro/Tutorial (ảnh + tiêu đề + mô tả)
    public final List<ItemTutorialModel> items;

    /**
     * The pager argument is accepted but never stored. Only the item list is kept, by reference.
     */
    public IntroPagerAdapter(List<ItemTutorialModel> items, ViewPager2 pager) {
        this.items = items;
    }

    /**
     * Trả về tổng số trang
     */
    @Override
    public int getItemCount() {
        // One page per model, so an empty list shows no pages.
        return items.size();
    }

    /**
     * Bind dữ liệu từ items[pos] vào view trong holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // items.get throws IndexOutOfBoundsException for a bad position. The list must not shrink
        // between notifying and binding.
        holder.image.setImageResource(items.get(position).imageId);
        holder.title.setText(items.get(position).titleTutorial);
        holder.description.setText(items.get(position).desTutorial);
    }

    /**
     * Inflate layout item_view_pager cho mỗi trang
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because ViewPager2's RecyclerView attaches each page itself.
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_view_pager, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new Holder(view);
    }

    /**
     * ViewHolder đơn giản lưu ref đến các view
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        // Ảnh minh họa cho từng trang
        public final ImageView image;

        // Tiêu đề của trang
        public final TextView title;

        // Mô tả chi tiết của trang
        public final TextView description;

        /**
         * Each lookup throws NullPointerException if item_view_pager lacks the id, so holder
         * creation fails before any bind.
         */
        public Holder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.img_intro);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.img_intro)");
            this.image = (ImageView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.title_intro);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.title_intro)");
            this.title = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.des_intro);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.des_intro)");
            this.description = (TextView) findViewById3;

        }
    }
}
