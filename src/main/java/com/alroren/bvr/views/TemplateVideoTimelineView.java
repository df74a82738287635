/*
 * Video trimming timeline that keeps the selected range at least templateTime long, caches frame
 * thumbnails in one BitmapCache shared by all instances, and formats its start, end and play-time
 * labels with TimeFormatter while stepBySecond is set. requestFrame sizes the thumbnail strip when
 * frame 0 is asked for, then hands each index to a ThumbnailTask on the executor; the task looks
 * in the cache first and only decodes through the parent task on a miss, storing what it gets.
 * syncProgress runs before each draw and when a touch ends, stretching the range back to
 * templateTime from whichever handle is being dragged.
 */
package com.alroren.bvr.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alroren.camera.videorecorder.bvr.R;

import java.util.Locale;
import java.util.Objects;

import util.TimeFormatter;

public class TemplateVideoTimelineView extends VideoTimelineView {
    public BitmapCache bitmapCache;

    public long templateTime = 0;
    public boolean stepBySecond = true;

    public TemplateVideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTemplateTime(long time) {
        this.templateTime = time;
    }

    @Override
    public final void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        if (BitmapCache.instance == null) {
            // Double-checked locking creates the shared cache once, even if several views
            // initialize on different threads.
            synchronized (BitmapCache.class) {
                if (BitmapCache.instance == null) {
                    BitmapCache.instance = new BitmapCache(context);
                }
            }
        }
        bitmapCache = BitmapCache.instance;
    }

    @Override
    public final void requestFrame(int index) {
        // Without a retriever no frame task is queued.
        if (retriever == null) {
            return;
        }

        // Strip geometry is computed only when frame 0 is requested, and later indices reuse it;
        // 32 dp of the measured width are left out of the strip. A duration of 60000 split over 12
        // frames gives a frameTimeStep of 5000.
        if (index == 0) {
            thumbHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            // Two frames per thumb height. For example, 916 px usable with 150 px thumbs gives
            // 916/150=6, times 2 = 12 frames, and thumbWidth = ceil(916/12) = 77.
            frameCount = (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (thumbHeight * 1) * 2;
            thumbWidth = (int) Math.ceil((float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / frameCount);
            frameTimeStep = videoDuration / frameCount;
        }

        frameTask = new ThumbnailTask(index);
        executor.execute(frameTask, frameCallback);
    }

    public static String cacheKey(TemplateVideoTimelineView view, String videoPath, int index, boolean secondFormat) {
        Objects.requireNonNull(view);
        // With secondFormat the key includes the frame index, so each frame gets its own entry;
        // without it one key covers the whole path. The view is only null-checked.
        return secondFormat ? String.format(Locale.US, "vtv_cache_%d_%s", index, videoPath)
                : String.format(Locale.US, "vtv_cache_%s", videoPath);
    }

    public static void cacheBitmap(TemplateVideoTimelineView view, String key, Bitmap bitmap) {
        BitmapCache cache = view.bitmapCache;
        Objects.requireNonNull(cache);
        // An existing entry is never overwritten, and a non-null bitmap for an already-cached key
        // is dropped; a null bitmap records the key in failedKeys instead.
        if (key != null && bitmap != null && cache.get(key) == null) cache.bitmaps.put(key, bitmap);
        else if (bitmap == null) cache.failedKeys.add(key);
    }

    @Override
    public String getTextEnd() {
        return stepBySecond ? TimeFormatter.format((long) getRightTime()) : super.getTextEnd();
    }

    @Override
    public String getTextStart() {
        return stepBySecond ? TimeFormatter.format((long) getLeftTime()) : super.getTextStart();
    }

    @Override
    public String getTextPlayTime() {
        return stepBySecond ? TimeFormatter.format((long) getPlayTime()) : super.getTextPlayTime();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Correcting the range first makes the handles drawn by the parent reflect the enforced
        // minimum length.
        syncProgress();
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled() || motionEvent == null) return false;
        // On release or cancel the range is corrected before the parent handles the event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            syncProgress();
        }

        return super.onTouchEvent(motionEvent);
    }

    public final void syncProgress() {
        // With templateTime 10000 and videoDuration 40000 the minimum span is 0.25: dragging right
        // from left 0.6 sets right to 0.85, and dragging left from right 0.2 clamps left to 0.
        if (getPlayTime() < templateTime) {
            if (draggingRight) {
                setRightProgress(Math.min(1, leftProgress + (float) templateTime / videoDuration));
            } else if (draggingLeft) {
                setLeftProgress(Math.max(0, rightProgress - (float) templateTime / videoDuration));
            }
        }
    }

    public void setStepBySecond(boolean stepBySecond) {
        this.stepBySecond = stepBySecond;
    }

    public final class ThumbnailTask extends VideoTimelineView.FrameThumbnailTask {
        public ThumbnailTask(int index) {
            super(index);
        }

        @Override
        public final Bitmap call() throws Exception {
            // Runs on the executor; only a cache miss falls through to the parent's frame
            // extraction.
            String videoThumb = cacheKey(TemplateVideoTimelineView.this, videoPath, index, true);
            Bitmap bitmap = bitmapCache.get(videoThumb);
            if (bitmap == null) {
                bitmap = super.call();
                cacheBitmap(TemplateVideoTimelineView.this, videoThumb, bitmap);
            }
            return bitmap;
        }
    }
}
