/*
 * Click handler for PlayAudioFragment controls, chosen by index. Index 0 flips the fragment's
 * shouldReplay flag and recolors filterImageTwo to match, and any other index opens the volume
 * dialog.
 */
package app.video.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.alroren.camera.videorecorder.bvr.R;

import app.binding.ImageEditorBinding;

// Class ToggleClickListener from app.video.ui
public final class ToggleClickListener implements View.OnClickListener {
        public final int index;
        public final PlayAudioFragment fragment;

        public ToggleClickListener(PlayAudioFragment fragment, int index) {
            this.index = index;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            int index = this.index;

            if (index == 0) {
                PlayAudioFragment fragment = this.fragment;

                // The flag and the tint change together, so the icon color follows the new state:
                // color_btn_return when replay is off, and bvr_710FD4 when it is on.
                if (fragment.shouldReplay) {
                    fragment.shouldReplay = false;
                    ((ImageEditorBinding) fragment.getBinding())
                            .filterImageTwo
                            .setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.color_btn_return));
                } else {
                    fragment.shouldReplay = true;
                    ((ImageEditorBinding) fragment.getBinding())
                            .filterImageTwo
                            .setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.bvr_710FD4));
                }
            } else {
                // Every index other than 0 lands here, negative values included.
                PlayAudioFragment fragment = this.fragment;
                fragment.showVolumeDialog();
            }
        }
    }
