/*
 * Handles a click on one of two controls of ConvertVideoToMp3Fragment, chosen by the index given
 * at construction: index 0 asks the fragment to show its exit dialog, and any other index leaves
 * the screen by popping the host activity's back stack.
 */
package app.video.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

// Class ClickHandler2 from app.video.ui
public final class ClickHandler2 implements View.OnClickListener {
        public final int index;
        public final ConvertVideoToMp3Fragment fragment;

        public ClickHandler2(ConvertVideoToMp3Fragment fragment, int index) {
            this.index = index;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            int index = this.index;

            if (index == 0) {
                ConvertVideoToMp3Fragment fragment = this.fragment;
                fragment.showExitDialog();
            } else {
                ConvertVideoToMp3Fragment fragment = this.fragment;

                // getActivity returns null once the fragment is detached, and in that case the
                // click does nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        }
    }
