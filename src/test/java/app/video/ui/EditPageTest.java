/*
 * Drives MainActivity's edit tab under Robolectric. Each test opens the tab, taps a card, a tip or
 * a dialog row, idles the main looper, and reads the fragment placed in holder_activity together
 * with its function_type argument. Tests that pick a real file first run /usr/bin/ffmpeg to write
 * it into public DCIM or Music and register MediaStoreRows as the media provider so the list finds
 * it. They then tap the first row and check which tool screen opened with that file selected. The
 * compress-dialog test checks the offered frame sizes, a size estimate and the factor passed back.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.bvr.ui.MainActivity;
import com.alroren.camera.videorecorder.bvr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.NativeAdManager;
import app.dialog.CompressDialog;
import app.dialog.ConvertSelectDialog;
import binding.CompressBinding;

/**
 * The edit page from the app's start: each card opens the video list for its tool with the
 * function type the list and the export service read (0 compress, 1 trim, 2 MP3, 3 convert video).
 * The list (AllVideoFragment) reads MediaStore; here a provider under "media" plays MediaStore's
 * part and lists the video ffmpeg made in DCIM, and a tap on it opens the tool for the type.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPageTest {

    /** The folder list's ad row filled the JVM-wide native-ad cache; later tests start without it. */
    @After
    public void dropCachedAds() {
        // managerInstance is reached statically, so only its nativeAds list is emptied and the
        // manager itself stays.
        NativeAdManager.NativeAdHolder.managerInstance.nativeAds.clear();
    }

    /**
     * Grants the media and storage permissions before the activity is built, so the card taps open
     * lists directly. The two idles let the start-up work and the tab switch finish before a
     * caller taps anything.
     */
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

    /**
     * Fails unless the top fragment is AllVideoFragment, then returns its function_type;
     * requireArguments throws if the list was opened without arguments.
     */
    static int openedType(MainActivity activity) {
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        assertEquals(AllVideoFragment.class, top.getClass());
        return top.requireArguments().getInt("function_type");
    }

    /**
     * Each call builds a new MainActivity, so tests that use it share no screen state.
     */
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

    /** The permission prompt's headless fragment, in the child fragments of the page that asked. */
    static Fragment prompt(java.util.List<Fragment> fragments) {
        // Depth-first search through nested child fragment managers; returns the first fragment
        // tagged "RxPermissions", or null when no fragment at any depth has that tag.
        for (Fragment f : fragments) {
            Fragment found = "RxPermissions".equals(f.getTag()) ? f : prompt(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void grantingMediaAccessFromACardOpensTheListOnce() {
        // Unlike openEditPage, no permission is granted beforehand, so the trim tap leaves a
        // permission prompt instead of opening the list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tab3).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_trim).performClick();
        ShadowLooper.idleMainLooper();
        // The user grants both permissions the prompt asks for.
        String[] asked = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        // The grant is applied to the application as well as reported to the prompt, so later
        // permission checks agree with the GRANTED results the callback receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        prompt(activity.getSupportFragmentManager().getFragments()).onRequestPermissionsResult(42, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(1, openedType(activity));
        // One back-stack entry shows that the grant opened the list a single time rather than once
        // per permission.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void compressCardIsRefusedWhileRecording() {
        MainActivity activity = openEditPage();
        // isRecording is a static flag; it is cleared right after the click and before any
        // assertion, so a failure below cannot leave it set for later tests.
        Camera2RecordingService.isRecording.set(true);
        activity.findViewById(R.id.btn_compress).performClick();
        ShadowLooper.idleMainLooper();
        Camera2RecordingService.isRecording.set(false);
        assertEquals(activity.getString(R.string.this_function_cannot_be_used_while_recording_video), ShadowToast.getTextOfLatestToast());
        // The holder still shows MainFragment, so the refused card replaced nothing.
        assertEquals(MainFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity).getClass());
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
    public void tipsOpenTheCompressAndTrimLists() {
        // Type 0 taps the compress tip and type 1 the trim tip, each on a new activity, and the
        // function_type opened must equal the loop index.
        for (int type = 0; type <= 1; type++) {
            MainActivity activity = openEditPage();
            app.dialog.TipsDialog tips = new app.dialog.TipsDialog();
            tips.show(activity.getSupportFragmentManager(), "dialog_tips");
            ShadowLooper.idleMainLooper();
            app.binding.ContainerLayoutBinding binding = (app.binding.ContainerLayoutBinding) tips.getBinding();
            (type == 0 ? binding.compressTip : binding.trimTip).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(type, openedType(activity));
        }
    }

    @Test
    public void convertCardAsksVideoOrAudioThenOpensTheVideoList() {
        MainActivity activity = openEditPage();
        activity.findViewById(R.id.btn_convert).performClick();
        ShadowLooper.idleMainLooper();
        // The card shows the dialog itself, so it is found by type among the activity's fragments;
        // if there were several, the last one would win.
        ConvertSelectDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConvertSelectDialog) dialog = (ConvertSelectDialog) f;
        }
        assertNotNull(dialog);
        ((app.binding.NativeAdLayoutBinding) dialog.getBinding()).linearLayout2.performClick();
        ShadowLooper.idleMainLooper();
        // linearLayout2 is the video row of the dialog, which opens the video list with type 3.
        assertEquals(3, openedType(activity));
    }

    /** MediaStore as the device would answer: one row for the file the test made. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Static and shared by every instance, so whichever file a test set last is the one every
         * query returns.
         */
        static File video;
        /**
         * Returned as the DURATION column; pickVideo replaces it with the clip's length in
         * milliseconds.
         */
        long durationMs = 3000L;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever columns are asked for, the cursor holds exactly one row in that order. The
            // uri, selection, arguments and sort are ignored, so video and audio queries alike see
            // the same file.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    // The bucket is the parent folder's name, for example "Camera" for
                    // DCIM/Camera/clip.mp4, which tapFirstVideo expects as the album at index 1.
                    case MediaStore.Video.Media.BUCKET_DISPLAY_NAME: row[i] = video.getParentFile().getName(); break;
                    case MediaStore.Video.Media.DISPLAY_NAME: row[i] = video.getName(); break;
                    case MediaStore.Video.Media.DURATION: row[i] = durationMs; break;
                    // DATE_ADDED is in seconds, so the file's millisecond timestamp is divided by
                    // 1000.
                    case MediaStore.Video.Media.DATE_ADDED: row[i] = video.lastModified() / 1000; break;
                    case MediaStore.Video.Media.RESOLUTION: row[i] = "160x120"; break;
                    case MediaStore.Video.Media.SIZE: row[i] = video.length(); break;
                    case MediaStore.Video.Media.DATA: row[i] = video.getPath(); break;
                    // Any other requested column gets 0, so every position in the row holds a
                    // value.
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Makes a video (3 s and 160x120 unless given) in DCIM, opens the card's list and taps the video; returns the screen it opened. */
    static Fragment pickVideo(int cardId) throws Exception {
        return pickVideo(cardId, "160x120");
    }

    /**
     * Defaults to a 3 second clip.
     */
    static Fragment pickVideo(int cardId, String size) throws Exception {
        return pickVideo(cardId, size, 3);
    }

    static Fragment pickVideo(int cardId, String size, int seconds) throws Exception {
        // The file lives in public DCIM/Camera, so the list groups it under an album named
        // "Camera".
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/clip.mp4");
        video.getParentFile().mkdirs();
        // ffmpeg writes a test-pattern video of the given size at 10 fps with a sine audio track
        // of the same length. -y overwrites a clip left by an earlier test, and a nonzero exit
        // code fails the test.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=10:duration=" + seconds, "-f", "lavfi", "-i", "sine=duration=" + seconds, "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor());
        MediaStoreRows.video = video;
        MediaStoreRows rows = new MediaStoreRows();
        // seconds is widened to long before multiplying; for example, 70 gives 70000 ms.
        rows.durationMs = seconds * 1000L;
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, rows);
        // Robolectric's retriever knows nothing about the file's streams, so the has-audio key is
        // set by hand for this path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        MainActivity activity = openEditPage();
        activity.findViewById(cardId).performClick();
        // The card tap is not idled here; tapFirstVideo idles first.
        return tapFirstVideo(activity);
    }

    static Fragment tapFirstVideo(MainActivity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        AllVideoFragment list = (AllVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        RecyclerView grid = list.getBinding().primaryList;
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round until
        // adapter position 0 has a bound view holder.
        for (int i = 0; i < 100 && grid.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Expects the Camera folder at index 1 of albums; index 0 holds another entry.
        assertEquals("Camera", list.albums.get(1).name);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item_all_video).performClick();
        ShadowLooper.idleMainLooper();
        // The tap must have placed the file into the shared view model's selectedVideo before the
        // tool screen is returned.
        assertEquals(MediaStoreRows.video.getPath(), list.getSharedViewModel().selectedVideo.getValue().path);
        return activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
    }

    @Test
    public void trimListOpensTrimWithThePickedVideo() throws Exception {
        assertEquals(TrimVideoFragment.class, pickVideo(R.id.btn_trim).getClass());
    }

    @Test
    public void mp3ListOpensVideoToMp3WithThePickedVideo() throws Exception {
        assertEquals(ConvertVideoToMp3Fragment.class, pickVideo(R.id.btn_to_mp3).getClass());
    }

    @Test
    public void convertAudioListOpensConvertAudioWithThePickedAudio() throws Exception {
        // An audio file in public Music; MediaStoreRows reports it in every column, including the
        // bucket.
        File audio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "tone.mp3");
        audio.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", audio.getPath()).inheritIO().start().waitFor());
        MediaStoreRows.video = audio;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows());
        // The audio list needs READ_MEDIA_AUDIO, which openEditPage does not grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // ConvertAudioFragment previews on MediaPlayer, which Robolectric plays only when told the length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity activity = openEditPage();
        activity.findViewById(R.id.btn_convert).performClick();
        ShadowLooper.idleMainLooper();
        ConvertSelectDialog dialog = (ConvertSelectDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConvertSelectDialog).findFirst().get();
        ((app.binding.NativeAdLayoutBinding) dialog.getBinding()).linearLayout.performClick();
        // linearLayout is the dialog's audio row, which opens AllAudioFragment.
        ShadowLooper.idleMainLooper();
        AllAudioFragment list = (AllAudioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity);
        RecyclerView rows = list.getBinding().recyclerView;
        for (int i = 0; i < 100 && rows.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Here the album name is the file's full parent path, unlike the bare folder name in the
        // video list.
        assertEquals(audio.getParent(), list.albums.get(1).name);
        // Audio rows take the tap on the row view itself, not on an inner image.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConvertAudioFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.holder_activity).getClass());
        assertEquals(audio.getPath(), ((ConvertAudioFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.holder_activity)).getAudioViewModel().audioInfo.getValue().path);
    }

    /** The compress choices: 0.8/0.6/0.4 of the size (even), each with its estimated file size. */
    @Test
    public void compressDialogOffersThreeFactorsWithEstimatedSizes() throws Exception {
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/big.mp4");
        video.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10:duration=3", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor());
        // Registers 1,000,000 blocks, 500,000 of them free and available, for the data directory,
        // so the dialog sees ample free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1_000_000, 500_000, 500_000);
        MainActivity activity = openEditPage();
        CompressDialog dialog = new CompressDialog();
        Bundle args = new Bundle();
        // The dialog reads the path and the frame size from these keys; the offered sizes come
        // from width and height, for example 320 × 0.8 = 256 and 240 × 0.8 = 192.
        args.putString("compress.save.path", video.getPath());
        args.putInt("compress.save.width", 320);
        args.putInt("compress.save.height", 240);
        dialog.setArguments(args);
        // An array, so the lambda can write into it; it starts at 0, so a callback that never
        // fires fails the last check.
        float[] chosen = {0};
        // onFactorChanged is a Kotlin function type, so the Java lambda has to return Unit.
        dialog.onFactorChanged = factor -> { chosen[0] = factor; return kotlin.Unit.INSTANCE; };
        dialog.show(activity.getSupportFragmentManager(), "compress");
        ShadowLooper.idleMainLooper();
        CompressBinding b = (CompressBinding) dialog.getBinding();
        // Each option scales both sides by its factor: 0.8 gives 256 x 192, 0.6 gives 192 x 144
        // and 0.4 gives 128 x 96, all even here.
        assertEquals("256 x 192", b.tvRb1.getText().toString());
        assertEquals("192 x 144", b.tvRb2.getText().toString());
        assertEquals("128 x 96", b.tvRb3.getText().toString());
        // Without a bitrate the estimate scales the whole file.
        assertEquals(activity.getString(R.string.approx) + ": " + Formatter.formatFileSize(activity, (long) (0.6f * video.length())),
                b.tvApproxRb2.getText().toString());
        // option3 is the 0.4 choice, and tapping Compress reports it through onFactorChanged.
        b.option3.performClick();
        b.btnCompress.performClick();
        // Zero tolerance: the callback must pass exactly 0.4f.
        assertEquals(0.4f, chosen[0], 0f);
    }
}
