package app.video.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped events of the studio audio list: a permission grant, a newly saved audio,
 * a change to the audio files, and whether a row menu is open.
 */
class AudioFolderViewModel : ViewModel() {
    private val _onUserGrantPermissionEvent = MutableLiveData<Boolean>()
    val onUserGrantPermissionEvent: LiveData<Boolean> = _onUserGrantPermissionEvent

    private val _onMsgEvent = MutableLiveData<Boolean>()
    val onMsgEvent: LiveData<Boolean> = _onMsgEvent

    private val _audioChanged = MutableLiveData<Boolean>()
    val audioChanged: LiveData<Boolean> = _audioChanged

    var isVisible = false
        private set

    fun onPermissionGranted() {
        _onUserGrantPermissionEvent.value = true
    }

    /** A new audio was saved; the list inserts it at the top. */
    fun onAudioSaved() {
        _onMsgEvent.value = true
    }

    fun onAudioDeleted() {
        refresh()
    }

    fun refresh() {
        _audioChanged.value = true
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }
}
