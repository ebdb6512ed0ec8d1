/*
 * Draws an adapter's items as a vertical wheel and maps touches to a float offset in pixels: drags
 * move the offset directly, a release starts an OverScroller fling bounded to the list, and
 * settle, rerun each animation frame, follows the fling and then snaps to a whole item. Only a
 * settle that lands on a different item changes currentItem and calls the listener; setCurrentItem
 * jumps at once without calling it. Because itemHeight links offset to item indices, the offset is
 * rebuilt whenever itemHeight changes.
 */
package com.dalvavia.baselib.PickerView.wheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import app.base.lib.picker.wheel.adapter.ArrayWheelAdapter;

/**
 * A vertical wheel of items: drag or fling it, and it settles on the item nearest the centre
 * line, which becomes the current item and goes to the item-selected listener.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public ArrayWheelAdapter<?> adapter;
    public int currentItem;
    public OnItemSelectedListener onItemSelectedListener;
    /** Drawn after the centre item. */
    public String label = "";
    public int gravity = Gravity.CENTER;
    public int itemsVisibleCount = 5;
    public boolean alphaGradient;
    public float lineSpacingMultiplier = 1.6F;
    /**
     * Text size times lineSpacingMultiplier: 18 sp at density 2 gives (int)(36 * 1.6) = 57 px.
     */
    public int itemHeight;
    /** Pixels scrolled from the first item: item i is on the centre line at i * itemHeight. */
    public float offset;
    public float lastY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * One shared instance, so removeCallbacks on ACTION_DOWN can cancel a queued settle frame.
     */
    public final Runnable settleRunnable = this::settle;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        setTextSize(18);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A shorter list keeps the current item within it.
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // Clamps into the list: 7 on 5 items becomes 4 and -2 becomes 0; an empty list gives 0;
        // with no adapter the index is kept as given.
        currentItem = adapter == null ? index : Math.max(0, Math.min(index, adapter.items.size() - 1));
        offset = currentItem * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        measureItem();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        measureItem();
    }

    public void measureItem() {
        itemHeight = (int) (paint.getTextSize() * lineSpacingMultiplier);
        // Keeps the same item on the centre line under the new row height.
        offset = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for itemsVisibleCount rows, e.g. 57 * 5 = 285 px, unless the parent's spec
        // limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * itemsVisibleCount, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (adapter == null || itemHeight == 0) {
            return;
        }
        float centreY = getHeight() / 2F;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centreY - itemHeight / 2F, getWidth(), centreY - itemHeight / 2F, paint);
        canvas.drawLine(0, centreY + itemHeight / 2F, getWidth(), centreY + itemHeight / 2F, paint);

        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        paint.setTextAlign(horizontal == Gravity.LEFT ? Paint.Align.LEFT : horizontal == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = horizontal == Gravity.LEFT ? getPaddingLeft() : horizontal == Gravity.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2F;
        // One extra row is drawn on each side so rows scrolling in are already there: with 5
        // visible, rows centre-3 to centre+3, cut to the list.
        int half = itemsVisibleCount / 2 + 1;
        // The row nearest the centre line gets the dark colour and the label even mid-scroll,
        // before settle makes it current.
        int centre = Math.round(offset / itemHeight);
        for (int i = Math.max(0, centre - half); i <= Math.min(adapter.items.size() - 1, centre + half); i++) {
            float dy = i * itemHeight - offset;
            paint.setColor(i == centre ? 0xFF2A2A2A : 0xFFA8A8A8);
            if (alphaGradient) {
                // Alpha falls linearly to 0 at half * itemHeight away: with half 3 and itemHeight
                // 50, a row 75 px off gets (int)(255 * 0.5) = 127.
                paint.setAlpha((int) (255 * Math.max(0F, 1F - Math.abs(dy) / (half * itemHeight))));
            }
            Object item = adapter.items.get(i);
            String text = (item instanceof Integer ? String.format("%02d", item) : String.valueOf(item)) + (i == centre ? label : "");
            canvas.drawText(text, x, centreY + dy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The offset that puts the last item on the centre line: 10 items of 57 px give 513.
        int max = (adapter.items.size() - 1) * itemHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling and drops a queued settle frame, so the finger takes
                // over wherever the wheel is.
                scroller.forceFinished(true);
                removeCallbacks(settleRunnable);
                lastY = event.getY();
                // Keeps a dragging popup or scrolling parent from taking the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y and raises offset, bringing later items to the
                // centre.
                offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is negated because offset grows as the finger moves up; a slow release
                // gives a fling that ends at once, and settle then only snaps.
                scroller.fling(0, (int) offset, 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, max);
                velocityTracker.recycle();
                velocityTracker = null;
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs each animation frame: follows the fling, then scrolls to the nearest item, and once
     * there makes it the current item.
     */
    public void settle() {
        // While the fling or snap scroll runs, offset follows it and settle runs again on the next
        // frame.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            postOnAnimation(settleRunnable);
            return;
        }
        // Offset 130 with itemHeight 57 rounds 2.28 to item 2 at 114 px, so a 200 ms scroll of -16
        // px follows.
        int item = Math.max(0, Math.min(adapter.items.size() - 1, Math.round(offset / itemHeight)));
        int distance = item * itemHeight - (int) offset;
        // The listener hears only of a row different from currentItem, so a fling that lands back
        // on the same item reports nothing.
        if (distance != 0) {
            scroller.startScroll(0, (int) offset, 0, distance, 200);
            postOnAnimation(settleRunnable);
        } else if (item != currentItem) {
            offset = item * itemHeight;
            currentItem = item;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(item);
            }
        }
    }
}
