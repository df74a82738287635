/*
 * Holds the views of a pager screen so callers reach them as fields, all set once by the
 * constructor. They are a ConstraintLayout root, two inner constraint layouts, a
 * ShimmerFrameLayout, a text view and a ViewPager2, along with a DialogFragmentHost.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPagerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    /**
     * dialogFragmentHost is stored exactly as passed, and this class neither creates nor
     * configures it.
     */
    @NonNull
    public final DialogFragmentHost dialogFragmentHost;
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final TextView textView;
    /**
     * viewPager2 is stored without any adapter being set here, so the caller has to attach one
     * before any pages appear.
     */
    @NonNull
    public final ViewPager2 viewPager2;

    public ShimmerPagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull DialogFragmentHost dialogFragmentHost, @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TextView textView, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.dialogFragmentHost = dialogFragmentHost;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.textView = textView;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
