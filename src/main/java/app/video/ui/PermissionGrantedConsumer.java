/*
 * Receives each permission result for AllVideoFragment but does not inspect it. It hides the
 * footer once READ_MEDIA_VIDEO is held, then reloads the fragment's data and its video view model
 * whatever the result was.
 */
package app.video.ui;

import android.view.View;

import app.binding.ListLayoutBinding;
import app.util.IntentHelper;
import io.reactivex.rxjava3.functions.Consumer;

// Class PermissionGrantedConsumer from app.video.ui
public final class PermissionGrantedConsumer<T> implements Consumer {
        public final AllVideoFragment fragment;

        public PermissionGrantedConsumer(AllVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Object permission) {
            if (IntentHelper.hasPermissions(fragment.requireContext(), "android.permission.READ_MEDIA_VIDEO")) {
                ((ListLayoutBinding) fragment.getBinding()).footerLayout.setVisibility(View.GONE);
            }

            // Both reloads run on every call, whether or not the permission was granted.
            AllVideoFragment fragment = this.fragment;
            fragment.loadData();
            fragment.getVideoViewModel().reload();
        }
    }
