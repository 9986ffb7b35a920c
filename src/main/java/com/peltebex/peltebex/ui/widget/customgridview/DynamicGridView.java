package com.peltebex.peltebex.ui.widget.customgridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * GridView whose items can be reordered by dragging. Its adapter must implement
 * DynamicGridAdapterInterface (BaseDynamicGridAdapter does). startEditMode(position), usually from
 * a long click, lifts that item: a copy of its cell follows the finger while the cell itself is
 * hidden, and whenever the copy's centre is over another item the adapter moves the dragged item
 * there and the drag listener hears of the move. Lifting the finger drops the item and calls the
 * drop listener. Items are lifted only in edit mode, which stopEditMode ends.
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDragListener onDragListener;
    private OnDropListener onDropListener;
    private boolean editMode;

    // The lifted item: its stable id, its current position, the copy drawn under the finger
    private long mobileItemId = INVALID_ROW_ID;
    private int mobilePosition = INVALID_POSITION;
    private BitmapDrawable hoverCell;
    private Rect hoverStartBounds;
    private View hiddenView;
    private int downX;
    private int downY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setOnDropListener(OnDropListener onDropListener) {
        this.onDropListener = onDropListener;
    }

    public void startEditMode() {
        startEditMode(INVALID_POSITION);
    }

    /** Enters edit mode and, for a valid position, lifts that item. */
    public void startEditMode(int position) {
        editMode = true;
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        endDrag();
    }

    private DynamicGridAdapterInterface gridAdapter() {
        return (DynamicGridAdapterInterface) getAdapter();
    }

    private void startDrag(int position) {
        if (!editMode) {
            return;
        }
        View cell = getChildAt(position - getFirstVisiblePosition());
        if (cell == null || !gridAdapter().canDrag(position)) {
            return;
        }
        endDrag();
        mobilePosition = position;
        mobileItemId = getAdapter().getItemId(position);
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        hoverCell = new BitmapDrawable(getResources(), bitmap);
        hoverStartBounds = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
        hoverCell.setBounds(hoverStartBounds);
        hideMobileView();
        // Keep a scrolling parent from taking the gesture while the item is dragged
        getParent().requestDisallowInterceptTouchEvent(true);
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
        invalidate();
    }

    private void endDrag() {
        if (hiddenView != null) {
            hiddenView.setVisibility(VISIBLE);
            hiddenView = null;
        }
        hoverCell = null;
        mobileItemId = INVALID_ROW_ID;
        mobilePosition = INVALID_POSITION;
        invalidate();
    }

    private boolean isDragging() {
        return hoverCell != null;
    }

    /** Hides the cell that now shows the dragged item, and shows the one hidden before. */
    private void hideMobileView() {
        View mobileView = null;
        for (int i = 0; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            if (position < getAdapter().getCount() && getAdapter().getItemId(position) == mobileItemId) {
                mobileView = getChildAt(i);
                break;
            }
        }
        if (mobileView != hiddenView) {
            if (hiddenView != null) {
                hiddenView.setVisibility(VISIBLE);
            }
            hiddenView = mobileView;
            if (hiddenView != null) {
                hiddenView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (isDragging()) {
            hideMobileView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging()) {
                    int dx = (int) event.getX() - downX;
                    int dy = (int) event.getY() - downY;
                    Rect bounds = new Rect(hoverStartBounds);
                    bounds.offset(dx, dy);
                    hoverCell.setBounds(bounds);
                    invalidate();
                    moveToHoverPosition(bounds);
                    scrollAtEdges(bounds);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging()) {
                    endDrag();
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                    // Let the grid reset its own touch state without a click
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the dragged item to the position under the centre of its copy. */
    private void moveToHoverPosition(Rect bounds) {
        int target = pointToPosition(bounds.centerX(), bounds.centerY());
        if (target == INVALID_POSITION || target == mobilePosition || !gridAdapter().canDrag(target)) {
            return;
        }
        int oldPosition = mobilePosition;
        gridAdapter().moveItem(oldPosition, target);
        mobilePosition = target;
        if (onDragListener != null) {
            onDragListener.onDragPositionsChanged(oldPosition, target);
        }
    }

    private void scrollAtEdges(Rect bounds) {
        int step = Math.max(1, getHeight() / 20);
        if (bounds.top < 0 && canScrollVertically(-1)) {
            smoothScrollBy(-step, 0);
        } else if (bounds.bottom > getHeight() && canScrollVertically(1)) {
            smoothScrollBy(step, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }
}
