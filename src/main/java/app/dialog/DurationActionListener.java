/*
 * Holds two shared click listener instances told apart by an action code. RecordingDurationDialog
 * sets RECORDING_DURATION on its inner layout, so taps there don't reach the root layout's dismiss
 * handler.
 */
package app.dialog;

import android.view.View;

public final class DurationActionListener implements View.OnClickListener {
    public static final DurationActionListener RECORDING_DURATION = new DurationActionListener(0);
    public static final DurationActionListener VIP = new DurationActionListener(1);
    public final int action;

    public DurationActionListener(int i) {
        this.action = i;
    }

    // Click handlers that do nothing, so taps on the content are consumed.
    @Override
    public final void onClick(View view) {
        // VIP has code 1, so it lands here and returns at once.
        switch (this.action) {
            case 0:
                {
                    int defaultInt = RecordingDurationDialog.DEFAULT_INT;
                    return;
                }
            default:
                {
                    return;
                }
        }
    }
}
