/*
 * Lets the screens of one activity share audio choices through two LiveData holders and one
 * StateFlow, each empty (null) until something sets it.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.media.AudioInfo;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Activity-scoped: the audio the user picked, the one being deleted and the last one saved.
 */
public final class AudioViewModel extends ViewModel {
    public final MutableLiveData<AudioInfo> audioInfo = new MutableLiveData<>();
    public final MutableLiveData<AudioInfo> deleteAudio = new MutableLiveData<>();
    public final MutableStateFlow<AudioInfo> savedAudio = StateFlowKt.MutableStateFlow(null);

    public final void selectAudio(AudioInfo audio) {
        // setValue has to run on the main thread, and it reaches observers while they are active.
        audioInfo.setValue(audio);
    }

    /**
     * Returns audioInfo itself, so a write through either name reaches the same observers.
     */
    public final MutableLiveData<AudioInfo> getSelectedAudio() {
        return audioInfo;
    }
}
