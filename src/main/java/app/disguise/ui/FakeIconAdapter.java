/*
 * Shows a grid of icon images and marks the one whose name matches the parent CategoryAdapter's
 * currentIcon by showing a selection overlay. A full bind sets the image, the overlay and the
 * click listener. A bind with the UPDATE_ICON_SELECT payload only recomputes the overlay, so the
 * parent can refresh every item after changing currentIcon without setting the images again. The
 * selected name lives in the parent adapter, not here, so it persists across rebinds.
 */
package app.disguise.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.FakeIconModel;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying fake icons.
 * Handles rendering the icon grid and click behavior.
 */
public final class FakeIconAdapter extends RecyclerView.Adapter {

    // Parent adapter holding the currently selected icon
    public CategoryAdapter parentAdapter;

    // Context passed in by the caller
    public final Context context;

    // List of available fake icons for current category
    public final ArrayList<FakeIconModel> icons;

    // Callback for icon clicks
    public final Function1<Integer, Unit> onIconClick;

    /**
     * The list reference is stored as passed, so the caller's later changes show up here once the
     * adapter is notified.
     */
    public FakeIconAdapter(Context context, CategoryAdapter parentAdapter, ArrayList<FakeIconModel> mAllIcon,
                           Function1<? super Integer, Unit> onIconClick) {
        this.context = context;
        this.parentAdapter = parentAdapter;
        this.icons = mAllIcon;
        this.onIconClick = (Function1<Integer, Unit>) onIconClick;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * Full bind — update entire item (icon image + selected state)
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconHolder h = (IconHolder) holder;

        FakeIconModel item = CollectionsKt.getOrNull(icons, position);
        if (item != null) {
            // Only the icon whose name equals currentIcon gets the overlay. areEqual treats two
            // nulls as equal, so a null currentIcon would also mark an icon with a null name.
            h.selectLayout.setVisibility(Intrinsics.areEqual(item.name, parentAdapter.currentIcon) ? View.VISIBLE : View.GONE);
            h.iconView.setImageResource(item.reSrc);
            // A new listener is attached on every bind and is given the holder rather than a fixed
            // position.
            h.iconView.setOnClickListener(new AudioMenuClickListener(this, h, 1));
        }

    }

    /**
     * Partial bind — called with payloads (fast update for selected state)
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        IconHolder h = (IconHolder) holder;

        // With no payloads, the base class falls back to the two-argument bind above, which
        // redraws the whole item.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(h, position, payloads);
        } else {
            // Merged updates can deliver several payloads. Any value other than UPDATE_ICON_SELECT
            // is ignored, and the item keeps what was last drawn.
            for (Object payload : payloads) {
                if (Intrinsics.areEqual(payload, "UPDATE_ICON_SELECT")) {
                    FakeIconModel item = CollectionsKt.getOrNull(icons, position);

                    if (item != null) {
                        h.selectLayout.setVisibility(Intrinsics.areEqual(item.name, parentAdapter.currentIcon) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is a single view type, so every item inflates item_fake_icon.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_fake_icon, parent, false);

        return new IconHolder(view);
    }


    /**
     * ViewHolder cache for fast access to views
     */
    public final class IconHolder extends RecyclerView.ViewHolder {

        public final ImageFilterView iconView;
        public final FrameLayout selectLayout;

        public IconHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(com.unity3d.ads.R.id.icon);
            selectLayout = itemView.findViewById(R.id.layout_select);
        }
    }
}
