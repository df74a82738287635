package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.ConvertSelectDialog;

/**
 * The edit page from the app's start: each card opens the video list for its tool with the
 * function type the list and the export service read (0 compress, 1 trim, 2 MP3, 3 convert video).
 * The list itself (AllVideoFragment) is still core's interim placeholder on main.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPageTest {

    static MainActivity openEditPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tab3).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static int openedType(MainActivity activity) {
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        assertEquals(AllVideoFragment.class, top.getClass());
        return top.requireArguments().getInt("function_type");
    }

    int clickCard(int id) {
        MainActivity activity = openEditPage();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return openedType(activity);
    }

    @Test
    public void compressCardOpensTheListForCompress() {
        assertEquals(0, clickCard(R.id.btn_compress));
    }

    @Test
    public void trimCardOpensTheListForTrim() {
        assertEquals(1, clickCard(R.id.btn_trim));
    }

    @Test
    public void mp3CardOpensTheListForMp3() {
        assertEquals(2, clickCard(R.id.btn_to_mp3));
    }

    @Test
    public void convertCardAsksVideoOrAudioThenOpensTheVideoList() {
        MainActivity activity = openEditPage();
        activity.findViewById(R.id.btn_convert).performClick();
        ShadowLooper.idleMainLooper();
        ConvertSelectDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConvertSelectDialog) dialog = (ConvertSelectDialog) f;
        }
        assertNotNull(dialog);
        dialog.getBinding().linearLayout2.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, openedType(activity));
    }
}
