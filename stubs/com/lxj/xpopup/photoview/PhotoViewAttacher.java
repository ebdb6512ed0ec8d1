// Stand-in for XPopup's copy of PhotoView's PhotoViewAttacher (not served): pinch zoom (1x to 4x
// of the fitted image) and dragging of the zoomed image on an ImageView.
package com.lxj.xpopup.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 4f;
    public final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f, lastX, lastY;
    private int lastPointers;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    /** Back to the whole image fitted in the view. */
    public void reset() {
        scale = 1f;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        if (next == 1f) {
            reset();
            return true;
        }
        // The first zoom starts from the matrix FIT_CENTER computed.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
        scale = next;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While zoomed, the image takes the drag instead of the pager around it.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && lastPointers == 1 && scale > 1f && !scaleDetector.isInProgress()) {
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        lastPointers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : event.getPointerCount();
        return true;
    }
}
