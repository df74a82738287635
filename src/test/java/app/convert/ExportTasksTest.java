/*
 * Drives the export tasks (trim, audio extract, compress and two converters) on media made by the
 * system ffmpeg binary at /usr/bin/ffmpeg, and reads the results back with FFprobeKit. Each task
 * reports through a Result callback, whose latch the test waits on for up to 60 seconds. The
 * success and failure cases check the reported flag and the output file. The cancel case instead
 * expects no report at all and no file. The converters take their target format from static fields
 * on SavedFragment, which each test sets before converting.
 */
package app.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alroren.bvr.services.BaseExportService;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.CompressConfiguration;
import app.media.CompressQuality;
import app.task.TaskExecutor;
import app.export.ExportError;

/** The export tasks on real ffmpeg, below the screens (the edit page that opens them is not on main yet). */
@RunWith(RobolectricTestRunner.class)
public class ExportTasksTest {

    /**
     * A fresh temporary directory per test, deleted afterwards, holds inputs and outputs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Callbacks may arrive on task threads, so success is volatile and the latch publishes it.
     * progress is a plain list and is only read after the latch is released.
     */
    static final class Result implements BaseExportService.ExportCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = new ArrayList<>();
        volatile boolean success;

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onFinished(boolean ok, boolean cancelled, ExportError result) {
            // Only ok is kept; cancelled and the error are ignored by these tests.
            success = ok;
            done.countDown();
        }

        boolean await() throws InterruptedException {
            // Returns false on timeout, which is different from a reported failure.
            return done.await(60, TimeUnit.SECONDS);
        }
    }

    /** A small test clip: 640x480 colour bars with a sine tone. */
    static File makeVideo(File dir, int seconds, boolean withAudio) throws Exception {
        File out = new File(dir, "in.mp4");
        // lavfi testsrc and sine generate the clip without any input file. The exit code is
        // asserted, so a missing or failing ffmpeg fails the test here.
        List<String> cmd = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=640x480:rate=25:duration=" + seconds));
        // -shortest ends the file with the shorter of the video and audio streams.
        if (withAudio) cmd.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        cmd.addAll(List.of("-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", "-y", out.getAbsolutePath()));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    static double durationSec(File f) {
        // FFprobe reports the duration as a string of seconds, which is parsed to a double.
        return Double.parseDouble(FFprobeKit.getMediaInformation(f.getAbsolutePath()).getMediaInformation().getDuration());
    }

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void trimWritesTheChosenSpan() throws Exception {
        File in = makeVideo(tmp.getRoot(), 4, true);
        File out = new File(tmp.getRoot(), "trim.mp4");
        Result r = new Result();
        // Starts at 1000 ms and runs for 2000 ms, so a 2.0 s output is expected; the 0.15 s
        // tolerance allows for cuts landing on frame edges.
        new VideoTrimTask(context(), in.getAbsolutePath(), 1000, 2000, out.getAbsolutePath(), r).execute();
        assertTrue(r.await());
        assertTrue(r.success);
        assertEquals(2.0, durationSec(out), 0.15);
        assertFalse(r.progress.isEmpty());
    }

    @Test
    public void extractWritesAnMp3OfTheSpan() throws Exception {
        File in = makeVideo(tmp.getRoot(), 4, true);
        File out = new File(tmp.getRoot(), "a.mp3");
        Result r = new Result();
        // As ExportVideoService passes them: input duration, start, length.
        new AudioExtractTask(context(), in.getAbsolutePath(), 4000, 1000, 2000, out.getAbsolutePath(), r).execute();
        assertTrue(r.await());
        assertTrue(r.success);
        MediaInformation info = FFprobeKit.getMediaInformation(out.getAbsolutePath()).getMediaInformation();
        assertEquals("mp3", info.getFormat());
        assertEquals(2.0, durationSec(out), 0.15);
    }

    @Test
    public void compressScalesTheVideo() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2, true);
        File out = new File(tmp.getRoot(), "c.mp4");
        Result r = new Result();
        new VideoCompressor(context(), new TaskExecutor(), in.getAbsolutePath(), 2000, out.getAbsolutePath(),
                new CompressConfiguration(CompressQuality.MEDIUM, -1, -1, 0.6f), r).startCompression();
        assertTrue(r.await());
        assertTrue(r.success);
        MediaInformation info = FFprobeKit.getMediaInformation(out.getAbsolutePath()).getMediaInformation();
        assertEquals(384L, (long) info.getStreams().get(0).getWidth());
        assertEquals(288L, (long) info.getStreams().get(0).getHeight());
    }

    @Test
    public void cancelStopsFfmpegAndReportsNothing() throws Exception {
        File in = makeVideo(tmp.getRoot(), 20, true);
        File out = new File(tmp.getRoot(), "t.mp4");
        Result r = new Result();
        VideoTrimTask task = new VideoTrimTask(context(), in.getAbsolutePath(), 0, 20000, out.getAbsolutePath(), r);
        task.execute();
        // The 20 s clip and the 300 ms pause let ffmpeg start and still be running when cancel
        // arrives.
        Thread.sleep(300);
        task.cancel();
        // A cancelled task must not call onFinished, so the latch is still closed after 3 seconds.
        assertFalse(r.done.await(3, TimeUnit.SECONDS));
        assertFalse(out.exists());
    }

    @Test
    public void ffmpegFailureReportsFalse() throws Exception {
        // An empty file is not valid media, so ffmpeg fails on it.
        File in = tmp.newFile("broken.mp4");
        File out = new File(tmp.getRoot(), "x.mp3");
        Result r = new Result();
        new AudioExtractTask(context(), in.getAbsolutePath(), 0, 0, -1, out.getAbsolutePath(), r).execute();
        assertTrue(r.await());
        assertFalse(r.success);
        assertFalse(out.exists());
    }

    @Test
    public void convertVideoWritesTheChosenFormat() throws Exception {
        File in = makeVideo(tmp.getRoot(), 2, true);
        File out = new File(tmp.getRoot(), "v.webm");
        // The format is read from a static field, so it must be set before convert; it stays set
        // for any later test.
        app.video.ui.SavedFragment.videoFormat = "webm";
        Result r = new Result();
        new VideoConverter(context(), in.getAbsolutePath(), 2000, out.getAbsolutePath(), r).convert();
        assertTrue(r.await());
        assertTrue(r.success);
        MediaInformation info = FFprobeKit.getMediaInformation(out.getAbsolutePath()).getMediaInformation();
        assertTrue(info.getFormat(), info.getFormat().contains("webm"));
        // The stream codec confirms the file was re-encoded to vp8 inside webm, not just renamed.
        assertEquals("vp8", info.getStreams().get(0).getCodec());
    }

    @Test
    public void convertAudioWritesTheChosenFormat() throws Exception {
        File in = new File(tmp.getRoot(), "in.mp3");
        // An audio-only mp3 input made from a 2 s sine tone; the flac output is expected to keep
        // that length within 0.1 s.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-y", in.getAbsolutePath()).inheritIO().start().waitFor());
        File out = new File(tmp.getRoot(), "a.flac");
        app.video.ui.SavedFragment.audioFormat = "flac";
        Result r = new Result();
        new AudioConverter(context(), in.getAbsolutePath(), 2000, out.getAbsolutePath(), r).convert();
        assertTrue(r.await());
        assertTrue(r.success);
        MediaInformation info = FFprobeKit.getMediaInformation(out.getAbsolutePath()).getMediaInformation();
        assertEquals("flac", info.getFormat());
        assertEquals(2.0, durationSec(out), 0.1);
    }
}
