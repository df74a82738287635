/*
 * Media player screen that hides the share, copy-link and info buttons, shows only the file name,
 * and keeps the system bars visible. It creates a LockAppPrefManager in onCreate and reads it on
 * every resume. While the lock is enabled, any volume or speed dialog that is still attached is
 * dismissed.
 */
package app.video.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import app.player.MediaFile;
import app.player.MediaPlayerFragment;
import app.util.LockAppPrefManager;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

// Class LockScreenFragment from app.video.ui
public final class LockScreenFragment extends MediaPlayerFragment
{
    public static final Companion Companion = new Companion();
    public LockAppPrefManager lockAppPrefManager;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // This must run before onResume, which throws if the field is still null. The fragment
        // lifecycle calls onCreate first.
        this.lockAppPrefManager = new LockAppPrefManager(this.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        final LockAppPrefManager lockAppPrefManager = this.lockAppPrefManager;
        if (lockAppPrefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lockAppPrefManager");
            throw null;
        }
        if (lockAppPrefManager.isLockEnabled()) {
            final DialogFragment volumeDialog = this.volumeDialog;
            // isAdded is checked so that dismiss is only called on a dialog that is attached to a
            // fragment manager.
            if (volumeDialog != null && volumeDialog.isAdded()) {
                final DialogFragment volumeDialog2 = this.volumeDialog;
                if (volumeDialog2 != null) {
                    volumeDialog2.dismiss();
                }
            }
            final DialogFragment speedDialog = this.speedDialog;
            if (speedDialog != null && speedDialog.isAdded()) {
                final DialogFragment speedDialog2 = this.speedDialog;
                if (speedDialog2 != null) {
                    speedDialog2.dismiss();
                }
            }
        }
    }

    @Override
    public void hideSystemBars() {
        final Activity activity = this.getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                // Despite the overridden name, nothing is hidden here. Content is laid out inside
                // the system windows, and bars of type mask 2 are shown through a controller tied
                // to the binding root.
                WindowCompat.setDecorFitsSystemWindows(window, true);
                final ConstraintLayout root = this.binding.root;
                new WindowInsetsControllerCompat(window, root).show(2);
            }
        }
    }

    @Override
    public void updateControlsVisibility() {
        this.binding.btnShare.setVisibility(android.view.View.GONE);
        this.binding.btnCopyLink.setVisibility(android.view.View.GONE);
        this.binding.btnInfo.setVisibility(android.view.View.GONE);
        final MediaFile mediaItem = this.mediaItem;
        // The name is set only when there is a media item whose path is non-null and points to an
        // existing file. Otherwise tvFileName keeps its previous text.
        if (mediaItem != null) {
            final String path = mediaItem.path;
            if (path != null) {
                final File file = new File(path);
                if (file.exists()) {
                    this.binding.tvFileName.setText(file.getName());
                }
            }
        }
    }

    public static final class Companion {}
}
