/*
 * Shows a video trim bar: a strip of thumbnails decoded from the file, two draggable handles
 * marking a selected range as fractions 0..1 of the duration, dimmed masks outside that range, and
 * start, end and length labels above it. setVideo opens a MediaMetadataRetriever. The first onDraw
 * that finds no frames and no pending task calls requestFrame(0), which sizes the strip and
 * submits a FrameThumbnailTask to the TaskExecutor. Each bitmap delivered to frameCallback is
 * appended and triggers the request for the next index, so thumbnails load one at a time in order.
 * onTouchEvent turns handle drags into leftProgress and rightProgress and reports them to the
 * OnProgressChangeListener, while cancelTasks and the release of the retriever on detach end the
 * loading chain and onAttachedToWindow reopens the file keeping the selection.
 */
package com.alroren.bvr.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.task.TaskExecutor;

import util.TimeFormatter;


public class VideoTimelineView extends View {
    /**
     * Static, so every instance serialises retriever release on the same monitor, both in setVideo
     * and in onDetachedFromWindow.
     */
    public static final Object retrieverLock = new Object();
    public final Paint textPaint;
    public int maskColor;
    public int borderColor;
    public int windowColor;
    public int textColor;
    public final ArrayList taskList;
    /**
     * Decoded thumbnails in request order; the bitmap at position i is drawn in slot i of the
     * strip, and bitmaps are recycled whenever the list is cleared.
     */
    public final ArrayList<Bitmap> frames;
    public final TaskExecutor.ResultCallback frameCallback;
    /**
     * Set by requestFrame(0); the chain stops once frames.size() is no longer below it, so
     * frameCount + 1 thumbnails are loaded in all.
     */
    public int frameCount;
    /**
     * Reference line for the labels; init sets it to 10dp plus the text size, which is also
     * trackTop.
     */
    public int textY;
    public Paint maskPaint;
    public Paint windowPaint;
    public Paint borderPaint;
    public Drawable leftThumb, rightThumb;
    /**
     * Milliseconds of video between successive thumbnails; FrameThumbnailTask multiplies it by
     * 1000 to get the microseconds getFrameAtTime expects.
     */
    public long frameTimeStep;
    public int thumbWidth, thumbHeight;
    public int trackTop, trackBottom;
    /**
     * Selected range as fractions of both the track width and videoDuration; drags keep
     * leftProgress at or below rightProgress.
     */
    public float leftProgress, rightProgress;
    public boolean draggingLeft, draggingRight;
    /**
     * Pixel distance from the finger to the grabbed handle at touch-down, subtracted during moves
     * so the handle does not jump under the finger.
     */
    public float dragOffset;
    public boolean showPlayTime;
    public boolean showTimeLabels;
    public boolean useTimelineThumbs;
    public TaskExecutor executor;
    public FrameThumbnailTask frameTask;
    public PlaceholderThumbnailTask placeholderTask;
    /**
     * Opened in setVideo and released on detach or on the next setVideo; while null, requestFrame
     * does nothing.
     */
    public MediaMetadataRetriever retriever;
    public OnProgressChangeListener progressListener;
    /**
     * Length of the video in milliseconds, as passed to setVideo.
     */
    public long videoDuration;
    public String videoPath;

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // Receives each decoded thumbnail. Appending and then requesting index size + 1 forms a
        // chain: with frameCount 12, indices 0 to 12 are requested, and the result for index 12
        // finds size 12, not below 12, so no more requests follow. A null result, from a cancelled
        // or failed task, adds nothing and so ends the chain; onFailure is empty and ends it too.
        this.frameCallback = new TaskExecutor.ResultCallback() {
            @Override
            public final void onFailure(Exception exc) {
            }

            @Override
            public final void onSuccess(Object obj) {
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    int size = VideoTimelineView.this.frames.size();
                    VideoTimelineView.this.frames.add(bitmap);
                    if (size < VideoTimelineView.this.frameCount) {
                        VideoTimelineView.this.requestFrame(size + 1);
                    }
                    VideoTimelineView.this.invalidate();
                }
            }
        };
        this.videoDuration = 0L;
        this.leftProgress = 0.0f;
        this.rightProgress = 1.0f;
        this.draggingLeft = false;
        this.draggingRight = false;
        this.dragOffset = 0.0f;
        this.showPlayTime = true;
        this.showTimeLabels = true;
        this.useTimelineThumbs = true;
        this.retriever = null;
        this.progressListener = null;
        this.taskList = new ArrayList<>();
        this.frames = new ArrayList<>();
        this.executor = null;
        this.frameTask = null;
        this.placeholderTask = null;
        this.frameTimeStep = 0L;
        this.thumbWidth = 0;
        this.thumbHeight = 0;
        this.frameCount = 0;
        new Rect();
        init(context, attrs);
    }

    /**
     * Cancels pending work first, then recycles and drops every thumbnail. The invalidate leads to
     * onDraw, which, finding no frames and no frame task, calls requestFrame(0) again whenever a
     * retriever is open.
     */
    public final void clearFrames() {
        cancelTasks();
        for (Bitmap bitmap : this.frames) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.frames.clear();
        invalidate();
    }

    /**
     * Cancelling only clears each task's running flag; a FrameThumbnailTask checks that flag after
     * getFrameAtTime returns and then yields null, which the callback ignores. Nulling the fields
     * lets onDraw start a new chain.
     */
    public final void cancelTasks() {
        BaseThumbnailTask task = this.frameTask;
        if (task != null) {
            task.running.set(false);
            this.frameTask = null;
        }
        BaseThumbnailTask placeholder = this.placeholderTask;
        if (placeholder != null) {
            placeholder.running.set(false);
            this.placeholderTask = null;
        }
    }

    /**
     * Reads styled attributes, picks the handle drawables, builds the paints and fixes the
     * vertical layout: trackTop is 10dp plus the label text size, and trackBottom adds _50sdp, the
     * same height requestFrame gives thumbnails, so they fill the track. Also creates the
     * TaskExecutor that runs the thumbnail tasks.
     */
    public void init(Context context, AttributeSet attrs) {
        executor = new TaskExecutor();
        if (attrs != null) {
            TypedArray typedArray =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoTimelineView, 0, 0);
            try {
                try {
                    // Indices follow the attribute order in R.styleable.VideoTimelineView. If
                    // reading fails, the fields keep the values set before the failing call.
                    this.borderColor = typedArray.getColor(3, -1);
                    this.showPlayTime = typedArray.getBoolean(1, true);
                    this.showTimeLabels = typedArray.getBoolean(2, true);
                    this.useTimelineThumbs = typedArray.getBoolean(6, true);
                    this.windowColor = typedArray.getColor(0, 0);
                    this.maskColor =
                            typedArray.getColor(
                                    5, getResources().getColor(R.color.color_none_select));
                    this.textColor = typedArray.getColor(4, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                typedArray.recycle();
            }
        }
        // With useTimelineThumbs off, the same thin line drawable serves both edges, and onDraw
        // gives it 2dp of width instead of 20dp.
        if (this.useTimelineThumbs) {
            this.leftThumb = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_left);
            this.rightThumb =
                    androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_right);
        } else {
            this.leftThumb = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_line_left);
            this.rightThumb = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_line_left);
        }
        // Paint flag 1 is ANTI_ALIAS_FLAG; the border paint below is built without it.
        Paint mask = new Paint(1);
        this.maskPaint = mask;
        mask.setColor(this.maskColor);
        Paint window = new Paint(1);
        this.windowPaint = window;
        window.setColor(this.windowColor);
        Paint border = new Paint();
        this.borderPaint = border;
        border.setColor(this.borderColor);
        new Paint(1).setColor(-1);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen._12ssp);
        this.textPaint.setTextSize(dimensionPixelSize);
        int top = DensityUtils.dpToPx(getContext(), 10) + dimensionPixelSize;
        this.textY = top;
        this.trackTop = top;
        this.trackBottom =
                getResources().getDimensionPixelOffset(R.dimen._50sdp) + this.trackTop;
    }

    /**
     * Does nothing without an open retriever. Index 0 also sizes the strip from the current
     * measured width, so it needs a laid-out view. Example at density 3 with width 1080 and _50sdp
     * resolving to 150: usable width 1080 - 96 = 984, frameCount = (984 / 150) * 2 = 12,
     * thumbWidth = ceil(984 / 12) = 82, and a 60000 ms video gives frameTimeStep 5000. Each call
     * replaces frameTask with the new task.
     */
    public void requestFrame(int index) {
        if (this.retriever == null) {
            return;
        }
        if (index == 0) {
            this.thumbHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            this.frameCount =
                    ((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32))
                                    / (this.thumbHeight * 1))
                            * 2;
            this.thumbWidth =
                    (int) Math.ceil(
                            (float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32))
                                    / this.frameCount);
            this.frameTimeStep = this.videoDuration / this.frameCount;
        }
        FrameThumbnailTask frameThumbnailTask = new FrameThumbnailTask(index);
        this.frameTask = frameThumbnailTask;
        this.executor.execute(frameThumbnailTask, this.frameCallback);
    }

    /**
     * Resets everything tied to the previous file: it releases the old retriever under
     * retrieverLock, cancels tasks, recycles frames, opens a new retriever and resets the
     * selection to the full range. Up to API 29 the path is passed directly; later versions pass a
     * file Uri with the context. Errors opening the source are only logged. No thumbnails are
     * requested here; the next onDraw starts them.
     */
    public final void setVideo(Context context, String path, long duration) {
        this.videoDuration = duration;
        this.videoPath = path;
        synchronized (retrieverLock) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = this.retriever;
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                    this.retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelTasks();
        for (Bitmap bitmap : this.frames) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.frames.clear();
        this.retriever = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT <= 29 || uri == null) {
                this.retriever.setDataSource(path);
            } else {
                this.retriever.setDataSource(context, uri);
            }
        } catch (Exception e) {
            Log.e("video_timeline", e.toString());
        }
        this.leftProgress = 0.0f;
        this.rightProgress = 1.0f;
    }

    public float getLeftProgress() {
        return this.leftProgress;
    }

    /**
     * Converts progress to milliseconds: 0.25 of a 60000 ms video gives 15000.
     */
    public float getLeftTime() {
        return this.leftProgress * ((float) this.videoDuration);
    }

    /**
     * Length of the selection; progress 0.25 and 0.75 of 60000 ms gives 30000.
     */
    public float getPlayTime() {
        return getRightTime() - getLeftTime();
    }

    public float getRightProgress() {
        return this.rightProgress;
    }

    public float getRightTime() {
        return this.rightProgress * ((float) this.videoDuration);
    }

    /**
     * Each label passes the truncated millisecond value to TimeFormatter.
     */
    public String getTextEnd() {
        return TimeFormatter.format((long) getRightTime());
    }

    public String getTextPlayTime() {
        return TimeFormatter.format((long) getPlayTime());
    }

    public String getTextStart() {
        return TimeFormatter.format((long) getLeftTime());
    }

    public long getVideoLength() {
        return this.videoDuration;
    }

    /**
     * A detached view has released its retriever, so a known path is reopened here. setVideo
     * resets progress to 0 and 1, which is why the selection is saved first and restored
     * afterwards.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.retriever == null && this.videoPath != null) {
            float left = this.leftProgress;
            float right = this.rightProgress;
            setVideo(getContext(), this.videoPath, this.videoDuration);
            this.leftProgress = left;
            this.rightProgress = right;
        }
    }

    /**
     * Stops the thumbnail chain and releases the retriever, leaving retriever null so
     * onAttachedToWindow knows to reopen the file.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTasks();
        synchronized (retrieverLock) {
            try {
                if (this.retriever != null) {
                    this.retriever.release();
                    this.retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The track spans from 32dp to width - 32dp, and each handle sits at 32dp plus its progress
     * times the track width. Example at density 3, width 1080: the track is 888 px, so
     * leftProgress 0.25 puts leftX at 96 + 222 = 318. Drawing order is thumbnails, masks outside
     * the selection, 2dp border strips, the window fill, then handles and labels outside the clip.
     */
    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64);
        int leftOffset = (int) (this.leftProgress * measuredWidth);
        int leftX = DensityUtils.dpToPx(getContext(), 32) + leftOffset;
        int rightOffset = (int) (measuredWidth * this.rightProgress);
        int rightX = DensityUtils.dpToPx(getContext(), 32) + rightOffset;
        canvas.save();
        // Clips to the track, so thumbnails laid out across the wider width - 32dp span are cut at
        // the track's right edge; the extra 3dp below keeps the lower 2dp border strip inside.
        canvas.clipRect(
                DensityUtils.dpToPx(getContext(), 32),
                this.trackTop,
                DensityUtils.dpToPx(getContext(), 32) + measuredWidth,
                DensityUtils.dpToPx(getContext(), 3) + this.trackBottom);
        // An empty list with no frame task starts loading; thumbnails then arrive through
        // frameCallback, each followed by another invalidate.
        if (this.frames.isEmpty()) {
            if (this.frameTask == null) {
                requestFrame(0);
            }
        } else {
            StringBuilder message = new StringBuilder("frames.size = ");
            message.append(this.frames.size());
            Log.d("video_timeline", message.toString());
            int index = 0;
            // Slot x is 32dp plus thumbWidth times the position: with thumbWidth 82 at density 3,
            // the third thumbnail starts at 96 + 164 = 260.
            for (Bitmap bitmap : this.frames) {
                if (bitmap != null) {
                    canvas.drawBitmap(
                            bitmap,
                            (DensityUtils.dpToPx(getContext(), 32) + (this.thumbWidth * index)),
                            this.trackTop,
                            null);
                }
                index++;
            }
        }
        // Masks cover the unselected parts of the track on both sides, from the track edge to each
        // handle.
        canvas.drawRect(
                DensityUtils.dpToPx(getContext(), 32),
                this.trackTop,
                leftX,
                this.trackBottom,
                this.maskPaint);
        canvas.drawRect(
                rightX,
                this.trackTop,
                DensityUtils.dpToPx(getContext(), 32) + measuredWidth,
                this.trackBottom,
                this.maskPaint);
        int top = this.trackTop;
        // Border strips run 2dp tall along the top of the track and just below trackBottom, only
        // between the handles.
        canvas.drawRect(leftX, top, rightX, DensityUtils.dpToPx(getContext(), 2) + top, this.borderPaint);
        canvas.drawRect(
                leftX,
                this.trackBottom,
                rightX,
                DensityUtils.dpToPx(getContext(), 2) + this.trackBottom,
                this.borderPaint);
        int windowTop = this.trackTop;
        // The window fill starts 2dp below trackTop so it does not paint over the top border
        // strip.
        canvas.drawRect(
                leftX,
                DensityUtils.dpToPx(getContext(), 2) + windowTop,
                rightX,
                this.trackBottom,
                this.windowPaint);
        // Handles are drawn after restore because they lie outside the track: the left one spans
        // 20dp to the left of leftX, the right one 20dp to the right of rightX.
        canvas.restore();
        if (this.useTimelineThumbs) {
            this.leftThumb.setBounds(
                    leftX - DensityUtils.dpToPx(getContext(), 20),
                    this.trackTop,
                    leftX,
                    DensityUtils.dpToPx(getContext(), 2) + this.trackBottom);
            this.leftThumb.draw(canvas);
            this.rightThumb.setBounds(
                    rightX,
                    this.trackTop,
                    DensityUtils.dpToPx(getContext(), 20) + rightX,
                    DensityUtils.dpToPx(getContext(), 2) + this.trackBottom);
            this.rightThumb.draw(canvas);
        } else {
            this.leftThumb.setBounds(
                    leftX - DensityUtils.dpToPx(getContext(), 2),
                    this.trackTop,
                    leftX,
                    DensityUtils.dpToPx(getContext(), 2) + this.trackBottom);
            this.leftThumb.draw(canvas);
            this.rightThumb.setBounds(
                    rightX,
                    this.trackTop,
                    DensityUtils.dpToPx(getContext(), 2) + rightX,
                    DensityUtils.dpToPx(getContext(), 2) + this.trackBottom);
            this.rightThumb.draw(canvas);
        }
        // The start label is centred half its width plus 18dp from the left edge, the end label
        // half its width plus 16dp from the right edge, both at half alpha, and every label sits
        // half a text size above textY.
        if (this.showTimeLabels) {
            String textStart = getTextStart();
            String textEnd = getTextEnd();
            String textPlayTime = getTextPlayTime();
            Rect rect = new Rect();
            this.textPaint.getTextBounds(textStart, 0, textStart.length(), rect);
            int width = rect.width();
            Rect rect2 = new Rect();
            this.textPaint.getTextBounds(textEnd, 0, textEnd.length(), rect2);
            int width2 = rect2.width();
            this.textPaint.setAlpha(127);
            canvas.drawText(
                    textStart,
                    (width / 2) + DensityUtils.dpToPx(getContext(), 2) + DensityUtils.dpToPx(getContext(), 16),
                    this.textY - (this.textPaint.getTextSize() / 2.0f),
                    this.textPaint);
            canvas.drawText(
                    textEnd,
                    ((measuredWidth + DensityUtils.dpToPx(getContext(), 64)) - (width2 / 2))
                            - DensityUtils.dpToPx(getContext(), 16),
                    this.textY - (this.textPaint.getTextSize() / 2.0f),
                    this.textPaint);
            // Alpha goes back to full and the typeface to bold before the play-time label, which
            // is centred on the view because the text paint aligns CENTER.
            this.textPaint.setAlpha(255);
            this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            if (this.showPlayTime) {
                canvas.drawText(
                        textPlayTime,
                        getWidth() / 2,
                        this.textY - (this.textPaint.getTextSize() / 2.0f),
                        this.textPaint);
            }
        }
    }

    /**
     * Keeps the width from super and asks for trackBottom plus _10ssp in height, capped by the
     * spec's size unless the mode is UNSPECIFIED (0). Example: trackBottom 216 and _10ssp 30 ask
     * for 246, cut to 200 under a 200 px spec.
     */
    @Override
    // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int dimensionPixelSize =
                this.trackBottom + getResources().getDimensionPixelSize(R.dimen._10ssp);
        if (View.MeasureSpec.getMode(heightMeasureSpec) != 0) {
            dimensionPixelSize =
                    Math.min(dimensionPixelSize, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), dimensionPixelSize);
    }

    /**
     * Actions are compared by number: 0 is DOWN, 1 UP, 2 MOVE, 3 CANCEL. A DOWN returns true only
     * on a handle, so a touch elsewhere returns false and the rest of that gesture is not
     * delivered here.
     */
    @Override
    // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled() || motionEvent == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int measuredWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64);
        int leftOffset = (int) (this.leftProgress * measuredWidth);
        int leftX = DensityUtils.dpToPx(getContext(), 32) + leftOffset;
        int rightX =
                (int) (this.rightProgress * measuredWidth)
                        + DensityUtils.dpToPx(getContext(), 32);
        // Hit zones are 40dp wide and lean outward: the left handle from leftX - 32dp to leftX +
        // 8dp, the right from rightX - 8dp to rightX + 32dp. The left one is tested first, so
        // where the zones overlap the left handle wins.
        if (motionEvent.getAction() == 0) {
            int handleWidth = DensityUtils.dpToPx(getContext(), 32);
            float leftHandleSize = handleWidth;
            if (leftX - leftHandleSize <= x && x <= (leftHandleSize / 4.0f) + leftX
                    && y >= 0.0f && y <= getMeasuredHeight()) {
                this.draggingLeft = true;
                this.dragOffset = (int) (x - leftX);
                // Stops parent views such as scroll containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                OnProgressChangeListener listener = this.progressListener;
                if (listener != null) {
                    listener.onTouchDown();
                }
                invalidate();
                return true;
            }
            float rightHandleSize = handleWidth;
            if (rightX - (rightHandleSize / 4.0f) <= x && x <= rightX + rightHandleSize
                    && y >= 0.0f && y <= getMeasuredHeight()) {
                this.draggingRight = true;
                this.dragOffset = (int) (x - rightX);
                getParent().requestDisallowInterceptTouchEvent(true);
                OnProgressChangeListener listener = this.progressListener;
                if (listener != null) {
                    listener.onTouchDown();
                }
                invalidate();
                return true;
            }
            this.draggingLeft = false;
            this.draggingRight = false;
        } else {
            // An UP or CANCEL during a drag clears the flag and calls onTouchReleased; an UP with
            // no drag falls through to return false.
            if (motionEvent.getAction() == 1) {
                if (this.draggingLeft) {
                    this.draggingLeft = false;
                    OnProgressChangeListener listener = this.progressListener;
                    if (listener != null) {
                        listener.onTouchReleased();
                    }
                    return true;
                } else if (this.draggingRight) {
                    this.draggingRight = false;
                    OnProgressChangeListener listener = this.progressListener;
                    if (listener != null) {
                        listener.onTouchReleased();
                    }
                    return true;
                }
            }
            if (motionEvent.getAction() != 3) {
                if (motionEvent.getAction() == 2) {
                    if (this.draggingLeft) {
                        // The local rightX is reused to hold the clamped new left edge: below 32dp
                        // it becomes 32dp, up to the current right edge it follows the finger, and
                        // beyond that it stays at the right edge, so leftProgress equals
                        // rightProgress. Example: track 888, rightX 762, finger at 800 keeps 762,
                        // giving (762 - 96) / 888 = 0.75.
                        int newLeftX = (int) (x - this.dragOffset);
                        if (newLeftX < DensityUtils.dpToPx(getContext(), 32)) {
                            rightX = DensityUtils.dpToPx(getContext(), 32);
                        } else if (newLeftX <= rightX) {
                            rightX = newLeftX;
                        }
                        this.leftProgress =
                                (rightX - DensityUtils.dpToPx(getContext(), 32))
                                        / (float) measuredWidth;
                        OnProgressChangeListener listener =
                                this.progressListener;
                        if (listener != null) {
                            listener.onProgressChanged(
                                    true, (long) (getLeftProgress() * ((float) this.videoDuration)));
                        }
                        invalidate();
                        return true;
                    } else if (this.draggingRight) {
                        // Mirrors the left case with leftX as the result: a new edge at or past
                        // leftX follows the finger up to 32dp plus the track width, while one
                        // before leftX leaves leftX, so rightProgress drops to leftProgress; the
                        // listener is told with isLeft false.
                        int newRightX = (int) (x - this.dragOffset);
                        if (newRightX >= leftX) {
                            leftX = newRightX > DensityUtils.dpToPx(getContext(), 32) + measuredWidth
                                    ? DensityUtils.dpToPx(getContext(), 32) + measuredWidth
                                    : newRightX;
                        }
                        this.rightProgress =
                                (leftX - DensityUtils.dpToPx(getContext(), 32))
                                        / (float) measuredWidth;
                        OnProgressChangeListener listener =
                                this.progressListener;
                        if (listener != null) {
                            listener.onProgressChanged(
                                    false, (long) (getLeftProgress() * ((float) this.videoDuration)));
                        }
                        invalidate();
                        return true;
                    }
                }
                // A MOVE without a drag, and any other action, is not consumed.
                return false;
            } else if (this.draggingLeft) {
                this.draggingLeft = false;
                OnProgressChangeListener listener = this.progressListener;
                if (listener != null) {
                    listener.onTouchReleased();
                }
                return true;
            } else if (this.draggingRight) {
                this.draggingRight = false;
                OnProgressChangeListener listener = this.progressListener;
                if (listener != null) {
                    listener.onTouchReleased();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clamps to 0..1, e.g. 1.3 becomes 1, then redraws.
     */
    public void setLeftProgress(float progress) {
        this.leftProgress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        this.progressListener = onProgressChangeListener;
    }

    /**
     * Same clamp as setLeftProgress, e.g. -0.2 becomes 0.
     */
    public void setRightProgress(float progress) {
        this.rightProgress = Math.min(1.0f, Math.max(0.0f, progress));
        invalidate();
    }

    /**
     * onTouchDown fires when a handle is grabbed, onProgressChanged on each drag move, and
     * onTouchReleased on UP or CANCEL while dragging.
     */
    public interface OnProgressChangeListener {

        void onProgressChanged(boolean isLeft, long timeMs);

        void onTouchDown();

        void onTouchReleased();
    }

    /**
     * Shared base for thumbnail jobs: index selects the frame time, and scaleToThumb turns a
     * decoded frame into a tile of thumbWidth by thumbHeight.
     */
    public abstract class BaseThumbnailTask implements Callable<Bitmap> {
        // Set when the task starts; cleared to cancel it.
        public final AtomicBoolean running = new AtomicBoolean(false);
        public int index;

        public BaseThumbnailTask(int index) {
            this.index = index;
        }

        /**
         * Centre-crops: the larger scale factor makes the frame cover the whole tile, and the
         * overflow is split evenly off both sides. Example: a 1920x1080 frame into 82x150 scales
         * by max(0.043, 0.139) = 0.139 to 266x150, drawn from x = -92. The source bitmap is
         * recycled, and any exception yields null, which ends the load chain.
         */
        public final Bitmap scaleToThumb(Bitmap bitmap) {
            try {
                Bitmap thumb =
                        Bitmap.createBitmap(
                                thumbWidth, thumbHeight, bitmap.getConfig());
                Canvas canvas = new Canvas(thumb);
                float max =
                        Math.max(
                                (float) thumbWidth / bitmap.getWidth(),
                                (float) thumbHeight / bitmap.getHeight());
                int width = (int) (bitmap.getWidth() * max);
                int height = (int) (bitmap.getHeight() * max);
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(
                                (thumbWidth - width) / 2,
                                (thumbHeight - height) / 2,
                                (thumbWidth - width) / 2 + width,
                                (thumbHeight - height) / 2 + height),
                        (Paint) null);
                bitmap.recycle();
                return thumb;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public class FrameThumbnailTask extends BaseThumbnailTask {
        public FrameThumbnailTask(int index) {
            super(index);
        }

        @Override
        public Bitmap call() throws Exception {
            Bitmap bitmap = null;
            if (this.running.compareAndSet(false, true)) {
                if (!this.running.get()) {
                    return null;
                }
                try {
                    bitmap =
                            VideoTimelineView.this.retriever.getFrameAtTime(
                                    VideoTimelineView.this.frameTimeStep
                                            * 1000L
                                            * this.index,
                                    2);
                    if (!this.running.get()) {
                        return null;
                    }
                    if (bitmap != null) {
                        bitmap = scaleToThumb(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
    }

    /**
     * Always built with index 0; cancelTasks clears its running flag along with the frame task's.
     */
    public abstract class PlaceholderThumbnailTask extends BaseThumbnailTask {

        protected PlaceholderThumbnailTask() {
            super((int) 0);
        }
    }
}
