/*
 * Shows three compression choices for a saved video, scaling its width and height by 0.8, 0.6 or
 * 0.4, with each choice's resulting resolution and estimated output size. initViews reads path,
 * duration, bitrate and resolution from the arguments and splits the file size into video and
 * audio bytes. It then fills each option's labels through estimateSize and selects the first
 * option. selectOption keeps exactly one option layout selected and one radio button checked, and
 * records that button in selectedRadio. The binding must exist before initViews runs or either
 * lazy list is read, since both lists resolve their views through getBinding on first use.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import binding.CompressBinding;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.LazyKt;
import kotlin.Unit;
import debug.FragmentResults;
import app.disguise.ui.AudioMenuClickListener;
import kotlin.math.MathKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ads.ui.BaseDialogFragment;
import ads.ui.ClickAction;
import androidx.media3.common.VideoSize;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewBindingHelper;

public final class CompressDialog extends BaseDialogFragment {

    public static final class Companion {
    }

    public static final Companion companion = new Companion();
    public Function1<? super Float, Unit> onFactorChanged;
    /**
     * Lazily built list of rb1, rb2 and rb3; it may be read only once the binding exists, because
     * the first getValue calls getBinding.
     */
    public final Lazy radioButtons$delegate;
    /**
     * Radio button most recently checked by selectOption; it stays empty until the first
     * selection.
     */
    public final AtomicReference<RadioButton> selectedRadio;
    /**
     * Bytes attributed to audio: file size minus the estimated video bytes; this goes negative
     * when the bitrate estimate exceeds the file size.
     */
    public float audioSize;
    /**
     * Length in bytes of the file at savePath, as File.length reports it.
     */
    public long fileSize;
    /**
     * Estimated video bytes, bitrate divided by 8 and multiplied by duration; estimateSize uses it
     * only when a bitrate was supplied.
     */
    public float estimatedSize;
    /**
     * Path taken from the arguments; if it is empty, initViews dismisses the dialog.
     */
    public String savePath;
    /**
     * -1 marks a value that is missing from the arguments; initViews uses the same markers as
     * defaults when reading them.
     */
    public float saveDuration;
    /**
     * estimateSize compares this with -1 to choose between the bitrate-based estimate and the
     * whole-file estimate.
     */
    public long saveBitrate;
    public int saveWidth;
    public int saveHeight;
    /**
     * Lazily built list of option1 to option3, which selectOption uses to deselect every layout
     * that was not chosen.
     */
    public final Lazy optionLayouts$delegate;

    /**
     * Gives every saved value its missing marker and creates the two lazy lists. No view is
     * touched here; the providers reach the binding only when a list is first read.
     */
    public CompressDialog() {
        this.selectedRadio = new AtomicReference<>();
        this.savePath = "";
        this.saveDuration = -1.0f;
        this.saveBitrate = -1L;
        this.saveWidth = -1;
        this.saveHeight = -1;
        // Builds the radio list in the same order as the option layouts.
        final class RadioButtonsProvider extends Lambda implements Function0 {
            public RadioButtonsProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return kotlin.collections.CollectionsKt.listOf(new RadioButton[]{((CompressBinding) CompressDialog.this.getBinding()).rb1, ((CompressBinding) CompressDialog.this.getBinding()).rb2, ((CompressBinding) CompressDialog.this.getBinding()).rb3});
            }
        }
        this.radioButtons$delegate = (Lazy) LazyKt.lazy(new RadioButtonsProvider());
        final class OptionLayoutsProvider extends Lambda implements Function0 {
            public OptionLayoutsProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return kotlin.collections.CollectionsKt.listOf(new ConstraintLayout[]{((CompressBinding) CompressDialog.this.getBinding()).option1, ((CompressBinding) CompressDialog.this.getBinding()).option2, ((CompressBinding) CompressDialog.this.getBinding()).option3});
            }
        }
        this.optionLayouts$delegate = (Lazy) LazyKt.lazy(new OptionLayoutsProvider());
    }

    /**
     * Inflates dialog_compress without a parent and looks up each required child in turn, setting
     * id before each lookup. group_radio_compress and textView must be present but are not kept.
     * The root is passed twice, as the binding root and as layoutRoot.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_compress, null, false);
        // Views are bound by hand; the id of the first missing one is reported below.
        int id = R.id.btn_cancel;
        TextView btnCancel = (TextView) ViewBindingHelper.findChildViewById(view, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_compress;
            TextView btnCompress = (TextView) ViewBindingHelper.findChildViewById(view, R.id.btn_compress);
            if (btnCompress != null) {
                // The cast assumes the layout root is a ConstraintLayout, and it runs before the
                // remaining lookups.
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.group_radio_compress;
                if ((LinearLayout) ViewBindingHelper.findChildViewById(view, R.id.group_radio_compress) != null) {
                    id = R.id.layout_compress;
                    ConstraintLayout layoutCompress = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.layout_compress);
                    if (layoutCompress != null) {
                        id = R.id.option_1;
                        ConstraintLayout option1 = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.option_1);
                        if (option1 != null) {
                            id = R.id.option_2;
                            ConstraintLayout option2 = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.option_2);
                            if (option2 != null) {
                                id = R.id.option_3;
                                ConstraintLayout option3 = (ConstraintLayout) ViewBindingHelper.findChildViewById(view, R.id.option_3);
                                if (option3 != null) {
                                    id = R.id.rb1;
                                    RadioButton rb1 = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.rb1);
                                    if (rb1 != null) {
                                        id = R.id.rb2;
                                        RadioButton rb2 = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.rb2);
                                        if (rb2 != null) {
                                            id = R.id.rb3;
                                            RadioButton rb3 = (RadioButton) ViewBindingHelper.findChildViewById(view, R.id.rb3);
                                            if (rb3 != null) {
                                                id = com.applovin.mediation.R.id.textView;
                                                if ((TextView) ViewBindingHelper.findChildViewById(view, com.applovin.mediation.R.id.textView) != null) {
                                                    id = R.id.tv_approx_rb1;
                                                    TextView tvApproxRb1 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_approx_rb1);
                                                    if (tvApproxRb1 != null) {
                                                        id = R.id.tv_approx_rb2;
                                                        TextView tvApproxRb2 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_approx_rb2);
                                                        if (tvApproxRb2 != null) {
                                                            id = R.id.tv_approx_rb3;
                                                            TextView tvApproxRb3 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_approx_rb3);
                                                            if (tvApproxRb3 != null) {
                                                                id = R.id.tv_info;
                                                                TextView tvInfo = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_info);
                                                                if (tvInfo != null) {
                                                                    id = R.id.tv_rb1;
                                                                    TextView tvRb1 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_rb1);
                                                                    if (tvRb1 != null) {
                                                                        id = R.id.tv_rb2;
                                                                        TextView tvRb2 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_rb2);
                                                                        if (tvRb2 != null) {
                                                                            id = R.id.tv_rb3;
                                                                            TextView tvRb3 = (TextView) ViewBindingHelper.findChildViewById(view, R.id.tv_rb3);
                                                                            if (tvRb3 != null) {
                                                                                return new CompressBinding(root, btnCancel, btnCompress, root,
                                                                                        layoutCompress, option1, option2, option3,
                                                                                        rb1, rb2, rb3, tvApproxRb1, tvApproxRb2,
                                                                                        tvApproxRb3, tvInfo, tvRb1, tvRb2, tvRb3);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Without arguments every saved value keeps its -1 or empty default, so the empty-path check
     * below dismisses the dialog.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public final void initViews() {
        Bundle args = this.getArguments();
        if (args != null) {
            // Missing keys fall back to the same markers the constructor set, so partial arguments
            // leave the unset values at -1.
            String string = args.getString("compress.save.path", "");
            Intrinsics.checkNotNullExpressionValue(string, "getString(KEY_PATH, \"\")");
            this.savePath = string;
            this.saveDuration = args.getFloat("compress.save.duration", -1.0f);
            this.saveBitrate = args.getLong("compress.save.bitrate", -1L);
            this.saveWidth = args.getInt("compress.save.width", -1);
            this.saveHeight = args.getInt("compress.save.height", -1);
        }

        // On an empty path no labels are filled and no listeners are set; dismissAllowingStateLoss
        // also works after the state has been saved.
        if (TextUtils.isEmpty(this.savePath)) {
            this.dismissAllowingStateLoss();
        } else {
            // File.length returns 0 for a missing file, so no error is raised here and the
            // estimates below start from 0.
            this.fileSize = (new File(this.savePath).length());
            // Video stream size derived from bitrate (bits per second) and duration; the rest of the file is audio.
            this.estimatedSize = (float) this.saveBitrate / 8.0f * this.saveDuration;
            // Example: 8,000,000 bit/s over 10 s gives 10,000,000 video bytes, and a
            // 12,000,000-byte file then leaves 2,000,000 bytes for audio.
            this.audioSize = this.fileSize - this.estimatedSize;
            // trimIndent removes the common indentation and the blank first and last lines,
            // leaving one line for the resolution and one for the formatted file size.
            String info = kotlin.text.StringsKt.trimIndent("\n            " + this.getString(R.string.current_video_quality) + ": " + this.saveWidth + 'x' + this.saveHeight + "\n            " + this.getString(R.string.approx) + ": " + Formatter.formatFileSize(this.getContext(), this.fileSize) + "\n        ");
            ((CompressBinding) this.getBinding()).tvInfo.setText(info);

            // Maps each radio button to its scale factor; the compress button's listener receives
            // this same map below.
            HashMap listChoices = new HashMap<>(kotlin.collections.MapsKt.mapCapacity(3));
            kotlin.collections.MapsKt.putAll(listChoices, new Pair[]{new Pair(((CompressBinding) this.getBinding()).rb1, 0.8F), new Pair(((CompressBinding) this.getBinding()).rb2, 0.6F), new Pair(((CompressBinding) this.getBinding()).rb3, 0.4F)});
            // HashMap order is unspecified, but each entry is matched to its labels by comparing
            // with rb1, rb2 and rb3, so the order does not matter.
            Iterator entries = listChoices.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                Intrinsics.checkNotNullExpressionValue(entry, "listChoices.entries");

                Object key = entry.getKey();

                RadioButton button = (RadioButton) key;
                Object value = entry.getValue();

                Float compressFactor = (Float) value;

                RadioButton it = button;

                int width = this.saveWidth;

                int height = this.saveHeight;

                Intrinsics.checkNotNullExpressionValue(compressFactor, "compressFactor");

                // Example: 1366 × 0.8 = 1092.8 rounds to 1093, and (1093 + 1) & -2 gives 1094. An
                // even result such as 1152 stays 1152, because adding 1 makes it odd and the mask
                // drops that bit. A missing width of -1 rounds to -1 and yields 0.
                float factor = compressFactor;

                // Scaled dimensions are rounded up to even numbers.
                VideoSize quality =

                        new VideoSize(MathKt.roundToInt(width * factor) + 1 & -2, MathKt.roundToInt(height * factor) + 1 & -2, 0, 1.0f);

                // Every button starts unchecked here; selectOption below then checks rb1.
                it.setChecked(false);

                // Each branch writes the scaled resolution, and the estimateSize result for its
                // factor, into the matching option's two labels.
                if (Intrinsics.areEqual(it, ((CompressBinding) this.getBinding()).rb1)) {
                    ((CompressBinding) this.getBinding()).tvRb1.setText(quality.width + " x " + quality.height);
                    ((CompressBinding) this.getBinding()).tvApproxRb1.setText(this.getString(R.string.approx) + ": " + this.estimateSize(compressFactor));
                } else if (Intrinsics.areEqual(it, ((CompressBinding) this.getBinding()).rb2)) {
                    ((CompressBinding) this.getBinding()).tvRb2.setText(quality.width + " x " + quality.height);
                    ((CompressBinding) this.getBinding()).tvApproxRb2.setText(this.getString(R.string.approx) + ": " + this.estimateSize(compressFactor));
                } else if (Intrinsics.areEqual(it, ((CompressBinding) this.getBinding()).rb3)) {
                    ((CompressBinding) this.getBinding()).tvRb3.setText(quality.width + " x " + quality.height);
                    ((CompressBinding) this.getBinding()).tvApproxRb3.setText(this.getString(R.string.approx) + ": " + this.estimateSize(compressFactor));
                }
            }

            ConstraintLayout firstOption = ((CompressBinding) this.getBinding()).option1;
            Intrinsics.checkNotNullExpressionValue(firstOption, "binding.option1");

            // option1 is selected before any listener is attached, so 0.8 is the default choice
            // and no listener fires for this first selection.
            this.selectOption(firstOption);

            // optionLayout is captured before each checked-change listener is built, so every
            // listener receives the layout that belongs to its own radio button.
            ConstraintLayout optionLayout = ((CompressBinding) this.getBinding()).option1;

            ((CompressBinding) this.getBinding()).option1.setOnClickListener(new IconClickListener(this, 0));

            ((CompressBinding) this.getBinding()).rb1.setOnCheckedChangeListener(new ConstraintCheckedListener(this, optionLayout, 0));

            // optionLayout is reassigned here so that rb2's listener gets option2 rather than
            // option1.
            optionLayout = ((CompressBinding) this.getBinding()).option2;

            ((CompressBinding) this.getBinding()).option2.setOnClickListener(new DialogButtonClickListener(this, 0));

            ((CompressBinding) this.getBinding()).rb2.setOnCheckedChangeListener(new IconCheckedListener(this, optionLayout));

            // After option3 is wired, cancel and root taps use DialogButtonClickListener,
            // layoutCompress uses the shared premiumClick action, and the compress button receives
            // the factor map.
            optionLayout = ((CompressBinding) this.getBinding()).option3;

            ((CompressBinding) this.getBinding()).option3.setOnClickListener(new IconClickListener(this, 1));

            ((CompressBinding) this.getBinding()).rb3.setOnCheckedChangeListener(new ConstraintCheckedListener(this, optionLayout, 1));
            ((CompressBinding) this.getBinding()).btnCancel.setOnClickListener(new DialogButtonClickListener(this, 1));
            ((CompressBinding) this.getBinding()).layoutRoot.setOnClickListener(new DialogButtonClickListener(this, 2));
            ((CompressBinding) this.getBinding()).layoutCompress.setOnClickListener(ClickAction.premiumClick);
            ((CompressBinding) this.getBinding()).btnCompress.setOnClickListener(new AudioMenuClickListener(this, listChoices, 3));
        }
    }

    /**
     * Returns a human-readable size for one factor. Without a bitrate the whole file is scaled;
     * with one, only the video part is scaled and the audio bytes are added unchanged. Example
     * with fileSize 12,000,000, estimatedSize 10,000,000 and factor 0.6: 2,000,000 + 6,000,000 =
     * 8,000,000 bytes. With bitrate -1 the result is 0.6 × 12,000,000 = 7,200,000.
     */
    public final String estimateSize(float compressFactor) {
        float realSize =
                this.saveBitrate == -1L ? compressFactor * (float) this.fileSize : this.audioSize + compressFactor * this.estimatedSize;
        // Both values are logged on every call, once per option while initViews fills the labels.
        FragmentResults.log("zzzz video audioSize = " + this.audioSize);
        FragmentResults.log("zzzz video realSize = " + realSize);
        // The float is truncated to long before formatting, so fractions of a byte are dropped.
        String formatted = Formatter.formatFileSize(this.getContext(), (long) realSize);
        Intrinsics.checkNotNullExpressionValue(formatted, "{\n            val compre…sSize.toLong())\n        }");
        return formatted;
    }

    /**
     * Makes view the only selected option layout. When view is option1, option2 or option3, it
     * also stores the matching radio button in selectedRadio, checks it and unchecks the other
     * two. For any other view, all three layouts are deselected and the radio state is left
     * unchanged.
     */
    public final void selectOption(View view) {
        view.setSelected(true);
        // Collects every option except view and then deselects them, so view is the only selected
        // option layout afterwards.
        Iterable options = (List) this.optionLayouts$delegate.getValue();
        Collection others = new ArrayList();
        Iterator iterator = options.iterator();

        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            ConstraintLayout it = (ConstraintLayout) element;

            if (!Intrinsics.areEqual(it, view)) {
                others.add(element);
            }
        }

        Iterator othersIterator = ((List) others).iterator();

        while (othersIterator.hasNext()) {
            element = othersIterator.next();
            ConstraintLayout it = (ConstraintLayout) element;
            it.setSelected(false);
        }

        RadioButton selected = null;
        if (Intrinsics.areEqual(view, ((CompressBinding) this.getBinding()).option1)) {
            selected = ((CompressBinding) this.getBinding()).rb1;
        } else if (Intrinsics.areEqual(view, ((CompressBinding) this.getBinding()).option2)) {
            selected = ((CompressBinding) this.getBinding()).rb2;
        } else if (Intrinsics.areEqual(view, ((CompressBinding) this.getBinding()).option3)) {
            selected = ((CompressBinding) this.getBinding()).rb3;
        }

        // setChecked may fire the button's checked-change listener, and by that point
        // selectedRadio already holds the new button.
        if (selected != null) {
            RadioButton radio = selected;
            this.selectedRadio.set(radio);
            radio.setChecked(true);
            // The other buttons are unchecked only after the chosen one is checked, so their
            // listeners may fire for the change to false.
            options = (List) this.radioButtons$delegate.getValue();
            others = new ArrayList();
            iterator = options.iterator();

            while (iterator.hasNext()) {
                element = iterator.next();
                RadioButton it = (RadioButton) element;

                if (!Intrinsics.areEqual(it, radio)) {
                    others.add(element);
                }
            }

            othersIterator = ((List) others).iterator();

            while (othersIterator.hasNext()) {
                element = othersIterator.next();
                RadioButton it = (RadioButton) element;
                it.setChecked(false);
            }
        }
    }

}
