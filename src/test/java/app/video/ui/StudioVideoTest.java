/*
 * Drives the studio page's video tab under Robolectric, using real media files that ffmpeg writes
 * into the DCIM BVR folder through StudioPage. Each test grants media access, creates its files,
 * opens MainActivity on the studio tab and finds the shown VideoFragment. It then acts on rows of
 * the fragment's RecyclerView. Robolectric cannot decode media, so the local video helper
 * registers the duration and frame size ffmpeg produced with the shadow metadata retriever, and
 * the list and player then show real values. Row helpers force a layout so view holders exist, and
 * dialogs opened from a row's menu are looked up in the fragment's child manager by tag.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alroren.bvr.ui.MainActivity;
import com.alroren.bvr.ui.VideoPlayerActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.common.RecordFinishedEvent;
import app.dialog.DeleteDialog;
import app.dialog.DetailDialog;
import app.dialog.RenameDialog;
import app.dialog.VolumeDialog;
import app.player.MediaFile;
import app.player.MediaPlayerFragment;
import app.player.PlaybackSpeedDialog;
import app.player3.PlayerEventListener;
import app.player3.VideoPlayerView;

/** The studio page's video tab: list, player, and the row menu. */
@RunWith(RobolectricTestRunner.class)
public class StudioVideoTest {

    /**
     * Runs before every test, so each one starts with the storage root pointed at the test
     * folders, FileProvider's root cache emptied and the media permissions granted; the permission
     * test later denies some of them again.
     */
    @Before
    public void setUp() {
        StudioPage.grantMedia();
    }

    /** Robolectric has no decoder; the metadata ffmpeg wrote (3 s, 160x120) is handed to its retriever. */
    private static File video(String name, long modified) throws Exception {
        // The file is written first so that the path handed to DataSource is the same path the
        // page later reads.
        File file = StudioPage.video(name, modified);
        DataSource source = DataSource.toDataSource(file.getPath());
        // These values match what the ffmpeg helper produced: 3000 ms shows as "00:03", and width
        // 160 with height 120 shows as "160x120" in the assertions below.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        return file;
    }

    /**
     * Returns the item view bound at an adapter position, and throws NullPointerException if no
     * holder is bound there.
     */
    private static View row(VideoFragment page, int position) {
        RecyclerView list = page.getBinding().rcvListVideo;
        // Measuring and laying out at a fixed 1080x1920 size binds view holders for the visible
        // positions, so the lookup below can find the row. Calling it again after a reload lays
        // out the current adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name_video)).getText().toString();
    }

    /**
     * The settings button is tapped first because the test relies on page.lockPopup then holding
     * this row's popup. The item is run by its id on that popup's menu rather than by tapping a
     * menu view, and the final idle lets the action's background work reach the main thread.
     */
    private static void menu(VideoFragment page, int position, int item) {
        StudioPage.click(row(page, position).findViewById(R.id.setting_video));
        page.lockPopup.getMenu().performIdentifierAction(item, 0);
        StudioPage.idle();
    }

    @Test
    public void videoListShowsRecordingsNewestFirst() throws Exception {
        // The two files differ only in modification time. The later-modified one is created second
        // but must appear at position 0.
        video("Video_old.mp4", 1_600_000_000_000L);
        video("Video_new.mp4", 1_700_000_000_000L);
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);

        // getItemCount counts the adapter's data; row views are only needed for the text checks.
        assertEquals(2, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        View first = row(page, 0);
        assertEquals("Video_new.mp4", name(first));
        assertEquals("00:03", ((TextView) first.findViewById(R.id.time_duration_video)).getText().toString());
        assertEquals("160x120", ((TextView) first.findViewById(R.id.resolution_video)).getText().toString());
        // The size text is only checked for being non-empty, since its exact value depends on the
        // bytes ffmpeg wrote.
        assertFalse(((TextView) first.findViewById(R.id.memory_video)).getText().toString().isEmpty());
        assertEquals("Video_old.mp4", name(row(page, 1)));
        assertEquals(View.GONE, page.getBinding().emptyMedia.getVisibility());
    }

    @Test
    public void emptyFolderShowsEmptyState() {
        // No file is created here, so the BVR folder may not exist at all; the page must still
        // show the empty state with zero rows.
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);

        assertEquals(0, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getBinding().emptyMedia.getVisibility());
    }

    @Test
    public void pullToRefreshAndFinishedRecordingAddRows() throws Exception {
        // Only Video_a exists when the page opens. Video_b is written afterwards, so the first
        // load cannot see it and only the refresh can add it.
        video("Video_a.mp4", 1_600_000_000_000L);
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);
        video("Video_b.mp4", 1_650_000_000_000L);

        SwipeRefreshLayout refresh = page.getBinding().refreshLayout;
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly. This runs the same callback a pull gesture would, without simulating
        // touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        StudioPage.idle();
        assertEquals(2, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        // Once the reload ends, the callback must also clear the spinner.
        assertFalse(refresh.isRefreshing());

        File recorded = video("Video_c.mp4", 1_700_000_000_000L);
        // Posting RecordFinishedEvent on the default EventBus acts as the recording service
        // finishing. The page must add the file from the event's path, and the file's newest
        // modification time puts it at position 0.
        EventBus.getDefault().post(new RecordFinishedEvent(recorded.getPath()));
        StudioPage.idle();
        assertEquals(3, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals("Video_c.mp4", name(row(page, 0)));
    }

    @Test
    public void withoutMediaAccessThePermissionPromptShowsAndGrantLoadsTheList() {
        // This denies the video permission and the legacy storage permission that setUp granted,
        // so the page shows its permission prompt instead of the list.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);

        assertEquals(View.VISIBLE, page.getBinding().layoutRequestPermission.getVisibility());

        // The user grants access in the system prompt the button opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The grant happens before the click, so the request the button makes is answered with
        // access. With no files present, the page goes from the prompt straight to the empty
        // state.
        StudioPage.click(page.getBinding().requestPermission);
        assertEquals(View.GONE, page.getBinding().layoutRequestPermission.getVisibility());
        assertEquals(View.VISIBLE, page.getBinding().emptyMedia.getVisibility());
    }

    @Test
    public void tappingARowPlaysTheVideo() throws Exception {
        File file = video("Video_a.mp4", 1_600_000_000_000L);
        MainActivity activity = StudioPage.open();
        VideoFragment page = StudioPage.find(activity, VideoFragment.class);

        // A free user first gets an interstitial. closeInterstitial dismisses the latest dialog if
        // it is showing, which lets the play action start VideoPlayerActivity; the started intent
        // is then read back from the shadow activity.
        StudioPage.click(row(page, 0).findViewById(R.id.item_video));
        StudioPage.closeInterstitial();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started intent and does not launch it, so the player
        // activity is built from that intent here.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        StudioPage.idle();
        // The duration comes from the metadata registered by the video helper. The fast-forward
        // button must be enabled once a playable length is known.
        assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_duration)).getText().toString());
        assertTrue(player.findViewById(R.id.btn_fast_forward).isEnabled());

        // After play/pause the ad layout should be visible. PlaybackSpeedDialog is found by its
        // type among the fragments, while the volume dialog is found by a tag equal to its class's
        // simple name.
        StudioPage.click(player.findViewById(R.id.btn_play_pause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_ads).getVisibility());
        StudioPage.click(player.findViewById(R.id.tv_play_speed));
        assertNotNull(player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlaybackSpeedDialog).findFirst().orElse(null));
        StudioPage.click(player.findViewById(R.id.btn_volume));
        assertNotNull(player.getSupportFragmentManager().findFragmentByTag(VolumeDialog.class.getSimpleName()));
        StudioPage.click(player.findViewById(R.id.btn_rotate));
        // The rotate button must request landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Playing and using the controls must leave the source file in place.
        assertTrue(file.exists());
    }

    @Test
    public void aBadFileShowsThePlayerError() throws Exception {
        // A text file named .mp4 lists like a video, but it has no registered metadata and its
        // contents are not media, so preparing it fails.
        File bad = StudioPage.text(new File(StudioPage.videoDir(), "Video_bad.mp4"));
        MainActivity activity = StudioPage.open();
        VideoFragment page = StudioPage.find(activity, VideoFragment.class);

        StudioPage.click(row(page, 0).findViewById(R.id.item_video));
        StudioPage.closeInterstitial();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The player's VideoPlayerView is read from the fragment's private mediaPlayer field so
        // that its listener can be wrapped.
        MediaPlayerFragment fragment = (MediaPlayerFragment) player.getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        Field field = MediaPlayerFragment.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        VideoPlayerView view = (VideoPlayerView) field.get(fragment);
        List<PlaybackException> errors = new ArrayList<>();
        PlayerEventListener screen = view.listener;
        // The wrapper records each error and forwards every callback to the original listener, so
        // the screen reacts just as it would without the wrapper.
        view.listener = new PlayerEventListener() {
            @Override public void onPlayerError(PlaybackException error) { errors.add(error); screen.onPlayerError(error); }
            @Override public void onPlayWhenReadyChanged(boolean playWhenReady) { screen.onPlayWhenReadyChanged(playWhenReady); }
            @Override public void onPlaybackStateChanged(int state) { screen.onPlaybackStateChanged(state); }
        };
        // Idling after the wrap lets the failing prepare report its error through the wrapper, so
        // the error is counted.
        StudioPage.idle();

        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_error).getVisibility());
        assertEquals("Cannot play this video", ((TextView) player.findViewById(R.id.tv_error)).getText().toString());
        // Each error reaches the screen once, and a new prepare that clears it reports no error.
        assertEquals(1, errors.size());
        // Setting the same bad file again runs a new prepare. The count must grow by exactly one,
        // and no recorded error may be null, so clearing the previous error is never reported as
        // an error.
        fragment.setMediaItem(new MediaFile(bad.getPath()));
        StudioPage.idle();
        assertEquals(2, errors.size());
        assertFalse(errors.contains(null));
        // The exit button on the error screen must finish the player activity.
        player.findViewById(R.id.btn_exit).performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * Opens the rename dialog for the first row, types the text and presses OK, then returns the
     * latest toast, which carries any validation message. Successful renames ignore the return
     * value.
     */
    private static String renameTo(VideoFragment page, String text) {
        menu(page, 0, R.id.menu_rename);
        RenameDialog dialog = (RenameDialog) page.getChildFragmentManager().findFragmentByTag("RenameDialog");
        ((EditText) dialog.requireView().findViewById(R.id.edt_rename)).setText(text);
        StudioPage.click(dialog.requireView().findViewById(R.id.ok));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void renameChecksTheNameThenRenamesTheFile() throws Exception {
        File file = video("Video_a.mp4", 1_600_000_000_000L);
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);

        // Blank input counts as empty just like "". The unchanged base name, given without its
        // extension, counts as unchanged, and a slash is refused.
        assertEquals("Name cannot be empty", renameTo(page, ""));
        assertEquals("Name cannot be empty", renameTo(page, "   "));
        assertEquals("Name has not changed", renameTo(page, "Video_a"));
        assertEquals("Name cannot contain special characters", renameTo(page, "a/b"));
        // After four rejected attempts the file must be untouched.
        assertTrue(file.exists());

        // The extension is kept, so "holiday 2" becomes "holiday 2.mp4" in the same folder; spaces
        // are accepted, and the row shows the new name.
        renameTo(page, "holiday 2");
        assertFalse(file.exists());
        assertTrue(new File(StudioPage.videoDir(), "holiday 2.mp4").exists());
        assertEquals("holiday 2.mp4", name(row(page, 0)));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception {
        File file = video("Video_a.mp4", 1_600_000_000_000L);
        VideoFragment page = StudioPage.find(StudioPage.open(), VideoFragment.class);

        menu(page, 0, R.id.menu_delete);
        DeleteDialog dialog = (DeleteDialog) page.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        // bottom_row closes the dialog and keeps the file.
        StudioPage.click(dialog.requireView().findViewById(R.id.bottom_row));
        assertTrue(file.exists());
        assertFalse(dialog.isAdded());

        // The dialog is looked up again because the dismissed instance is no longer added.
        menu(page, 0, R.id.menu_delete);
        dialog = (DeleteDialog) page.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        // top_row confirms the delete: the file goes, the list has no rows and the empty state
        // shows.
        StudioPage.click(dialog.requireView().findViewById(R.id.top_row));
        assertFalse(file.exists());
        assertEquals(0, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getBinding().emptyMedia.getVisibility());
    }

    @Test
    public void detailsAndShare() throws Exception {
        File file = video("Video_a.mp4", 1_600_000_000_000L);
        MainActivity activity = StudioPage.open();
        VideoFragment page = StudioPage.find(activity, VideoFragment.class);

        // The detail dialog shows the name without its extension, the duration from the registered
        // metadata, and the full file path.
        menu(page, 0, R.id.menu_detail);
        DetailDialog dialog = (DetailDialog) page.getChildFragmentManager().findFragmentByTag("DetailDialog");
        View view = dialog.requireView();
        assertEquals("Title: Video_a", ((TextView) view.findViewById(R.id.info_title)).getText().toString());
        assertEquals("Time: 00:03", ((TextView) view.findViewById(R.id.info_time)).getText().toString());
        assertEquals("Path: " + file.getPath(), ((TextView) view.findViewById(R.id.info_path)).getText().toString());

        menu(page, 0, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
