/*
 * Shows title, size, duration, date and path for either the selected video or the current audio
 * item, chosen by the studio_type argument. The video comes from a VideoSelectionViewModel and the
 * audio from an AudioViewModel. Both are created lazily, and both supplier sets take store, extras
 * and factory from the hosting activity, so these instances are shared with it. newInstance puts
 * the type into the arguments. initViews reads the type after the binding exists and fills nothing
 * for any other value.
 */
package app.dialog;

import android.os.BaseBundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.alroren.camera.videorecorder.bvr.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import binding.DetailBinding;
import kotlin.Lazy;
import kotlin.Pair;
import app.media.AudioInfo;
import app.media.VideoInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import ads.ui.BaseDialogFragment;
import ads.ui.ClickAction;
import util.TimeFormatter;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;
import app.viewmodel.AudioViewModel;
import viewmodel.VideoSelectionViewModel;

public final class DetailDialog extends BaseDialogFragment {
    public static final int defaultValue;
    /**
     * Resolved on the first getVideoViewModel call from the activity's store, so this dialog sees
     * the same instance as other users of that store.
     */
    public final Lazy videoViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VideoSelectionViewModel.class), new ActivityStoreSupplier(this), new ActivityExtrasSupplier(this), new ActivityFactorySupplier(this));

    /**
     * Although built with the Fragment suppliers, these also read from requireActivity, so this
     * view model is also the activity's instance.
     */
    public final Lazy audioViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AudioViewModel.class), new FragmentStoreSupplier(this), new FragmentExtrasSupplier(this), new FragmentFactorySupplier(this));

    static {
        defaultValue = 0;
    }

    /**
     * id is advanced before each lookup, and the null path names the first missing view. container
     * is passed with attachToRoot false, so its layout parameters apply to the root without the
     * root being added to it.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_detail, container, false);
        // The root is cast before any lookup and is passed twice to DetailBinding, once as root
        // and once as layoutRoot.
        ConstraintLayout root = (ConstraintLayout) view;
        // Views are bound by hand; the id of the first missing one is reported below.
        int id = R.id.info_date;
        TextView infoDate = (TextView) ViewBindingHelper.findChildViewById(view, R.id.info_date);
        if (infoDate != null) {
            id = R.id.info_path;
            TextView infoPath = (TextView) ViewBindingHelper.findChildViewById(view, R.id.info_path);
            if (infoPath != null) {
                id = R.id.info_size;
                TextView infoSize = (TextView) ViewBindingHelper.findChildViewById(view, R.id.info_size);
                if (infoSize != null) {
                    id = R.id.info_time;
                    TextView infoTime = (TextView) ViewBindingHelper.findChildViewById(view, R.id.info_time);
                    if (infoTime != null) {
                        id = R.id.info_title;
                        TextView infoTitle = (TextView) ViewBindingHelper.findChildViewById(view, R.id.info_title);
                        if (infoTitle != null) {
                            id = R.id.layout_detail;
                            ConstraintLayout layoutDetail = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_detail);
                            if (layoutDetail != null) {
                                id = R.id.ok;
                                TextView ok = (TextView) ViewBindingHelper.findChildViewById(view, R.id.ok);
                                if (ok != null) {
                                    id = com.applovin.mediation.R.id.textView;
                                    // textView must be present but is not stored in the binding.
                                    if ((TextView) ViewBindingHelper.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                                        return new DetailBinding(root, root, infoDate, infoPath, infoSize, infoTime, infoTitle,
                                                layoutDetail, ok);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Listeners are set first, so the dialog can still be dismissed when the arguments are missing
     * or the type matches neither branch.
     */
    @Override
    public final void initViews() {
        ((DetailBinding) this.getBinding()).ok.setOnClickListener(v -> dismiss());
        ((DetailBinding) this.getBinding()).layoutRoot.setOnClickListener(v -> dismiss());
        DetailBinding recycler = (DetailBinding) getBinding();
        // A clickable child consumes its own taps, so taps on the content do not reach the root's
        // dismiss listener.
        recycler.layoutDetail.setOnClickListener(ClickAction.layoutClick);

        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing type yields null, which matches neither branch.
            String type = arguments.getString("studio_type");
            if (Intrinsics.areEqual(type, "video_type")) {
                // selectedVideo must hold a value, because the cast result is dereferenced without
                // a null check.
                String name = ((VideoInfo) this.getVideoViewModel().selectedVideo.getValue()).name;
                // Strip the file extension from the title.
                int dotIndex = name.lastIndexOf(".");
                String result = name;
                // dotIndex > 0 keeps names that only start with a dot whole: ".hidden" stays as it
                // is, "clip.final.mp4" becomes "clip.final", and a name with no dot is unchanged.
                if (dotIndex > 0) {
                    result = name.substring(0, dotIndex);
                    Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }

                ((DetailBinding) this.getBinding()).infoTitle.setText(this.getString(R.string.title) + ": " + result);
                ((DetailBinding) this.getBinding()).infoSize.setText(this.getString(R.string.size) + ": " + Formatter.formatFileSize(this.requireContext(), ((VideoInfo) this.getVideoViewModel().selectedVideo.getValue()).size));
                ((DetailBinding) this.getBinding()).infoTime.setText(this.getString(R.string.time) + ": " + TimeFormatter.format(((VideoInfo) this.getVideoViewModel().selectedVideo.getValue()).duration));
                // Day/month/year followed by 24-hour time, in the default locale.
                Format dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm:ss", Locale.getDefault());
                ((DetailBinding) this.getBinding()).infoDate.setText(this.getString(R.string.date) + ": " + dateFormat.format(((VideoInfo) this.getVideoViewModel().selectedVideo.getValue()).dateAdded));
                ((DetailBinding) this.getBinding()).infoPath.setText(this.getString(R.string.path) + ": " + ((VideoInfo) this.getVideoViewModel().selectedVideo.getValue()).path);
            } else if (Intrinsics.areEqual(type, "audio_type")) {
                // Same steps as the video branch, but reading the current AudioInfo; audioInfo
                // must hold a value.
                String name = ((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).name;
                // Strip the file extension from the title.
                int dotIndex = name.lastIndexOf(".");
                String result = name;
                if (dotIndex > 0) {
                    result = name.substring(0, dotIndex);
                    Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }

                ((DetailBinding) this.getBinding()).infoTitle.setText(this.getString(R.string.title) + ": " + result);
                ((DetailBinding) this.getBinding()).infoSize.setText(this.getString(R.string.size) + ": " + Formatter.formatFileSize(this.requireContext(), ((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).size));
                ((DetailBinding) this.getBinding()).infoTime.setText(this.getString(R.string.time) + ": " + TimeFormatter.format(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).duration));
                Format dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm:ss", Locale.getDefault());
                ((DetailBinding) this.getBinding()).infoDate.setText(this.getString(R.string.date) + ": " + dateFormat.format(((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).dateAdded));
                ((DetailBinding) this.getBinding()).infoPath.setText(this.getString(R.string.path) + ": " + ((AudioInfo) this.getAudioViewModel().audioInfo.getValue()).path);
            }
        }
    }

    /**
     * Each getter forces its lazy on the first call, fetching or creating the view model through
     * requireActivity, so the fragment must be attached.
     */
    public final AudioViewModel getAudioViewModel() {
        return (AudioViewModel) this.audioViewModel.getValue();
    }

    public final VideoSelectionViewModel getVideoViewModel() {
        return (VideoSelectionViewModel) this.videoViewModel.getValue();
    }

    /**
     * A new dialog for the given type. type must be
     * video_type or audio_type for initViews to fill the fields.
     */
    public static DetailDialog newInstance(String type) {
        DetailDialog fragment = new DetailDialog();
        // bundleOf stores the type under studio_type, the key that initViews reads.
        fragment.setArguments(BundleKt.bundleOf(new Pair("studio_type", type)));
        return fragment;
    }

}
