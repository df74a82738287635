/*
 * Runs after the user answers a delete confirmation for the video at the given list position in
 * VideoFragment. On a yes it deletes the selected video's file. If that works, it removes the list
 * entry, passes the path to MediaScanHelper, updates the empty view, redraws the adapter and
 * refreshes the folder view model. If it fails, the handling depends on the API level: 30 and up
 * hands the path to deleteVideo, and older versions show a toast.
 */
package app.video.ui;

import android.os.Build;
import android.widget.Toast;

import com.alroren.camera.videorecorder.bvr.R;

import app.media.VideoInfo;
import app.util.MediaScanHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Class DeleteVideoCallback from app.video.ui
public final class DeleteVideoCallback extends Lambda implements Function1 {
    public final VideoFragment fragment;
    public final int index;

    public DeleteVideoCallback(VideoFragment fragment, int index) {
        super(1);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public Object invoke(Object confirmed) {
        // The argument is cast and unboxed, so it must be a non-null Boolean. False returns
        // without touching anything.
        if ((boolean) confirmed) {
            VideoFragment fragment = this.fragment;
            int index = this.index;

            if (Build.VERSION.SDK_INT >= 30) {
                // The path is read again from the list view model's selectedVideo each time it is
                // needed, so that value must be set. index must point at the same video in
                // videoItems.
                boolean deleted = VideoFragment.deleteFile(fragment, ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path);

                if (deleted) {
                    fragment.videoItems.remove(index);
                    MediaScanHelper.scanFile(fragment.requireContext(), ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path);
                    fragment.updateEmptyView();
                    VideoFragment.getVideoAdapter(fragment).notifyDataSetChanged();
                    fragment.getFolderViewModel().refresh();
                } else {
                    VideoFragment.deleteVideo(fragment, ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path);
                    fragment.getFolderViewModel().refresh();
                }
            } else {
                boolean deleted = VideoFragment.deleteFile(fragment, ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path);

                if (deleted) {
                    fragment.videoItems.remove(index);
                    MediaScanHelper.scanFile(fragment.requireContext(), ((VideoInfo) fragment.getListViewModel().selectedVideo.getValue()).path);
                    fragment.updateEmptyView();
                    VideoFragment.getVideoAdapter(fragment).notifyDataSetChanged();
                    fragment.getFolderViewModel().refresh();
                } else {
                    Toast.makeText(
                            fragment.getContext(),
                            fragment.getString(R.string.deleting_video_failed),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }

        return Unit.INSTANCE;
    }
}
