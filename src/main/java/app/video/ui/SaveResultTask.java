/*
 * Applies the end of an export to SavedFragment. It first dismisses the progress dialog and
 * unbinds the export service, then branches on the outcome. On success it replaces the progress UI
 * with the result UI and picks an audio player by output extension. It then fills in text for the
 * mode or starts audio playback, wires the ringtone, rating and thumbnail buttons, and logs one
 * analytics event for the mode. On failure it shows a blocking error dialog, unless
 * showErrorDialog is set, in which case nothing more happens. The event names pair functionType 0
 * with compress, 1 with trim, 2 with to MP3, 3 with convert video, and anything else with convert
 * audio.
 */
package app.video.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.alroren.camera.videorecorder.bvr.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.player.FallbackAudioPlayer;
import app.player.StandardAudioPlayer;
import app.binding.FragmentSavedBinding;
import app.dialog.DialogActionListener;
import app.export.ExportError;
import app.media.VideoInfo;
import app.rating.Analytics;
import common.AdHelper;
import app.util.DelayPrefManager;
import app.prefs.DontShowDialogPrefManager;
import app.view.ViewUtils;
import app.debug.DebugFlags;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

// Class SaveResultTask from app.video.ui
public final class SaveResultTask implements Runnable
{
    /**
     * Captured at construction and read once in run. error is only written to the log and never
     * decides which branch runs.
     */
    public final SavedFragment fragment;
    public final boolean success;
    /**
     * When this is true on a failed export, run stops after cleanup. The error dialog appears only
     * when success and showErrorDialog are both false.
     */
    public final boolean showErrorDialog;
    public final ExportError error;

    public SaveResultTask(final SavedFragment savedFragment, final boolean success, final boolean showErrorDialog, final ExportError message) {
        this.fragment = savedFragment;
        this.success = success;
        this.showErrorDialog = showErrorDialog;
        this.error = message;
    }
    
    @Override
    public void run() {
        final SavedFragment fragment = this.fragment;
        final boolean success = this.success;
        final boolean showErrorDialog = this.showErrorDialog;
        final ExportError error = this.error;

        // This comes first so the progress dialog goes away on both success and failure.
        fragment.dismissDialog();

        try {
            Log.d("tttt", "unbindService " + success + " " + fragment.serviceConnection);
            // serviceBound keeps a connection that was never bound from being unbound. The catch
            // also absorbs the IllegalArgumentException that unbindService raises for an unknown
            // connection, so the result UI still appears.
            if (fragment.serviceBound.get()) {
                final Context context = fragment.getContext();
                if (context != null) {
                    context.unbindService(fragment.serviceConnection);
                }
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }

        Log.d("tttt", "zzzzzz messsage = " + ((error != null) ? error.getMessage() : null));

        // Set to 1 when the output extension is one of the audio extensions below. It chooses
        // StandardAudioPlayer over FallbackAudioPlayer.
        int n = 0;
        // These visibility changes run before anything that can return early, so the share area,
        // done icon and play button stay visible even if audio setup fails later.
        if (success) {
            ((FragmentSavedBinding)fragment.getBinding()).layoutProgress.setVisibility(View.GONE);
            ((FragmentSavedBinding)fragment.getBinding()).btnStopExport.setVisibility(View.GONE);
            ((FragmentSavedBinding)fragment.getBinding()).layoutShare.setVisibility(View.VISIBLE);
            ((FragmentSavedBinding)fragment.getBinding()).iconDone.setVisibility(View.VISIBLE);
            ((FragmentSavedBinding)fragment.getBinding()).ivPlay.setVisibility(View.VISIBLE);

            final DialogFragment dialog = fragment.confirmDialog;
            // dismissAllowingStateLoss lets the confirm dialog close even if this task runs after
            // the fragment has saved its state, where a plain dismiss would throw.
            if (dialog != null && dialog.isAdded()) {
                final DialogFragment confirmDialog = fragment.confirmDialog;
                if (confirmDialog != null) {
                    confirmDialog.dismissAllowingStateLoss();
                }
            }

            // The match is exact and case-sensitive, so "MP3" does not count as audio and gets
            // FallbackAudioPlayer.
            final String[] audioExtensions = new String[] { "mp3", "aac", "flac", "wav", "ogg", "amr", "opus" };
            // outputPath must be non-null here, because new File(null) throws. For /out/song.mp3
            // the extension is mp3, so n becomes 1 and the loop stops at that first match.
            for (int i = 0; i < audioExtensions.length; ++i) {
                if (Intrinsics.areEqual(audioExtensions[i], FilesKt.getExtension(new File(fragment.outputPath)))) {
                    n = 1;
                    break;
                }
            }
            // The player is chosen before the functionType branches. SeekBarListener compares it
            // against FallbackAudioPlayer to decide its seek units.
            fragment.player = (n != 0) ? new StandardAudioPlayer() : new FallbackAudioPlayer();

            final Context context2 = fragment.getContext();
            // Without a context, all the text and player steps below are skipped. The rating
            // panel, thumbnail listener and analytics still run.
            if (context2 != null) {
                final int functionType = fragment.functionType;
                if (functionType == 0) {
                    final String string = fragment.getString(R.string.saved_to) + " " + fragment.outputPath;
                    final String string2 = fragment.getString(R.string.old_file_size);
                    final VideoInfo video = fragment.video;
                    // video must be set before a compress result arrives. An unset value throws
                    // through Intrinsics as an uninitialized property.
                    if (video == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video");
                        throw null;
                    }
                    // Both sizes come from File.length and are formatted by
                    // Formatter.formatFileSize using the context.
                    final String oldSize = string2 + ": " + Formatter.formatFileSize(context2, new File(video.path).length());
                    final String newSize = fragment.getString(R.string.compressed_file_size) + ": " + Formatter.formatFileSize(context2, new File(fragment.outputPath).length());
                    final String reducedLabel = fragment.getString(R.string.file_size_has_been_reduced) + ": ";

                    final String outputPath = fragment.outputPath;
                    final VideoInfo originalVideo = fragment.video;
                    if (originalVideo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("video");
                        throw null;
                    }
                    final String path = originalVideo.path;
                    String string3;
                    // The reduction is the share of the original size that was saved. A
                    // 10,000,000-byte original compressed to 4,000,000 bytes gives 6,000,000 /
                    // 10,000,000 * 100 = 60, shown as 60%. A larger output clamps the difference
                    // to 0 and shows 0%. Empty paths, missing files or a zero-length original show
                    // cannot_estimate instead, which also avoids dividing by zero.
                    if (outputPath != null && outputPath.length() != 0 && path != null && path.length() != 0) {
                        final File file2 = new File(outputPath);
                        final File file3 = new File(path);
                        if (file2.exists() && file3.exists()) {
                            if (file3.length() == 0L) {
                                string3 = fragment.getString(R.string.cannot_estimate);
                            }
                            else {
                                final long n2 = file3.length() - file2.length();
                                long n3;
                                if (n2 < 0L) {
                                    n3 = 0L;
                                }
                                else {
                                    n3 = n2;
                                }
                                // The long is divided by a float, so the result keeps its
                                // fraction. roundToInt then rounds to the nearest whole number, so
                                // 33.4 shows as 33%.
                                string3 = kotlin.math.MathKt.roundToInt(n3 / (float)file3.length() * 100.0f) + "%";
                            }
                        }
                        else {
                            string3 = fragment.getString(R.string.cannot_estimate);
                        }
                    }
                    else {
                        string3 = fragment.getString(R.string.cannot_estimate);
                    }
                    ((FragmentSavedBinding)fragment.getBinding()).tvSaveLocation.setText(string + "\n\n" + oldSize + "\n" + newSize + "\n" + reducedLabel + string3);
                }
                else if (functionType == 1) {
                    ((FragmentSavedBinding)fragment.getBinding()).tvSaveLocation.setText(String.format("%s %s", Arrays.copyOf(new Object[] { fragment.getString(R.string.saved_to), fragment.outputPath }, 2)));
                }
                else if (functionType == 2) {
                    try {
                        // lets the compiler accept the IOException catch below
                        if (false) {
                            throw (IOException) null;
                        }
                        // Audio modes start playback here. An IOException shows the error layout
                        // and returns, which skips the ringtone button, the rating panel, the
                        // thumbnail listener and the analytics event.
                        fragment.initAudioPlayer();
                    }
                    catch (final IOException ex2) {
                        ex2.printStackTrace();
                        fragment.showErrorLayout();
                        return;
                    }
                    // setupViews2 runs only after the player has initialised without an
                    // IOException.
                    fragment.setupViews2();
                }
                else if (functionType == 3) {
                    ((FragmentSavedBinding)fragment.getBinding()).tvSaveLocation.setText(String.format("%s %s", Arrays.copyOf(new Object[] { fragment.getString(R.string.saved_to), fragment.outputPath }, 2)));
                }
                else {
                    // Every type outside 0 to 3 takes the same audio path as type 2.
                    try {
                        // lets the compiler accept the IOException catch below
                        if (false) {
                            throw (IOException) null;
                        }
                        fragment.initAudioPlayer();
                    }
                    catch (final IOException ex3) {
                        ex3.printStackTrace();
                        fragment.showErrorLayout();
                        return;
                    }
                    fragment.setupViews2();
                }
                // The ringtone button is wired for every mode that reaches this point, including
                // the video modes.
                final Button button = ((FragmentSavedBinding)fragment.getBinding()).setRingtone;
                ViewUtils.applyClickEffect(button);
                ((FragmentSavedBinding)fragment.getBinding()).setRingtone.setOnClickListener(new SetRingtoneClickListener(fragment, 2));
            }

            final DontShowDialogPrefManager dontShowDialogPrefManager = fragment.dontShowDialogPrefManager;
            if (dontShowDialogPrefManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                throw null;
            }
            // The panel is offered while IS_SHOW_RATE is true (default true) and DONT_SHOW_RATE is
            // false (default false). The button listeners below are attached whenever IS_SHOW_RATE
            // holds, even when DONT_SHOW_RATE stopped the panel from being shown here.
            if (dontShowDialogPrefManager.getBoolean("IS_SHOW_RATE", true)) {
                final DontShowDialogPrefManager dontShowDialogPrefManager2 = fragment.dontShowDialogPrefManager;
                if (dontShowDialogPrefManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dontShowDialogPrefManager");
                    throw null;
                }
                if (!dontShowDialogPrefManager2.getBoolean("DONT_SHOW_RATE", false)) {
                    final DelayPrefManager delayPrefManager = fragment.delayPrefManager;
                    if (delayPrefManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("delayPrefManager");
                        throw null;
                    }
                    final SharedPreferences preferences = delayPrefManager.preferences;
                    // A missing SharedPreferences counts as no delay. With KEY_DELAY set, showing
                    // the panel is handed to AdHelper.show through DelayRatingAction, which also
                    // turns the delay off. Without it, the panel is shown at once.
                    if (preferences != null ? preferences.getBoolean("KEY_DELAY", false) : false) {
                        final Context context3 = fragment.getContext();
                        if (context3 != null) {
                            AdHelper.INSTANCE.show(context3, new DelayRatingAction(fragment));
                        }
                    }
                    else {
                        ((FragmentSavedBinding)fragment.getBinding()).layoutRate.setVisibility(View.VISIBLE);
                        fragment.showContent();
                    }
                }
                ((FragmentSavedBinding)fragment.getBinding()).layoutRate.setOnClickListener(DialogActionListener.SAVED);
                // Bit 0x8 is ORed into the existing paint flags of noThank and later, so their
                // other flags are kept.
                final Button button2 = ((FragmentSavedBinding)fragment.getBinding()).btnAgree;
                ViewUtils.applyClickEffect(button2);
                ((FragmentSavedBinding)fragment.getBinding()).btnAgree.setOnClickListener(new StudioClickListener(fragment, 3));
                ((FragmentSavedBinding)fragment.getBinding()).noThank.setPaintFlags(((FragmentSavedBinding)fragment.getBinding()).noThank.getPaintFlags() | 0x8);
                ((FragmentSavedBinding)fragment.getBinding()).noThank.setOnClickListener(new SetRingtoneClickListener(fragment, 3));
                final Button button3 = ((FragmentSavedBinding)fragment.getBinding()).btnRating;
                ViewUtils.applyClickEffect(button3);
                ((FragmentSavedBinding)fragment.getBinding()).btnRating.setOnClickListener(new ClickDispatcher(fragment, 4));
                ((FragmentSavedBinding)fragment.getBinding()).later.setPaintFlags(((FragmentSavedBinding)fragment.getBinding()).later.getPaintFlags() | 0x8);
                ((FragmentSavedBinding)fragment.getBinding()).later.setOnClickListener(new ToolbarClickListener(fragment, 3));
            }
            ((FragmentSavedBinding)fragment.getBinding()).videoThumb.setOnClickListener(new ClickDispatcher(fragment, 3));
            // An event is logged only when the holder has a FirebaseAnalytics instance. The debug
            // log line depends separately on DebugFlags.loggingEnabled.
            if (fragment.functionType == 1) {
                final FirebaseAnalytics f_1 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (f_1 != null) {
                    f_1.logEvent("on_save_done_trim", (Bundle) null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent on_save_done_trim");
                }
            }
            else if (fragment.functionType == 0) {
                final FirebaseAnalytics f_2 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (f_2 != null) {
                    f_2.logEvent("on_save_done_compress", (Bundle) null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent on_save_done_compress");
                }
            }
            else if (fragment.functionType == 2) {
                final FirebaseAnalytics f_3 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (f_3 != null) {
                    f_3.logEvent("on_save_done_to_mp3", (Bundle) null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent on_save_done_to_mp3");
                }
            }
            else if (fragment.functionType == 3) {
                final FirebaseAnalytics f_4 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (f_4 != null) {
                    f_4.logEvent("on_save_done_convert_video", (Bundle) null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent on_save_done_convert_video");
                }
            }
            else {
                final FirebaseAnalytics f_5 = Analytics.AnalyticsHolder.INSTANCE.analytics;
                if (f_5 != null) {
                    f_5.logEvent("on_save_done_convert_audio", (Bundle) null);
                }
                if (DebugFlags.loggingEnabled.get()) {
                    Log.d("tttt", "firebase logEvent on_save_done_convert_audio");
                }
            }
        }
        else if (!showErrorDialog) {
            final int n4 = fragment.functionType;
            int n5;
            // Types 2 and 4 get the audio failure message, and all other types get the video one.
            if (n4 != 4 && n4 != 2) {
                n5 = R.string.cant_create_video_please_try_again_later;
            }
            else {
                n5 = R.string.cant_create_audio_please_try_again_later;
            }
            final Context context4 = fragment.getContext();
            if (context4 != null) {
                // Without a context, no dialog is built and the failure is not shown.
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context4, 0);
                builder.setTitle(R.string.error);
                builder.setMessage(n5);
                // The dialog cannot be cancelled, so only the Back button, handled by
                // DialogClickListener with index 0, closes it. The shown dialog is stored in
                // fragment.dialog.
                builder.setCancelable(false);
                fragment.dialog = builder.setNegativeButton(R.string.back, new DialogClickListener(fragment, 0)).show();
            }
        }
    }
}
