/*
 * Holds direct references to the views of a media screen: playback controls, seek bars, header,
 * footer and bottom layouts, an ad container, and two nested native ad bindings with their shimmer
 * layouts. It also holds a video surface and several text labels. Every reference is passed to the
 * constructor, which copies each into a final field, and getRoot returns the top ConstraintLayout.
 * Nothing here looks views up or checks them, so whoever builds the binding decides which view
 * each field points to.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.binding.FooterBinding;

import com.alroren.bvr.player.surface.ExpandableSurfaceView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final AppCompatImageView nextIcon;

    /**
     * Typed as a plain ImageView, unlike most icons here, so any ImageView subclass can be bound
     * to it.
     */
    @NonNull
    public final ImageView previousIcon;

    @NonNull
    public final AppCompatImageView shuffleIcon;

    /**
     * An ImageFilterView from ConstraintLayout's utils package, which can round corners and adjust
     * the drawn image.
     */
    @NonNull
    public final ImageFilterView artworkView;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final AppCompatImageView repeatIcon;

    @NonNull
    public final AppCompatImageView favoriteIcon;

    /**
     * Also a plain ImageView rather than an AppCompatImageView.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final AppCompatImageView menuIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final RelativeLayout controlsLayout;

    /**
     * volumeSeekBar and progressSeekBar share a type, so only argument position tells them apart.
     */
    @NonNull
    public final AppCompatSeekBar volumeSeekBar;

    /**
     * A ConstraintLayout Group, whose visibility setting is applied to every view it references.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView moreIcon;

    /**
     * Three ConstraintLayout sections share a type with root, so a swapped constructor argument
     * compiles but binds the wrong section.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * leftPanel and rightPanel are both LinearLayout, so their argument order must be kept.
     */
    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * A nested FooterBinding, so its root is a NativeAdView; if it was built with
     * FooterBinding.bind, its required children were verified then.
     */
    @NonNull
    public final FooterBinding nativeAdTop;

    /**
     * The second nested native ad binding, distinct from nativeAdTop only by constructor position.
     */
    @NonNull
    public final FooterBinding nativeAdBottom;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatSeekBar progressSeekBar;

    /**
     * Two ShimmerFrameLayout containers of the same type, told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final ShimmerFrameLayout topShimmerLayout;

    @NonNull
    public final ShimmerFrameLayout bottomShimmerLayout;

    /**
     * Held by reference only; nothing in this binding configures it.
     */
    @NonNull
    public final ExpandableSurfaceView videoSurface;

    /**
     * Five TextView fields follow as a run of same-typed parameters, so the call must pass them in
     * the same order as the fields.
     */
    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView elapsedText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    // hud is passed in but not kept in a field
    public MainScreenBinding(@NonNull ConstraintLayout root,
                             @NonNull AppCompatImageView thumbnailImage,
                             @NonNull AppCompatImageView coverImage,
                             @NonNull Button actionButton,
                             @NonNull AppCompatImageView playIcon,
                             @NonNull AppCompatImageView pauseIcon,
                             @NonNull AppCompatImageView nextIcon,
                             @NonNull ImageView previousIcon,
                             @NonNull AppCompatImageView shuffleIcon,
                             @NonNull ImageFilterView artworkView,
                             @NonNull FrameLayout overlayContainer,
                             @NonNull AppCompatImageView repeatIcon,
                             @NonNull AppCompatImageView favoriteIcon,
                             @NonNull ImageView closeIcon,
                             @NonNull AppCompatImageView menuIcon,
                             @NonNull AppCompatImageView shareIcon,
                             @NonNull RelativeLayout controlsLayout,
                             @NonNull AppCompatSeekBar volumeSeekBar,
                             @NonNull Group contentGroup,
                             @NonNull AppCompatImageView backIcon,
                             @NonNull AppCompatImageView moreIcon,
                             @NonNull ConstraintLayout headerLayout,
                             @NonNull ConstraintLayout footerLayout,
                             @NonNull ConstraintLayout bottomLayout,
                             @NonNull LinearLayout leftPanel,
                             @NonNull LinearLayout rightPanel,
                             @NonNull FrameLayout adContainer,
                             @NonNull FooterBinding nativeAdTop,
                             @NonNull FooterBinding nativeAdBottom,
                             @NonNull TextView titleText,
                             @NonNull ProgressBar loadingBar,
                             @NonNull AppCompatSeekBar progressSeekBar,
                             @NonNull ShimmerFrameLayout topShimmerLayout,
                             @NonNull ShimmerFrameLayout bottomShimmerLayout,
                             @NonNull ExpandableSurfaceView videoSurface,
                             @NonNull ConstraintLayout hud,
                             @NonNull TextView durationText,
                             @NonNull TextView elapsedText,
                             @NonNull TextView sizeText,
                             @NonNull TextView dateText,
                             @NonNull TextView statusText) {
        // Every parameter is positional and many share a type, so the caller's argument order is
        // the only thing tying each view to its field.
        this.root = root;
        this.thumbnailImage = thumbnailImage;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.nextIcon = nextIcon;
        this.previousIcon = previousIcon;
        this.shuffleIcon = shuffleIcon;
        this.artworkView = artworkView;
        this.overlayContainer = overlayContainer;
        this.repeatIcon = repeatIcon;
        this.favoriteIcon = favoriteIcon;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.controlsLayout = controlsLayout;
        this.volumeSeekBar = volumeSeekBar;
        this.contentGroup = contentGroup;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.adContainer = adContainer;
        this.nativeAdTop = nativeAdTop;
        this.nativeAdBottom = nativeAdBottom;
        this.titleText = titleText;
        this.loadingBar = loadingBar;
        this.progressSeekBar = progressSeekBar;
        this.topShimmerLayout = topShimmerLayout;
        this.bottomShimmerLayout = bottomShimmerLayout;
        this.videoSurface = videoSurface;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    /**
     * Returns the top-level ConstraintLayout, as ViewBinding requires.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
