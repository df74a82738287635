/*
 * Gives typed access to a large home-screen layout through one field per view. Its
 * ConstraintLayout root holds sixteen relative layouts, eleven text views, four image views, two
 * frame layouts, two switches and a ShimmerFrameLayout from the shimmer library. It also holds two
 * nested bindings, ShimmerHeaderBinding and ToolbarBinding. The constructor takes forty arguments
 * and stores each in the field of the same name, then fills six alias fields that point at objects
 * already stored. Because the aliases share those objects, a change made through an alias shows
 * through the original field and the reverse.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerHomeLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatImageView appCompatImageView;
    @NonNull
    public final AppCompatImageView appCompatImageView2;
    @NonNull
    public final AppCompatImageView appCompatImageView3;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * shimmerHeaderBinding is a nested binding, so the header's views are reached through its own
     * fields rather than through this class.
     */
    @NonNull
    public final ShimmerHeaderBinding shimmerHeaderBinding;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final RelativeLayout relativeLayout7;
    @NonNull
    public final RelativeLayout relativeLayout8;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final RelativeLayout relativeLayout11;
    @NonNull
    public final RelativeLayout relativeLayout12;
    /**
     * shimmerFrameLayout is held like any other view. Nothing here starts or stops its shimmer, so
     * callers do that through this field.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final Switch switchView;
    @NonNull
    public final Switch switchView2;
    @NonNull
    public final RelativeLayout relativeLayout13;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    /**
     * toolbarBinding is likewise a nested binding, and its views sit behind its own fields.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final TextView textView11;
    /** The names the settings listeners use: the lock switch, its option switch, the duration and camera labels. */
    @NonNull
    public final Switch lockSwitch, firstSwitch, secondSwitch, lockOptionsLayout;
    /**
     * thirdLabel and captionView are not constructor parameters; they are filled at the end of the
     * constructor from textView6 and textView3.
     */
    @NonNull
    public final TextView thirdLabel, captionView;
    @NonNull
    public final RelativeLayout relativeLayout14;
    @NonNull
    public final RelativeLayout relativeLayout15;
    @NonNull
    public final RelativeLayout relativeLayout16;

    /**
     * All forty parameters are positional and many share a type, so the compiler cannot catch two
     * swapped RelativeLayout or TextView arguments. A swap would silently put a view in the wrong
     * field. For textView3, textView6 and the two switches, it would put the view in the wrong
     * alias too.
     */
    public ShimmerHomeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull RelativeLayout relativeLayout4, @NonNull ImageView imageView, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout, @NonNull ShimmerHeaderBinding shimmerHeaderBinding, @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayout relativeLayout6, @NonNull RelativeLayout relativeLayout7, @NonNull RelativeLayout relativeLayout8, @NonNull RelativeLayout relativeLayout9, @NonNull RelativeLayout relativeLayout10, @NonNull RelativeLayout relativeLayout11, @NonNull RelativeLayout relativeLayout12, @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull Switch switchView, @NonNull Switch switchView2, @NonNull RelativeLayout relativeLayout13, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull ToolbarBinding toolbarBinding, @NonNull TextView textView11, @NonNull RelativeLayout relativeLayout14, @NonNull RelativeLayout relativeLayout15, @NonNull RelativeLayout relativeLayout16) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.relativeLayout4 = relativeLayout4;
        this.imageView = imageView;
        this.appCompatImageView = appCompatImageView;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.frameLayout = frameLayout;
        this.frameLayout2 = frameLayout2;
        this.constraintLayout = constraintLayout;
        this.shimmerHeaderBinding = shimmerHeaderBinding;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.relativeLayout10 = relativeLayout10;
        this.relativeLayout11 = relativeLayout11;
        this.relativeLayout12 = relativeLayout12;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.switchView = switchView;
        this.switchView2 = switchView2;
        this.relativeLayout13 = relativeLayout13;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.toolbarBinding = toolbarBinding;
        this.textView11 = textView11;
        this.relativeLayout14 = relativeLayout14;
        this.relativeLayout15 = relativeLayout15;
        this.relativeLayout16 = relativeLayout16;
        // The chained assignment stores switchView in both lockSwitch and firstSwitch, so all
        // three fields name one Switch. For example, checking lockSwitch also shows as checked
        // through switchView and firstSwitch.
        this.lockSwitch = this.firstSwitch = switchView;
        // In the same way, secondSwitch and lockOptionsLayout both hold switchView2.
        // lockOptionsLayout is declared as a Switch, so it holds that switch itself.
        this.secondSwitch = this.lockOptionsLayout = switchView2;
        // thirdLabel points at textView6, so text set through either field appears on the same
        // view.
        this.thirdLabel = textView6;
        // captionView aliases textView3 in the same way.
        this.captionView = textView3;
    }

    /**
     * getRoot returns rootView, the outer ConstraintLayout, not the inner constraintLayout field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
