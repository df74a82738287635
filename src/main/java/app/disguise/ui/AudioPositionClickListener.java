/*
 * Forwards a click with the position captured at bind time. Kind 0 calls
 * AudioListAdapter.onItemClick. Any other kind marks the position as selected in FormatAdapter,
 * refreshes its rows, and reports the position.
 */
package app.disguise.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioPositionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public AudioPositionClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioListAdapter audioListAdapter = (AudioListAdapter) this.adapter;
                int position = this.position;
                audioListAdapter.onItemClick.invoke(Integer.valueOf(position));
                return;
            }
            default: {
                FormatAdapter formatAdapter = (FormatAdapter) this.adapter;
                int position = this.position;
                // The selection is stored and every row refreshed before the callback, so the
                // callback already sees the new selectedPosition.
                formatAdapter.selectedPosition = position;
                formatAdapter.notifyDataSetChanged();
                formatAdapter.onFormatClick.invoke(Integer.valueOf(position));
                return;
            }
        }
    }
}
