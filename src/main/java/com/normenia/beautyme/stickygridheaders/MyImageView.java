/*
 * Image view that reports its measured width and height to an optional listener after each measure
 * pass.
 */
package com.normenia.beautyme.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
    public MyImageView.OnMeasureListener listener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so height is measured against the width
        // limit; an exact 200px width spec gives a 200 by 200 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (listener != null) {
            listener.onMeasured(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    public void setOnMeasureListener(MyImageView.OnMeasureListener listener) {
        this.listener = listener;
    }

    public interface OnMeasureListener {
        public void onMeasured(int width, int height);
    }
}
