/*
 * Click listener shared by SavedFragment buttons, with the branch chosen by the constructor type.
 * Type 0 shows a stop dialog and type 1 shares. Type 2 returns to the back-stack entry named main
 * and saves and refreshes video or audio data. Type 3 swaps two layouts, and any other type
 * toggles audio between play and pause.
 */
package app.video.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ads.ui.BaseFragment;
import app.binding.FragmentSavedBinding;
import com.alroren.camera.videorecorder.bvr.R;
import app.player.AudioPlayer;

public final class StudioClickListener implements View.OnClickListener {
    public final int type;
    public final SavedFragment fragment;

    public StudioClickListener(SavedFragment savedFragment, int type) {
        this.type = type;
        this.fragment = savedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SavedFragment savedFragment = this.fragment;
                SavedFragment.Companion companion = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment, "this$0");
                savedFragment.showStopDialog();
                return;
            case 1:
                SavedFragment savedFragment2 = this.fragment;
                SavedFragment.Companion companion2 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                savedFragment2.onShareButtonClick(view);
                return;
            case 2:
                SavedFragment savedFragment3 = this.fragment;
                SavedFragment.Companion companion3 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment3, "this$0");
                FragmentActivity activity = savedFragment3.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        // POP_BACK_STACK_INCLUSIVE removes the entry named main as well as
                        // everything above it. If no entry has that name, nothing is popped.
                        manager.popBackStack("main", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                BaseFragment.showAdIfNeeded$default(savedFragment3, null, 1, null);
                // functionType decides which kind of result is saved. For example, 0 saves video
                // info and sets refreshVideos to true, while 2 or 4 saves audio info and calls
                // refreshStorage.
                int functionType = savedFragment3.functionType;
                // types 0, 1 and 3 produce videos, the others audio
                if (functionType == 0 || functionType == 1 || functionType == 3) {
                    savedFragment3.saveVideoInfo();
                    savedFragment3.getSaveViewModel().refreshVideos.setValue(Boolean.TRUE);
                } else {
                    savedFragment3.saveAudioInfo();
                    savedFragment3.getSaveViewModel().refreshStorage();
                }
                // reset runs after either branch, so it always follows the save and refresh.
                savedFragment3.getSaveViewModel().reset();
                return;
            case 3:
                BaseFragment baseFragment = this.fragment;
                SavedFragment.Companion companion4 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                ((FragmentSavedBinding)baseFragment.getBinding()).layoutGreat1.setVisibility(8);
                ((FragmentSavedBinding)baseFragment.getBinding()).layoutGreat2.setVisibility(0);
                return;
            default:
                SavedFragment savedFragment5 = this.fragment;
                SavedFragment.Companion companion5 = SavedFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedFragment5, "this$0");
                AudioPlayer audioPlayer = savedFragment5.player;
                // Works as a toggle. If audio is playing, it sets the play icon, pauses and
                // removes progressUpdater, then returns. Otherwise it falls through to set the
                // pause icon, start playback and post progressUpdater.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    ((FragmentSavedBinding)savedFragment5.getBinding()).btnPlayOrPauseAudio.setImageResource(R.drawable.ic_play_audio);
                    AudioPlayer audioPlayer2 = savedFragment5.player;
                    if (audioPlayer2 != null) {
                        audioPlayer2.pause();
                    }
                    savedFragment5.uiHandler.removeCallbacks(savedFragment5.progressUpdater);
                    return;
                }
                ((FragmentSavedBinding)savedFragment5.getBinding()).btnPlayOrPauseAudio.setImageResource(R.drawable.ic_pause_audio);
                AudioPlayer audioPlayer3 = savedFragment5.player;
                if (audioPlayer3 != null) {
                    // With a null player, the pause icon is still set and the updater still
                    // posted; only play is skipped.
                    audioPlayer3.play();
                }
                savedFragment5.uiHandler.post(savedFragment5.progressUpdater);
                return;
        }
    }
}
