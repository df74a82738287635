package app.video.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

/** Files for the studio page, and the page as MainActivity shows it. */
final class StudioPage {
    private StudioPage() {
    }

    static File videoDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BVR");
    }

    static File audioDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "BVR");
    }

    /** A three-second 160x120 video made by ffmpeg. */
    static File video(String name, long modified) throws Exception {
        return ffmpeg(new File(videoDir(), name), modified, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "3", "-pix_fmt", "yuv420p");
    }

    /** A three-second tone made by ffmpeg. */
    static File audio(String name, long modified) throws Exception {
        return ffmpeg(new File(audioDir(), name), modified, "-f", "lavfi", "-i", "sine=frequency=440:duration=3");
    }

    static File text(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("not a media file");
        }
        return file;
    }

    private static File ffmpeg(File out, long modified, String... input) throws Exception {
        out.getParentFile().mkdirs();
        String[] cmd = new String[input.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(input, 0, cmd, 4, input.length);
        cmd[cmd.length - 1] = out.getPath();
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + out);
        }
        out.setLastModified(modified);
        return out;
    }

    static void grantMedia() {
        // Robolectric keeps the public folders apart from the storage root; on a device DCIM and
        // Music sit under it, where the app's FileProvider paths look.
        ShadowEnvironment.setExternalStorageDirectory(videoDir().getParentFile().getParentFile().toPath());
        try {
            // FileProvider keeps the roots it read for the JVM's life; each test has new folders.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app and opens the studio page (the first tab). */
    static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(activity.findViewById(R.id.tab1));
        return activity;
    }

    /** Lets coroutines on the IO threads finish and their results reach the main thread. */
    static void idle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " is not shown");
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A free user sees an interstitial before the action; closing it lets the action run. */
    static void closeInterstitial() {
        android.app.Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
            idle();
        }
    }

    static void click(View view) {
        // Rows ignore a tap within a second of the last accepted one; each tap here is a new one.
        app.util.ClickGuard.lastClickTime = 0L;
        view.performClick();
        idle();
    }
}
