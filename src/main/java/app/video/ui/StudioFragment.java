/*
 * Hosts a two-page studio pager and highlights whichever of two tab rows matches the current page.
 * Page 0 shows the save folder under the public DCIM directory and page 1 the one under the public
 * Music directory; each is a BVR subfolder that is created if absent and shown in a label after
 * the local_save_file text. inflateBinding must succeed first, because setupViews and
 * updateTabColors read every view through getBinding cast to PagerLayoutBinding. The two boolean
 * fields are one-shot flags: the page callback sets one, repaints both tabs, and clears it again.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;

import app.disguise.ui.SecondaryPagerAdapter;
import ads.ui.BaseFragment;
import app.binding.PagerLayoutBinding;
import app.view.ViewUtils;

public final class StudioFragment extends BaseFragment {
    /**
     * Page index shown first; it is also the DCIM page that the initial label text describes.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * True only during an updateTabColors call made for a non-zero page; it is cleared again right
     * after that call.
     */
    public boolean audioSelected;
    public boolean videoSelected;

    /**
     * Each row is painted on its own. A true flag gives the rounded record background with white
     * text, and a false flag gives the plain tab background with black text. Because the page
     * callback sets exactly one flag, one row ends up highlighted and the other plain. For
     * example, on page 1 audioSelected is true and videoSelected false, so firstRowLayout is
     * highlighted and secondRowLayout is reset.
     */
    public static final void updateTabColors(StudioFragment studioFragment) {
        if (studioFragment.videoSelected) {
            ((PagerLayoutBinding) studioFragment.getBinding()).secondRowLayout.setBackgroundResource(R.drawable.radius_btn_record);
            ((PagerLayoutBinding) studioFragment.getBinding()).thirdLabel.setTextColor(studioFragment.getResources().getColor(com.ironsource.sdk.mediation.R.color.white));
        } else {
            ((PagerLayoutBinding) studioFragment.getBinding()).secondRowLayout.setBackgroundResource(R.drawable.bg_tab_studio);
            ((PagerLayoutBinding) studioFragment.getBinding()).thirdLabel.setTextColor(studioFragment.getResources().getColor(com.ironsource.sdk.mediation.R.color.black));
        }
        if (studioFragment.audioSelected) {
            ((PagerLayoutBinding) studioFragment.getBinding()).firstRowLayout.setBackgroundResource(R.drawable.radius_btn_record);
            ((PagerLayoutBinding) studioFragment.getBinding()).firstLabel.setTextColor(studioFragment.getResources().getColor(com.ironsource.sdk.mediation.R.color.white));
        } else {
            ((PagerLayoutBinding) studioFragment.getBinding()).firstRowLayout.setBackgroundResource(R.drawable.bg_tab_studio);
            ((PagerLayoutBinding) studioFragment.getBinding()).firstLabel.setTextColor(studioFragment.getResources().getColor(com.ironsource.sdk.mediation.R.color.black));
        }
    }

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is inflated unattached, and each required child is then checked in the same way
        // as in the other binding factories.
        View view = inflater.inflate(R.layout.fragment_studio, container, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.blur_backgr;
        FrameLayout blurBackground = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.blur_backgr);
        if (blurBackground != null) {
            missingId = com.ironsource.sdk.mediation.R.id.progress_bar;
            // The progress bar and the tablayout are checked but not stored in the binding.
            if ((ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_bar) != null) {
                missingId = R.id.tab_audio;
                RelativeLayout tabAudio = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tab_audio);
                if (tabAudio != null) {
                    missingId = R.id.tab_video;
                    RelativeLayout tabVideo = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tab_video);
                    if (tabVideo != null) {
                        missingId = R.id.tablayout;
                        if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tablayout) != null) {
                            missingId = R.id.tv_audio;
                            TextView tvAudio = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_audio);
                            if (tvAudio != null) {
                                missingId = R.id.tv_local_save;
                                TextView tvLocalSave = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_local_save);
                                if (tvLocalSave != null) {
                                    missingId = R.id.tv_video;
                                    TextView tvVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_video);
                                    if (tvVideo != null) {
                                        missingId = R.id.viewpager_studio;
                                        ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.viewpager_studio);
                                        if (viewPager != null) {
                                            // Going by the labels used in setupViews, tabVideo
                                            // ends up as secondRowLayout and tabAudio as
                                            // firstRowLayout, which is the order the click
                                            // handlers rely on.
                                            return new PagerLayoutBinding((ConstraintLayout) view, blurBackground,
                                                    tabAudio, tabVideo, tvAudio, tvLocalSave, tvVideo, viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout without tv_local_save stops after the tv_audio check, so the
        // message names tv_local_save.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public final void setupViews() {
        FragmentActivity requireActivity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The adapter is built from the activity rather than this fragment, so its pages are tied
        // to the activity.
        SecondaryPagerAdapter adapter = new SecondaryPagerAdapter(requireActivity);
        ViewPager2 viewPager = ((PagerLayoutBinding) getBinding()).viewPager;
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the visible one alive, so both pages stay created
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                // Any position other than 0 is treated as the audio page.
                if (position == 0) {
                    TextView textView = ((PagerLayoutBinding) StudioFragment.this.getBinding()).secondLabel;
                    StringBuilder builder = new StringBuilder().append(StudioFragment.this.getString(R.string.local_save_file));
                    // String.join with an empty separator simply concatenates the pieces, for
                    // example DCIM's absolute path, then File.separator, then BVR.
                    String path = String.join("", new StringBuilder()
                            .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .getAbsolutePath()), File.separator, "BVR");
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    textView.setText(builder.append(path).toString());
                    StudioFragment studioFragment = StudioFragment.this;
                    // The flag is set only for the repaint and cleared at once, so the other flag
                    // is always false when updateTabColors runs and the other row is reset to
                    // plain.
                    studioFragment.videoSelected = true;
                    StudioFragment.updateTabColors(studioFragment);
                    StudioFragment.this.videoSelected = false;
                } else {
                    TextView textView = ((PagerLayoutBinding) StudioFragment.this.getBinding()).secondLabel;
                    StringBuilder builder = new StringBuilder().append(StudioFragment.this.getString(R.string.local_save_file));
                    // Same steps as the branch above, but the folder lives under the public Music
                    // directory.
                    String path = String.join("", new StringBuilder()
                            .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                            .getAbsolutePath()), File.separator, "BVR");
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    textView.setText(builder.append(path).toString());
                    StudioFragment studioFragment = StudioFragment.this;
                    studioFragment.audioSelected = true;
                    StudioFragment.updateTabColors(studioFragment);
                    StudioFragment.this.audioSelected = false;
                }

            }
        });
        // Passing false jumps to the page without a smooth scroll animation.
        viewPager.setCurrentItem(DEFAULT_TAB, false);
        RelativeLayout relativeLayout = ((PagerLayoutBinding) getBinding()).secondRowLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.tabVideo");
        ViewUtils.applyClickEffect(relativeLayout);
        ((PagerLayoutBinding) getBinding()).secondRowLayout.setOnClickListener(
                v -> ((PagerLayoutBinding) getBinding()).viewPager.setCurrentItem(0));
        RelativeLayout relativeLayout2 = ((PagerLayoutBinding) getBinding()).firstRowLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "binding.tabAudio");
        ViewUtils.applyClickEffect(relativeLayout2);
        ((PagerLayoutBinding) getBinding()).firstRowLayout.setOnClickListener(
                v -> ((PagerLayoutBinding) getBinding()).viewPager.setCurrentItem(1));
        // Sets the DCIM label directly as well, so the text is correct even before any page
        // callback has run.
        TextView secondLabel = ((PagerLayoutBinding) getBinding()).secondLabel;
        StringBuilder builder = new StringBuilder().append(getString(R.string.local_save_file));
        String path = String.join("", new StringBuilder()
                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()),
                File.separator, "BVR");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        secondLabel.setText(builder.append(path).toString());
    }
}
