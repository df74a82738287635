/*
 * Handles a tap on a position in VideoFragment's list. It first filters taps through the shared
 * ClickGuard timestamp, then stores the VideoInfo at that index as the selected video. Premium
 * users get the selected path played directly, while others get an ad through AdCloseListener.
 */
package app.video.ui;

import common.AdHelper;
import ads.ui.BaseFragment;
import app.media.VideoInfo;
import com.alroren.bvr.MyApplication;
import viewmodel.VideoSelectionViewModel;

public final class VideoItemClickListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final VideoFragment owner;

    public VideoItemClickListener(VideoFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
        // The value arrives boxed and is read as the list index.
        int it = ((Number) value).intValue();
        // Ignore clicks that come within a second of the previous one
        boolean tooSoon;
        // The gap is compared as an absolute value against 1000 ms. For example, with the last tap
        // at 10000, a tap at 10600 is ignored, and a tap at 11200 passes and becomes the new
        // stamp.
        if (Math.abs(System.currentTimeMillis() - app.util.ClickGuard.lastClickTime) >= 1000L) {
            app.util.ClickGuard.lastClickTime = System.currentTimeMillis();
            tooSoon = false;
        } else {
            tooSoon = true;
        }

        // get throws for an index outside videoItems. A null entry skips the click, but the guard
        // stamp has already been updated.
        if (!tooSoon && owner.videoItems.get(it) != null) {
            VideoSelectionViewModel viewModel = owner.getListViewModel();
            Object item = owner.videoItems.get(it);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "mListVideoRecordFromBVR[it]");
            viewModel.select((VideoInfo) item);
            if (MyApplication.premiumState.isPremium()) {
                VideoFragment fragment = owner;
                // The path is read back from selectedVideo, which select has just set. In Kotlin's
                // $default convention, mask 2 gives the second parameter its default, so the false
                // passed there is replaced.
                BaseFragment.playVideo$default(fragment, ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path, false, true, 2, null);
            } else {
                AdHelper.showAd(owner.getActivity(), new AdCloseListener(owner));
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
