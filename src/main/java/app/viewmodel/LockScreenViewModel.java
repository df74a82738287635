package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped events and state shared by the main screen, its pages and their dialogs.
 */
public final class LockScreenViewModel extends ViewModel {
    /** True while an overlay covers the main screen (MainFragment shows blur_backgr). */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /** Set when the first-launch hint was dismissed. */
    public final MutableLiveData<Boolean> layoutHidden = new MutableLiveData<>();
    /** Media access was granted: the lists load again. */
    public final MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    /** Storage access was granted or the storage changed: the storage gauge is read again. */
    public final MutableLiveData<Boolean> storageUpdated = new MutableLiveData<>();
    /** A video was saved: the video list inserts it at the top. */
    public final MutableLiveData<Boolean> refreshVideos = new MutableLiveData<>();
    /** Asks the record page to start or stop a recording. */
    public final MutableLiveData<Boolean> recordRequested = new MutableLiveData<>();
    /** True for the first (back) camera. */
    public final MutableLiveData<Boolean> cameraFacing = new MutableLiveData<>();
    /** The chosen video quality. */
    public final MutableLiveData<Integer> videoQuality = new MutableLiveData<>();
    /** True while a list item's popup menu is open. */
    public final MutableLiveData<Boolean> selectionEnabled = new MutableLiveData<>();
    public boolean lockEnabled;

    public final void refresh() {
        permissionGranted.setValue(true);
    }

    public final void refreshStorage() {
        storageUpdated.setValue(true);
    }

    /** The video list's name for refresh() (AllVideoFragment, PermissionGrantedConsumer). */
    public final void reload() {
        refresh();
    }

    /** The video list's name for refreshStorage() once audio access is granted. */
    public final void loadAudio() {
        refreshStorage();
    }

    /** A video was deleted: the lists load again. */
    public final void notifyVideoDeleted() {
        refresh();
    }

    public final void setResolution(int quality) {
        videoQuality.setValue(quality);
    }

    public final void setFirstCamera(boolean first) {
        cameraFacing.setValue(first);
    }

    public final void setSelectionEnabled(boolean enabled) {
        selectionEnabled.setValue(enabled);
    }

    public final void setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
    }

    /** setLockEnabled under the name NewPasswordFragment uses. */
    public final void updateLockState(boolean enabled) {
        setLockEnabled(enabled);
    }

    /** Clears the overlay once a screen that raised it is done. */
    public final void reset() {
        loadingState.setValue(false);
    }
}
