/*
 * fitImage sets the matrix so the drawable is fitted and centred, and resets zoom to 1, whenever
 * the drawable or the view size changes. A pinch and a double tap go through zoomTo, which scales
 * that same matrix around the focus point, and a one-finger drag translates it. Each change passes
 * through keepInView before setImageMatrix, so the matrix holds the only position and zoom tracks
 * its scale relative to the fitted image.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted and centred, zooms with a pinch (up to 4x) or a double tap,
 * and pans the zoomed image with one finger. While the zoomed image can still move sideways it
 * reports that it can scroll, so a ViewPager around it turns the page only at the image's edge.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Last finger position, from which each drag step's distance is taken.
     */
    private final PointF last = new PointF();
    // Zoom relative to the fitted image
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the change since the previous scale event, so multiplying
                // keeps zoom cumulative.
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1 returns to the fit, otherwise zooms to 2.5 around the
                // tapped point.
                zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Fits the whole image into the view, centred, and resets the zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // The matrix test guards calls that arrive before the fields are assigned, such as from
        // the superclass constructor.
        if (imageMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54, an image of
        // 1080x540, and a vertical shift of (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2,
                (getHeight() - scale * drawable.getIntrinsicHeight()) / 2);
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    private void zoomTo(float newZoom, float focusX, float focusY) {
        // Clamped to 1..4, and the matrix is scaled only by the change; e.g. zoom 3 with a pinch
        // factor of 2 asks for 6, clamps to 4, and scales by 4/3.
        newZoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        float factor = newZoom / zoom;
        zoom = newZoom;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
        setImageMatrix(imageMatrix);
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    /** Centres an image side smaller than the view, and keeps a larger side covering it. */
    private void keepInView() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        // Example: view 1080 wide and image 2160 wide with its left at 100 gives dx = -100,
        // closing the gap at the left edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue from a finger that stays down
                int remaining = index == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed and not pinching; last is updated regardless, so a pan
                // that follows a pinch does not jump.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInView();
                    setImageMatrix(imageMatrix);
                }
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At the fitted size nothing can move sideways, so a surrounding pager takes the swipe.
        if (getDrawable() == null || zoom <= 1f) {
            return false;
        }
        RectF rect = imageRect();
        // A negative direction asks about moving toward the left edge; the 1px slack stops
        // rounding at an edge from blocking the page turn.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }
}
