package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.media.VideoInfo;

/**
 * Activity-scoped: the video the user picked (for playing or editing) and the last one added.
 */
public final class VideoSelectionViewModel extends ViewModel {
    public final MutableLiveData<VideoInfo> selectedVideo = new MutableLiveData<>();
    public final MutableLiveData<VideoInfo> newVideo = new MutableLiveData<>();

    public final void select(VideoInfo video) {
        selectedVideo.setValue(video);
    }

    public final void addVideo(VideoInfo video) {
        newVideo.setValue(video);
    }
}
