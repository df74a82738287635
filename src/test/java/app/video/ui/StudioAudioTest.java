/*
 * Robolectric tests for the studio page's audio tab, built on StudioPage helpers that open the
 * activity, write audio files and click. Each test writes files with given modification times and
 * registers each file's length or a failure with ShadowMediaPlayer. It then opens the tab and
 * forces a layout on the list to reach its rows. The checks cover the list and its empty state,
 * the player screen with seek, replay and volume, the row menu's detail, rename, share and delete,
 * and the ringtone flow that first needs the write-settings permission.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.dialog.DeleteDialog;
import app.dialog.DetailDialog;
import app.dialog.RenameDialog;
import app.dialog.VolumeDialog;

/** The studio page's audio tab: list, the audio player, and the row menu. */
@RunWith(RobolectricTestRunner.class)
public class StudioAudioTest {

    @Before
    public void setUp() {
        StudioPage.grantMedia();
    }

    /** Robolectric's MediaPlayer plays nothing itself; it is told the file's length (3 s, as ffmpeg made it). */
    private static File audio(String name, long modified) throws Exception {
        // MediaInfo(3000, 0) gives a duration of 3000 ms and no preparation delay, so the file
        // prepares at once and reads as "00:03".
        File file = StudioPage.audio(name, modified);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return file;
    }

    private static AudioFragment openAudioTab(MainActivity activity) {
        // The tab is a view in the activity, and its fragment is looked up after the click has
        // been handled.
        StudioPage.click(activity.findViewById(R.id.tab_audio));
        return StudioPage.find(activity, AudioFragment.class);
    }

    private static View row(AudioFragment page, int position) {
        // Forces a 1080×1920 layout so the RecyclerView binds holders; without it
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = page.getBinding().rcvListVideo;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void menu(AudioFragment page, int item) {
        // Always opens the menu of row 0, then fires the item by id on the fragment's toolbar
        // menu.
        StudioPage.click(row(page, 0).findViewById(R.id.setting_audio));
        page.toolbarHolder.getMenu().performIdentifierAction(item, 0);
        StudioPage.idle();
    }

    /** A drag of the seek bar's thumb: the bar reports it to its listener as a change by the user. */
    private static void seekByUser(android.widget.SeekBar bar, int progress) throws Exception {
        // The listener is private to SeekBar, so it is read by reflection.
        java.lang.reflect.Field field = android.widget.SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        field.setAccessible(true);
        // setProgress from code reports fromUser as false; the extra call with true makes the
        // handler act as it would on a drag.
        bar.setProgress(progress);
        ((android.widget.SeekBar.OnSeekBarChangeListener) field.get(bar)).onProgressChanged(bar, progress, true);
        StudioPage.idle();
    }

    @Test
    public void audioListShowsTheMusicFolder() throws Exception {
        // Two files with different modification times, so the list has a defined order.
        audio("Audio_a.mp3", 1_600_000_000_000L);
        audio("Audio_b.mp3", 1_700_000_000_000L);
        AudioFragment page = openAudioTab(StudioPage.open());

        assertEquals(2, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals(View.GONE, page.getBinding().emptyMedia.getVisibility());
        String name = ((TextView) row(page, 0).findViewById(R.id.name_audio)).getText().toString();
        // Only the prefix is checked, so this does not pin which of the two files is first.
        assertTrue(name.startsWith("Audio_"));

        // An audio saved by an editor goes to the top of the list.
        File saved = audio("Audio_saved.mp3", 1_800_000_000_000L);
        // Posting the saved audio and calling onAudioSaved puts it at row 0, taking the count from
        // 2 to 3.
        page.getAudioViewModel().savedAudio.setValue(new app.media.AudioInfo(-1, saved.getName(), 3000, saved.lastModified(), saved.getPath(), saved.length()));
        page.getFolderViewModel().onAudioSaved();
        StudioPage.idle();
        assertEquals(3, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals("Audio_saved.mp3", ((TextView) row(page, 0).findViewById(R.id.name_audio)).getText().toString());
    }

    @Test
    public void emptyMusicFolderShowsEmptyState() {
        AudioFragment page = openAudioTab(StudioPage.open());

        // No files were written, so the list is empty and the empty-state view is shown.
        assertEquals(0, page.getBinding().rcvListVideo.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getBinding().emptyMedia.getVisibility());
    }

    @Test
    public void tappingARowPlaysTheAudio() throws Exception {
        audio("Audio_a.mp3", 1_600_000_000_000L);
        MainActivity activity = StudioPage.open();
        AudioFragment page = openAudioTab(activity);

        // Tapping a row opens PlayAudioFragment, whose name and duration labels come from the file
        // and its 3000 ms length.
        StudioPage.click(row(page, 0).findViewById(R.id.item_audio));
        PlayAudioFragment player = StudioPage.find(activity, PlayAudioFragment.class);
        assertEquals("Audio_a.mp3", player.getBinding().nameAudio.getText().toString());
        assertEquals("00:03", player.getBinding().durationTime.getText().toString());

        // Play succeeds because the file's media info was registered, so the error layout stays
        // hidden.
        StudioPage.click(player.getBinding().ivPlayPause);
        assertEquals(View.GONE, player.getBinding().layoutError.getRoot().getVisibility());

        // Seek: the bar counts milliseconds for mp3 and the time label follows the thumb.
        android.widget.SeekBar bar = player.getBinding().seekBarAudio;
        // The bar's maximum equals the duration in ms, so progress 2000 gives the label "00:02".
        assertEquals(3000, bar.getMax());
        seekByUser(bar, 2000);
        assertEquals("00:02", player.getBinding().currentTime.getText().toString());

        // Replay on: the end of the track starts it again.
        StudioPage.click(player.getBinding().replayMedia);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        StudioPage.idle();
        assertTrue(bar.getProgress() < bar.getMax());

        // The volume control adds a VolumeDialog to the activity's fragment manager, tagged with
        // the class's simple name.
        StudioPage.click(player.getBinding().volumePlayAudio);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VolumeDialog.class.getSimpleName()));
    }

    @Test
    public void anUnreadableAudioShowsTheError() throws Exception {
        // Written through StudioPage directly, so no length is registered; the exception
        // registered next is thrown when the player is given this file.
        File file = StudioPage.audio("Audio_bad.mp3", 1_600_000_000_000L);
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
        MainActivity activity = StudioPage.open();
        AudioFragment page = openAudioTab(activity);

        StudioPage.click(row(page, 0).findViewById(R.id.item_audio));
        PlayAudioFragment player = StudioPage.find(activity, PlayAudioFragment.class);
        // The failure shows the error layout on the player screen.
        assertEquals(View.VISIBLE, player.getBinding().layoutError.getRoot().getVisibility());
    }

    @Test
    public void rowMenuRenamesDeletesAndShowsDetails() throws Exception {
        File file = audio("Audio_a.mp3", 1_600_000_000_000L);
        MainActivity activity = StudioPage.open();
        AudioFragment page = openAudioTab(activity);

        // The detail dialog shows the name without its extension.
        menu(page, R.id.menu_detail);
        DetailDialog detail = (DetailDialog) page.getChildFragmentManager().findFragmentByTag("DetailDialog");
        assertEquals("Title: Audio_a", ((TextView) detail.requireView().findViewById(R.id.info_title)).getText().toString());

        // Renaming to "song" keeps the .mp3 extension in the same folder and removes the old file.
        menu(page, R.id.menu_rename);
        RenameDialog rename = (RenameDialog) page.getChildFragmentManager().findFragmentByTag("RenameDialog");
        ((EditText) rename.requireView().findViewById(R.id.edt_rename)).setText("song");
        StudioPage.click(rename.requireView().findViewById(R.id.ok));
        File renamed = new File(StudioPage.audioDir(), "song.mp3");
        assertTrue(renamed.exists());
        assertFalse(file.exists());

        menu(page, R.id.menu_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());

        // The renamed file was the only one, so deleting it removes it from disk and shows the
        // empty state.
        menu(page, R.id.menu_delete);
        DeleteDialog delete = (DeleteDialog) page.getChildFragmentManager().findFragmentByTag("DeleteDialog");
        StudioPage.click(delete.requireView().findViewById(R.id.top_row));
        assertFalse(renamed.exists());
        assertEquals(View.VISIBLE, page.getBinding().emptyMedia.getVisibility());
    }

    /** Whether the user allowed this app to modify system settings. */
    private static void writeSettings(int mode) {
        // Sets the mode of the WRITE_SETTINGS app op for this app's uid and package, which the
        // ringtone test switches between errored and allowed.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void setAsRingtoneAsksForWriteSettingsFirst() throws Exception {
        File file = audio("Audio_a.mp3", 1_600_000_000_000L);
        MainActivity activity = StudioPage.open();
        AudioFragment page = openAudioTab(activity);

        // Without the permission the ringtone item shows a dialog; its positive button opens the
        // system screen for granting it.
        writeSettings(android.app.AppOpsManager.MODE_ERRORED);
        menu(page, R.id.menu_ringtone);
        assertTrue(page.getDialogRef().isShowing());
        StudioPage.click(page.getDialogRef().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        // With the permission allowed, the same item sets the file's URI as the default ringtone.
        writeSettings(android.app.AppOpsManager.MODE_ALLOWED);
        menu(page, R.id.menu_ringtone);
        assertEquals(Uri.fromFile(file),
                RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE));
    }
}
