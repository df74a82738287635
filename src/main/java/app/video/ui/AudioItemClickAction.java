/*
 * Handles a tap on an audio list item, given as its position. After a one-second debounce based on
 * a static timestamp, it selects that item in the view model, puts the playback screen into the
 * activity holder and may show an ad.
 */
package app.video.ui;

import ads.ui.BaseFragment;
import kotlin.Unit;
import app.media.AudioInfo;
import app.viewmodel.AudioViewModel;
import com.alroren.camera.videorecorder.bvr.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioItemClickAction extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {

    public final AudioFragment owner;

    public AudioItemClickAction(AudioFragment audioFragment) {
        super(1);
        owner = audioFragment;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
        // The argument is the tapped position and indexes owner.audioList directly, so it must lie
        // within the list's bounds.
        int i = ((Number) value).intValue();
        // Ignore clicks that come within one second of the previous accepted one
        boolean isFastClick;
        // Example: the last accepted click was at 10000 ms and now it is 10400 ms. The difference
        // of 400 is below 1000, so the tap is dropped and the timestamp is left alone, which keeps
        // the window measured from the accepted click.
        if (Math.abs(System.currentTimeMillis() - app.util.ClickGuard.lastClickTime) >= 1000L) {
            app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
            isFastClick = false;
        } else {
            isFastClick = true;
        }
        if (!isFastClick) {
            AudioViewModel audioViewModel = owner.getAudioViewModel();
            audioViewModel.selectAudio((AudioInfo) owner.audioList.get(i));
            owner.replaceFragment(
                    R.id.holder_activity,
                    new PlayAudioFragment(),
                    null
            );
            BaseFragment.showAdIfNeeded$default(
                    owner,
                    null,
                    1,
                    null
            );
        }

        return Unit.INSTANCE;
    }
}
