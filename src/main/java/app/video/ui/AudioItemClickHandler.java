/*
 * Handles a tap on an AllAudioFragment list item, where the argument is the item's index. An audio
 * with a positive duration is selected in the AudioViewModel, ConvertAudioFragment replaces the
 * screen, and an ad check follows; a zero or negative duration only shows a short toast.
 */
package app.video.ui;

import android.widget.Toast;

import ads.ui.BaseFragment;
import app.viewmodel.AudioViewModel;

public final class AudioItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AllAudioFragment owner;

    public AudioItemClickHandler(AllAudioFragment fragment) {
        super(1);
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int index = ((Number) o).intValue();
        if (this.owner.audios.get(index).duration > 0L) {
            ((AudioViewModel) this.owner.audioViewModel.getValue()).selectAudio(this.owner.audios.get(index));
            // Mask 5 sets bits 0 and 2, so the 0 and the trailing null are ignored and the
            // helper's defaults are used; only the new fragment is actually passed.
            BaseFragment.replaceFragmentWithDefaults$default(this.owner, 0, new ConvertAudioFragment(), null, 5, null);
            BaseFragment.showAdIfNeeded$default(this.owner, null, 1, null);
        } else {
            Toast.makeText(this.owner.getContext(),
                    com.alroren.camera.videorecorder.bvr.R.string.duration_must_be_greater_than_zero, 0).show();
        }

        return kotlin.Unit.INSTANCE;
    }
}
