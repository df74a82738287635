/*
 * Forwards a row tap to VideoAdapter's onItemClick, passing the position captured when the row was
 * bound rather than the holder's current position.
 */
package app.disguise.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public PositionClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClick.invoke(position);
    }
}
