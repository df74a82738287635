/*
 * Forwards a row click in AllAudioAdapter to its onItemClick callback. It passes the position
 * fixed when the listener was created during binding, not the holder's current position.
 */
package app.disguise.ui;

import android.view.View;

public final class AudioItemClickListener implements View.OnClickListener {
    public final AllAudioAdapter adapter;
    public final int position;

    public AudioItemClickListener(AllAudioAdapter allAudioAdapter, int position) {
        this.adapter = allAudioAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AllAudioAdapter allAudioAdapter = this.adapter;
        int position = this.position;
        allAudioAdapter.onItemClick.invoke(Integer.valueOf(position));
    }
}
