/*
 * Exercises the edit tool screens end to end under Robolectric with a real ffmpeg. Each test puts
 * a file into an activity-scoped view model, opens a tool fragment in holder_activity, presses
 * save and confirms. runExport then feeds the intents SavedFragment queued to the single
 * ExportVideoService built in setUp. The written file is checked with FFprobeKit for folder,
 * format, duration or width. The static flags BaseExportService.isIdle and
 * Camera2RecordingService.isRecording gate each save, so setUp and tearDown reset them. Refusal
 * tests check the toast and that no SavedFragment appeared.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alroren.bvr.services.BaseExportService;
import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.services.ExportVideoService;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.CompressVideoBinding;
import app.dialog.CompressDialog;
import app.dialog.ConfirmDialog;
import app.dialog.VipRequestDialog;
import binding.CompressBinding;
import app.media.VideoInfo;
import viewmodel.VideoSelectionViewModel;

/**
 * The edit tools as screens: MainActivity hosts the tool fragment in holder_activity (the edit page
 * that opens them is core's and not on main yet), the tool's save runs SavedFragment, which binds
 * ExportVideoService, and the service runs the task on /usr/bin/ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class EditToolsScreenTest {

    /**
     * Input clips go into a fresh folder that is deleted after each test; the exports themselves
     * are written under DCIM/BVR or Music/BVR.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    FragmentActivity activity;
    /**
     * Built once per test in setUp; runExport passes it the queued intents by calling
     * onStartCommand directly.
     */
    ServiceController<ExportVideoService> service;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only. The binder from this same instance is registered for
        // binding, so SavedFragment and the test drive one service.
        service = Robolectric.buildService(ExportVideoService.class).create();
        // Robolectric does not create bound services itself: hand SavedFragment this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExportVideoService.class), service.get().onBind(null));
        // Gives the data directory enough free blocks for the save's storage check to pass;
        // trimRefusesUnder512MbFree registers far fewer to make it fail.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1_000_000, 500_000, 500_000);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Re-inflates activity_main so holder_activity is a new, empty container for open().
        activity.setContentView(R.layout.activity_main);
        // Both flags are static and persist across tests in the JVM, so each test starts idle and
        // not recording.
        BaseExportService.isIdle.set(true);
        Camera2RecordingService.isRecording.set(false);
        // The result screen plays an audio result on MediaPlayer.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        Camera2RecordingService.isRecording.set(false);
    }

    /**
     * Writes clip.mp4 with H.264 video at 320x240 and 25 fps plus a 440 Hz sine track, both of the
     * given length. -shortest ends at the shorter stream, -y overwrites, and a nonzero exit fails
     * the test.
     */
    static File makeVideo(File dir, int seconds) throws Exception {
        File out = new File(dir, "clip.mp4");
        List<String> cmd = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=25:duration=" + seconds, "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest",
                "-y", out.getAbsolutePath()));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    /**
     * Selects the file in the activity-scoped VideoSelectionViewModel that the tool fragments
     * read. The duration is passed in, not probed, so callers give the clip's real length in ms,
     * and the resolution is always "320x240".
     */
    void selectVideo(File file, long durationMs) {
        new ViewModelProvider(activity).get(VideoSelectionViewModel.class)
                .select(new VideoInfo(file.getName(), durationMs, file.lastModified(), file.getPath(), file.length(), "320x240"));
    }

    void open(Fragment fragment) {
        // commitNow attaches the fragment synchronously, and the idle then runs whatever its
        // start-up posted to the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.holder_activity, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper every 50 ms, at most the given number of times, until done holds. */
    static void idleUntil(int times, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done holds, so 100 tries wait at most about 5 s and 200 about 10 s. It
        // never fails on timeout and leaves that to the caller's next assertion.
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Confirms the tool's save dialog (its top row means yes). */
    void confirm(Fragment host) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks only in the host's child fragments under the tag dialog_confirm.
        ConfirmDialog dialog = (ConfirmDialog) host.getChildFragmentManager().findFragmentByTag("dialog_confirm");
        assertNotNull("save dialog shown", dialog);
        dialog.getBinding().topRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the start intents SavedFragment sent, then waits for the result screen. */
    SavedFragment runExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        // Drains every started-service intent, passing only EXPORT_START_ACTION ones to the
        // service, each with start id 1.
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (BaseExportService.EXPORT_START_ACTION.equals(start.getAction())) {
                service.get().onStartCommand(start, 0, 1);
            }
        }
        SavedFragment saved = (SavedFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SavedFragment).findFirst().orElse(null);
        assertNotNull("result screen opened", saved);
        // Waits up to 60 s, sleeping 100 ms between idles so ffmpeg has wall time to run. It stops
        // when the share layout or the error layout is visible, or when an error dialog has been
        // set.
        long end = System.currentTimeMillis() + 60_000;
        while (saved.getBinding().layoutShare.getVisibility() != android.view.View.VISIBLE
                && saved.getBinding().layoutError.getRoot().getVisibility() != android.view.View.VISIBLE
                && saved.dialog == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns even on timeout; callers assert which state was reached.
        return saved;
    }

    /**
     * FFprobeKit reports the duration as a string of seconds, which callers parse with
     * Double.parseDouble.
     */
    static MediaInformation probe(String path) {
        return FFprobeKit.getMediaInformation(path).getMediaInformation();
    }

    @Test
    public void trimSavesTheChosenSpanAsMp4InDcimBvr() throws Exception {
        // A 4 s clip selected as 4000 ms, so each 0.25 of timeline progress is 1 s.
        File in = makeVideo(tmp.getRoot(), 4);
        selectVideo(in, 4000);
        TrimVideoFragment trim = new TrimVideoFragment();
        open(trim);
        // A tap on the picture plays or pauses; it asks nothing.
        trim.getBinding().surfaceView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, trim.getChildFragmentManager().findFragmentByTag("dialog_confirm"));
        // The handles: 1 s to 3 s of the 4 s clip.
        trim.getBinding().timeLineView.setLeftProgress(0.25f);
        trim.getBinding().timeLineView.setRightProgress(0.75f);
        // 0.25 and 0.75 of 4000 ms give 1000 to 3000 ms, a 2 s span, which the probe below checks
        // within 0.2 s.
        trim.getBinding().btnSaveTrim.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog asks its question above a Save button.
        ConfirmDialog ask = (ConfirmDialog) trim.getChildFragmentManager().findFragmentByTag("dialog_confirm");
        // The label in the top row's first child must read Save, and that row is the one confirm()
        // taps.
        assertEquals(activity.getString(R.string.save), ((android.widget.TextView) ask.getBinding().topRow.getChildAt(0)).getText().toString());
        confirm(trim);
        SavedFragment saved = runExport();
        assertEquals(android.view.View.VISIBLE, saved.getBinding().layoutShare.getVisibility());
        File out = new File(saved.outputPath);
        // The path is the failure message, so a wrong folder or a missing file shows where the
        // output went.
        assertTrue(out.getPath(), out.getParent().endsWith("DCIM/BVR") && out.exists());
        assertEquals(2.0, Double.parseDouble(probe(out.getPath()).getDuration()), 0.2);
        // The service must set isIdle back once the export ends, or the next save would be refused
        // with "please wait".
        assertTrue(BaseExportService.isIdle.get());
    }

    @Test
    public void trimRefusesSpanUnderOneSecond() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2);
        selectVideo(in, 2000);
        TrimVideoFragment trim = new TrimVideoFragment();
        open(trim);
        // 0.5 to 0.7 of 2000 ms is 1000 to 1400 ms, only 400 ms long, so the save is refused with
        // a toast and no dialog opens.
        trim.getBinding().timeLineView.setLeftProgress(0.5f);
        trim.getBinding().timeLineView.setRightProgress(0.7f);
        trim.getBinding().btnSaveTrim.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.duration_must_be_greater_than_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(null, trim.getChildFragmentManager().findFragmentByTag("dialog_confirm"));
    }

    @Test
    public void trimRefusesWhileRecordingAndWhileAnExportRuns() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2);
        selectVideo(in, 2000);
        TrimVideoFragment trim = new TrimVideoFragment();
        open(trim);
        // While recording, the save dialog still opens and the refusal comes only after
        // confirming.
        Camera2RecordingService.isRecording.set(true);
        trim.getBinding().btnSaveTrim.performClick();
        confirm(trim);
        assertEquals(activity.getString(R.string.this_function_cannot_be_used_while_recording_video), ShadowToast.getTextOfLatestToast());
        Camera2RecordingService.isRecording.set(false);
        // isIdle false marks an export as running; this refusal comes before any dialog, so the
        // click is only idled and not confirmed.
        BaseExportService.isIdle.set(false);
        trim.getBinding().btnSaveTrim.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_wait_a_few_minutes), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SavedFragment));
    }

    @Test
    public void trimRefusesUnder512MbFree() throws Exception {
        // Shrinks free space to 100 available blocks, so the storage check made after confirming
        // fails.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1000, 100, 100);
        File in = makeVideo(tmp.getRoot(), 2);
        selectVideo(in, 2000);
        TrimVideoFragment trim = new TrimVideoFragment();
        open(trim);
        trim.getBinding().btnSaveTrim.performClick();
        confirm(trim);
        assertEquals(activity.getString(R.string.storage_space_not_enough), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SavedFragment));
    }

    @Test
    public void convertSelectDialogSendsRequestEdit() {
        // got[0] receives each function_type sent; it stays -1 if no result arrives.
        int[] got = {-1, -1};
        // The listener is tied to the activity's lifecycle and to the request_edit key the dialog
        // sends on.
        activity.getSupportFragmentManager().setFragmentResultListener("request_edit", activity,
                (key, bundle) -> got[0] = bundle.getInt("function_type"));
        app.dialog.ConvertSelectDialog dialog = new app.dialog.ConvertSelectDialog();
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((app.binding.NativeAdLayoutBinding) dialog.getBinding()).linearLayout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // linearLayout2 sends type 3, convert video.
        assertEquals(3, got[0]);
        app.dialog.ConvertSelectDialog audio = new app.dialog.ConvertSelectDialog();
        audio.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((app.binding.NativeAdLayoutBinding) audio.getBinding()).linearLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // linearLayout sends type 4, convert audio, and the dialog dismisses itself afterwards.
        assertEquals(4, got[0]);
        assertFalse(audio.isAdded());
    }

    @Test
    public void videoToMp3SavesTheChosenSpanInMusicBvr() throws Exception {
        File in = makeVideo(tmp.getRoot(), 4);
        selectVideo(in, 4000);
        ConvertVideoToMp3Fragment mp3 = new ConvertVideoToMp3Fragment();
        open(mp3);
        // 0.5 to 1.0 of 4000 ms is 2000 to 4000 ms, so the MP3 should last about 2 s.
        mp3.getBinding().timeLineView.setLeftProgress(0.5f);
        mp3.getBinding().timeLineView.setRightProgress(1f);
        mp3.getBinding().btnConvert.performClick();
        confirm(mp3);
        SavedFragment saved = runExport();
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getParent().endsWith("Music/BVR") && out.getName().endsWith(".mp3") && out.exists());
        MediaInformation info = probe(out.getPath());
        assertEquals("mp3", info.getFormat());
        assertEquals(2.0, Double.parseDouble(info.getDuration()), 0.2);
    }

    @Test
    public void stopExportCancelsTheTaskAndALaterExportStarts() throws Exception {
        // A 30 s clip keeps ffmpeg busy long enough for the stop to arrive mid-export.
        File in = makeVideo(tmp.getRoot(), 30);
        selectVideo(in, 30000);
        TrimVideoFragment trim = new TrimVideoFragment();
        open(trim);
        trim.getBinding().btnSaveTrim.performClick();
        confirm(trim);
        Application app = RuntimeEnvironment.getApplication();
        // Only the first queued intent is run here, with start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        service.get().onStartCommand(start, 0, 1);
        SavedFragment saved = (SavedFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SavedFragment).findFirst().get();
        // Stop asks for confirmation in a dialog among the result screen's own child fragments.
        saved.getBinding().btnStopExport.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog stop = (ConfirmDialog) saved.getChildFragmentManager().findFragmentByTag("dialog_confirm");
        stop.getBinding().topRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopIntent = null;
        Intent next;
        // Drains the queue and keeps the last stop intent; other intents are dropped.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (BaseExportService.EXPORT_STOP_ACTION.equals(next.getAction())) stopIntent = next;
        }
        assertNotNull(stopIntent);
        service.get().onStartCommand(stopIntent, 0, 2);
        // A fixed 1.5 s lets the cancel settle: afterwards the result screen must be gone and its
        // partial output deleted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.isAdded());
        assertFalse(new File(saved.outputPath).exists());
        // the next save starts an export instead of "please wait"
        trim.getBinding().btnSaveTrim.performClick();
        confirm(trim);
        // A new SavedFragment must appear, which needs isIdle to have been set back by the cancel.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SavedFragment && f != saved));
    }

    @Test
    public void ffmpegFailureShowsTheErrorDialog() throws Exception {
        // TemporaryFolder.newFile creates an empty file, which ffmpeg cannot read, so the export
        // fails.
        File in = tmp.newFile("broken.mp4");
        selectVideo(in, 4000);
        SavedFragment saved = new SavedFragment();
        android.os.Bundle args = new android.os.Bundle();
        // SavedFragment is opened directly with type 1 and a 0 to 2000 ms span, skipping the trim
        // screen.
        args.putInt("com.export.key.FUNCTION_TYPE", 1);
        args.putLong("com.export.key.START_TIME", 0);
        args.putLong("com.export.key.END_TIME", 2000);
        saved.setArguments(args);
        open(saved);
        SavedFragment shown = runExport();
        // On failure the error dialog exists and is showing, no output file remains, and the
        // service is idle again.
        assertNotNull(shown.dialog);
        assertTrue(shown.dialog.isShowing());
        assertFalse(new File(shown.outputPath).exists());
        assertTrue(BaseExportService.isIdle.get());
    }

    /**
     * Opens the result screen with the given export arguments and runs the export that
     * SavedFragment starts.
     */
    SavedFragment openResult(android.os.Bundle args) throws Exception {
        SavedFragment saved = new SavedFragment();
        saved.setArguments(args);
        open(saved);
        return runExport();
    }

    @Test
    public void compressResultShowsOldAndNewSizes() throws Exception {
        File in = makeVideo(tmp.getRoot(), 3);
        selectVideo(in, 3000);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("com.export.key.FUNCTION_TYPE", 0);
        args.putInt("com.export.key.VIDEO_WIDTH", 320);
        args.putInt("com.export.key.VIDEO_HEIGHT", 240);
        // A factor of 0.6 turns width 320 into 192, the width probed below.
        args.putFloat("com.export.key.COMPRESS_FACTOR", 0.6f);
        SavedFragment saved = openResult(args);
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getParent().endsWith("DCIM/BVR") && out.exists());
        assertEquals(192L, (long) probe(out.getPath()).getStreams().get(0).getWidth());
        String text = saved.getBinding().tvSaveLocation.getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.old_file_size)) && text.contains(activity.getString(R.string.compressed_file_size)));
    }

    /** Edit page → compress card → picked video → save → a factor: the export writes a smaller MP4. */
    @Test
    public void compressFromTheEditPageWritesASmallerVideo() throws Exception {
        // The pick runs through a new MainActivity from EditPageTest, so the activity field is
        // switched to it before runExport searches its fragments.
        CompressVideoFragment compress = (CompressVideoFragment) EditPageTest.pickVideo(R.id.btn_compress, "320x240");
        activity = compress.requireActivity();
        CompressVideoBinding screen = (CompressVideoBinding) compress.getBinding();
        assertEquals("clip.mp4", screen.nameVideo.getText().toString());
        // Waits up to about 5 s for loading to end before reading the duration: 3 s is shown as
        // 00:03.
        idleUntil(100, () -> screen.layoutLoading.getVisibility() != android.view.View.VISIBLE);
        assertEquals("00:03", screen.durationTime.getText().toString());
        // The device's decoder reports the frame size; Robolectric has none.
        compress.playerListener.onVideoSizeChanged(new androidx.media3.common.VideoSize(320, 240));
        screen.saveButton.performClick();
        // Gives the dialog up to about 10 s to appear after save is tapped.
        idleUntil(200, () -> compress.getChildFragmentManager().findFragmentByTag("DialogCompress") != null);
        CompressDialog dialog = (CompressDialog) compress.getChildFragmentManager().findFragmentByTag("DialogCompress");
        assertNotNull("compress dialog shown", dialog);
        ((CompressBinding) dialog.getBinding()).option3.performClick();
        ((CompressBinding) dialog.getBinding()).btnCompress.performClick();
        // option3 is factor 0.4, so width 320 becomes 128.
        shadowOf(Looper.getMainLooper()).idle();
        SavedFragment saved = runExport();
        File out = new File(saved.outputPath);
        assertEquals(128L, (long) probe(out.getPath()).getStreams().get(0).getWidth());
        // MediaStoreRows.video still names the input that pickVideo wrote.
        assertTrue(out.length() < EditPageTest.MediaStoreRows.video.length());
    }

    /** A free user's video over one minute: the diamond shows and save asks for VIP instead of compressing. */
    @Test
    public void compressAsksAFreeUserForVipForAVideoOverAMinute() throws Exception {
        // 70 s is over a minute, so the diamond shows and save opens the VIP dialog rather than
        // DialogCompress.
        CompressVideoFragment compress = (CompressVideoFragment) EditPageTest.pickVideo(R.id.btn_compress, "160x120", 70);
        CompressVideoBinding screen = (CompressVideoBinding) compress.getBinding();
        assertEquals(android.view.View.VISIBLE, screen.diamondButton.getVisibility());
        screen.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(compress.getChildFragmentManager().findFragmentByTag("dialog_vip") instanceof VipRequestDialog);
        assertEquals(null, compress.getChildFragmentManager().findFragmentByTag("DialogCompress"));
    }

    @Test
    public void compressRefusesAVideoUnder144Pixels() throws Exception {
        CompressVideoFragment compress = (CompressVideoFragment) EditPageTest.pickVideo(R.id.btn_compress);
        // The reported 160x120 frame is only 120 pixels high, under 144, so save is refused with a
        // toast.
        compress.playerListener.onVideoSizeChanged(new androidx.media3.common.VideoSize(160, 120));
        ((CompressVideoBinding) compress.getBinding()).saveButton.performClick();
        // Waits up to about 10 s for any toast to appear.
        idleUntil(200, () -> ShadowToast.getLatestToast() != null);
        assertEquals(compress.getString(R.string.unable_to_compress_anymore), ShadowToast.getTextOfLatestToast());
        assertEquals(null, compress.getChildFragmentManager().findFragmentByTag("DialogCompress"));
    }

    @Test
    public void convertVideoResultIsInTheChosenFormat() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2);
        selectVideo(in, 2000);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("com.export.key.FUNCTION_TYPE", 3);
        // FORMAT_VIDEO picks the container; the mkv output probes as a matroska format.
        args.putString("com.export.key.FORMAT_VIDEO", "mkv");
        SavedFragment saved = openResult(args);
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getName().endsWith(".mkv") && out.exists());
        assertTrue(probe(out.getPath()).getFormat().contains("matroska"));
    }

    @Test
    public void convertAudioResultIsInTheChosenFormat() throws Exception {
        File in = new File(tmp.getRoot(), "song.mp3");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-y", in.getAbsolutePath()).inheritIO().start().waitFor());
        // Audio conversion reads the activity-scoped AudioViewModel instead of the video
        // selection; 2000 is the duration in ms.
        new ViewModelProvider(activity).get(app.viewmodel.AudioViewModel.class)
                .selectAudio(new app.media.AudioInfo(-1, in.getName(), 2000, in.lastModified(), in.getPath(), in.length()));
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("com.export.key.FUNCTION_TYPE", 4);
        args.putString("com.export.key.FORMAT_AUDIO", "wav");
        SavedFragment saved = openResult(args);
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getParent().endsWith("Music/BVR") && out.getName().endsWith(".wav") && out.exists());
        assertEquals("wav", probe(out.getPath()).getFormat());
        // A wav result shows the set-ringtone button.
        assertEquals(android.view.View.VISIBLE, saved.getBinding().setRingtone.getVisibility());
    }

    @Test
    public void convertVideoScreenSavesInTheChosenFormat() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2);
        selectVideo(in, 2000);
        ConvertVideoFragment convert = new ConvertVideoFragment();
        open(convert);
        androidx.recyclerview.widget.RecyclerView list = convert.getBinding().rcvLayoutFormat;
        // The list is measured and laid out by hand at 1080 x 400, so
        // findViewHolderForAdapterPosition has bound rows to return.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // The list shows avi, mp4, mkv, ...: pick mkv.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        convert.getBinding().btnSaveConvertVideo.performClick();
        confirm(convert);
        SavedFragment saved = runExport();
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getParent().endsWith("DCIM/BVR") && out.getName().endsWith(".mkv") && out.exists());
        assertTrue(probe(out.getPath()).getFormat().contains("matroska"));
    }

    @Test
    public void convertAudioScreenSavesInTheChosenFormat() throws Exception {
        File in = new File(tmp.getRoot(), "tune.mp3");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-y", in.getAbsolutePath()).inheritIO().start().waitFor());
        new ViewModelProvider(activity).get(app.viewmodel.AudioViewModel.class)
                .selectAudio(new app.media.AudioInfo(-1, in.getName(), 2000, in.lastModified(), in.getPath(), in.length()));
        ConvertAudioFragment convert = new ConvertAudioFragment();
        open(convert);
        androidx.recyclerview.widget.RecyclerView list = ((app.binding.ConvertAudioBinding) convert.getBinding()).formatList;
        // Same manual measure and layout as the video format list, so position 3 has a bound row
        // to tap.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // The list shows wav, mp3, aac, flac, ...: pick flac.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((app.binding.ConvertAudioBinding) convert.getBinding()).saveButton.performClick();
        confirm(convert);
        SavedFragment saved = runExport();
        File out = new File(saved.outputPath);
        assertTrue(out.getPath(), out.getParent().endsWith("Music/BVR") && out.getName().endsWith(".flac") && out.exists());
        assertEquals("flac", probe(out.getPath()).getFormat());
    }

    @Test
    public void convertAudioRefusesWhileRecording() throws Exception {
        File in = new File(tmp.getRoot(), "tune.mp3");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-y", in.getAbsolutePath()).inheritIO().start().waitFor());
        new ViewModelProvider(activity).get(app.viewmodel.AudioViewModel.class)
                .selectAudio(new app.media.AudioInfo(-1, in.getName(), 1000, in.lastModified(), in.getPath(), in.length()));
        ConvertAudioFragment convert = new ConvertAudioFragment();
        open(convert);
        // Set after open, so only the save is refused; tearDown clears it even if an assertion
        // fails.
        Camera2RecordingService.isRecording.set(true);
        ((app.binding.ConvertAudioBinding) convert.getBinding()).saveButton.performClick();
        confirm(convert);
        assertEquals(activity.getString(R.string.this_function_cannot_be_used_while_recording_video), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SavedFragment));
    }
}
