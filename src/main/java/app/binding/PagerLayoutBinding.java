/*
 * Exposes the views of a pager screen as typed fields: a ConstraintLayout root with a frame, two
 * relative-layout rows, three labels and a ViewPager2. The constructor only assigns, and getRoot
 * returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout firstRowLayout;
    @NonNull
    public final RelativeLayout secondRowLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The parameters keep generic names while the fields get descriptive ones. relativeLayout
     * becomes firstRowLayout, relativeLayout2 becomes secondRowLayout, and textView through
     * textView3 become firstLabel, secondLabel and thirdLabel, so argument order decides which
     * view each field holds.
     */
    public PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.firstRowLayout = relativeLayout;
        this.secondRowLayout = relativeLayout2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.thirdLabel = textView3;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
