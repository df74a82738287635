/*
 * Handles the result of a rename prompt for the video selected in VideoFragment. When confirmed,
 * it renames the file within its own directory to the new name plus the old extension. It then
 * updates the selected VideoInfo and the list entry at the stored position, asks the media scanner
 * to index the new path, and refreshes the adapter. A missing or unwritable source, an existing
 * target, or a failed renameTo leads only to a failure toast.
 */
package app.video.ui;

import android.os.Environment;
import android.widget.Toast;

import app.media.VideoInfo;
import com.alroren.camera.videorecorder.bvr.R;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.Objects;

public final class RenameVideoLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final VideoFragment owner;
    public final int position;

    public RenameVideoLambda(VideoFragment videoFragment, int i2) {
        super(2);
        this.owner = videoFragment;
        this.position = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        // The second argument is the confirm flag; when it is false, nothing happens.
        boolean booleanValue = (Boolean) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        if (booleanValue) {
            VideoFragment videoFragment = this.owner;
            String str2 = ((VideoInfo) videoFragment.getListViewModel().selectedVideo.getValue()).path;
            // Keeps the original extension: the name "clip" for a file "a.mp4" gives "clip.mp4". A
            // source without an extension gives a name ending in a dot.
            String sb = str + "." + kotlin.io.FilesKt.getExtension(new File(str2));
            VideoFragment videoFragment2 = this.owner;
            int i2 = this.position;
            String str3 = ((VideoInfo) videoFragment2.getListViewModel().selectedVideo.getValue()).path;
            boolean z = false;
            File file = new File(str3);
            if (file.exists() && file.canWrite()) {
                File parentFile = file.getParentFile();
                File file2 = new File(parentFile, sb);
                // An existing target is never overwritten; z stays false and the toast branch
                // runs.
                if (!file2.exists()) {
                    z = file.renameTo(file2);
                }
            }
            if (z) {
                VideoInfo value = (VideoInfo) videoFragment2.getListViewModel().selectedVideo.getValue();
                Objects.requireNonNull(value);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sb, "<set-?>");
                value.name = sb;
                VideoInfo value2 = (VideoInfo) videoFragment2.getListViewModel().selectedVideo.getValue();
                StringBuilder sb2 = new StringBuilder();
                StringBuilder sb3 = new StringBuilder();
                // The stored path is built under the public DCIM folder's BVR subfolder, which is
                // created here if it is absent.
                sb3.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                sb3.append(File.separator);
                sb3.append("BVR");
                String sb4 = sb3.toString();
                File file3 = new File(sb4);
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                sb2.append(sb4);
                sb2.append('/');
                sb2.append(sb);
                String sb5 = sb2.toString();
                Objects.requireNonNull(value2);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sb5, "<set-?>");
                value2.path = sb5;
                // The list entry at the stored position gets only the new name; its path is left
                // as it was.
                VideoInfo videoInfo = videoFragment2.videoItems.get(i2);
                Objects.requireNonNull(videoInfo);
                videoInfo.name = sb;
                MediaScannerConnection.scanFile(videoFragment2.requireContext(),
                        new String[]{((VideoInfo) videoFragment2.getListViewModel().selectedVideo.getValue()).path}, null, null);
                VideoFragment.getVideoAdapter(videoFragment2).notifyDataSetChanged();
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(videoFragment2.getContext(), videoFragment2.getString(R.string.changing_video_name_failed), 0).show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
