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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.List;
import java.util.Locale;

/**
 * Adapter hiển thị danh sách các định dạng âm thanh.
 * Cho phép người dùng chọn một định dạng bằng click.
 */
public final class FormatAdapter extends RecyclerView.Adapter {

    // Danh sách tên định dạng âm thanh
    public final List<String> formats;

    // Context dùng để truy xuất resources
    public final Context context;

    // Callback khi người dùng nhấn chọn một item
    public final Function1<Integer, Unit> onFormatClick;

    // Lưu vị trí item đang được chọn (-1: chưa chọn)
    public int selectedPosition;

    public FormatAdapter(List<String> mFormatAudio, Context context, Function1<? super Integer, Unit> onFormatClick) {
        this.formats = mFormatAudio;
        this.context = context;
        this.onFormatClick = (Function1<Integer, Unit>) onFormatClick;
        // -1 matches no position, so no row is highlighted until a selection is stored.
        this.selectedPosition = -1;
    }

    // Trả về tổng số item trong danh sách
    @Override
    public int getItemCount() {
        return formats.size();
    }

    /**
     * Bind dữ liệu item tại vị trí position vào ViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast assumes every holder was created by onCreateViewHolder below.
        FormatHolder holder2 = (FormatHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        // A null result for an out-of-range position skips the bind, and the recycled row keeps
        // its old text.
        String it = CollectionsKt.getOrNull(formats, position);
        if (it != null) {
            TextView textView = holder2.formatText;
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // Locale.ROOT makes the upper-casing independent of the device language. For example,
            // "mp3" always becomes "MP3".
            String upperCase = it.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            textView.setText(upperCase);

            // Chọn background + màu chữ theo trạng thái selected
            int position2 = selectedPosition;
            // Background and text colour are both set on every bind because a recycled holder
            // still carries the look of its previous row.
            int backgroundRes = (position == position2) ?
                    R.drawable.bg_item_format_selected :
                    R.drawable.bg_item_format;

            int textColorRes = (position == position2) ?
                    com.ironsource.sdk.mediation.R.color.white :
                    com.ironsource.sdk.mediation.R.color.black;

            // The listener gets the position as bound here, not the holder's current adapter
            // position.
            holder2.itemRoot.setBackgroundResource(backgroundRes);
            holder2.formatText.setTextColor(ContextCompat.getColor(context, textColorRes));

            // Khi người dùng nhấn vào item
            holder2.itemRoot.setOnClickListener(new AudioPositionClickListener(this, position, 1));
        }
    }



    /**
     * Tạo ViewHolder từ layout item_select_format.xml
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_select_format, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FormatHolder(view);
    }

    /**
     * ViewHolder lưu trữ view của từng item
     */
    public final class FormatHolder extends RecyclerView.ViewHolder {

        // Container toàn bộ item
        public final View itemRoot;

        // TextView hiển thị tên format
        public final TextView formatText;

        /**
         * Each lookup throws NullPointerException if item_select_format lacks the id, so the
         * layout and these ids must change together.
         */
        public FormatHolder(View itemView) {
            super(itemView);

            // Lấy view từ layout
            View findViewById = itemView.findViewById(R.id.item_select_format);

            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_select_format)");
            this.itemRoot = findViewById;

            View findViewById2 = itemView.findViewById(R.id.tv_format);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_format)");
            this.formatText = (TextView) findViewById2;

        }
    }
}
