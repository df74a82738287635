/*
 * Sizes a SurfaceView to the video's shape. onMeasure takes the size the parent allows and caps it
 * by the box from setVideoSize. It then shrinks one side (fit) or grows the other (zoom) to match
 * the aspect ratio. No reshaping happens until setAspectRatio has accepted a positive value.
 * setResizeMode and setAspectRatio ask for a layout only when they change something; setVideoSize
 * always asks.
 */
package com.alroren.bvr.player.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that keeps the video's aspect ratio inside the box set by setVideoSize (or the
 * space its parent offers).
 */
public class ExpandableSurfaceView extends SurfaceView {
    public static final int RESIZE_MODE_FIT = 0;
    /**
     * Any mode value other than ZOOM lays out the same as FIT.
     */
    public static final int RESIZE_MODE_ZOOM = 4;

    /**
     * A value of 0 or less means that side has no cap.
     */
    public int maxWidth;
    public int maxHeight;
    private int resizeMode = RESIZE_MODE_FIT;
    private float aspectRatio;

    public ExpandableSurfaceView(Context context) {
        super(context);
    }

    public ExpandableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero, negative, infinite and NaN ratios are ignored (NaN fails the > 0 test), so a bad
        // ratio keeps the last good one.
        if (aspectRatio > 0 && !Float.isInfinite(aspectRatio) && this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /** The largest box the video may fill. */
    public void setVideoSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A cap replaces a zero measured size outright; otherwise it can only lower the size.
        if (maxWidth > 0) width = width > 0 ? Math.min(width, maxWidth) : maxWidth;
        if (maxHeight > 0) height = height > 0 ? Math.min(height, maxHeight) : maxHeight;
        if (aspectRatio > 0 && width > 0 && height > 0) {
            float viewRatio = (float) width / height;
            boolean widerVideo = aspectRatio > viewRatio;
            // Fit trims the side the video would overflow, and zoom stretches the other side so
            // the view covers the box. With 1080x1920 and a ratio of 2.0, fit gives 1080x540 and
            // zoom gives 3840x1920.
            if (resizeMode == RESIZE_MODE_ZOOM ? !widerVideo : widerVideo) {
                height = Math.round(width / aspectRatio);
            } else {
                width = Math.round(height * aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
