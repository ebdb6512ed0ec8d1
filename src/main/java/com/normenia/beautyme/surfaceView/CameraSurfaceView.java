/*
 * Shows the live preview of the first camera on this SurfaceView and keeps the open camera in the
 * shared CameraHolder singleton. The surface callbacks set the order: surfaceCreated opens camera
 * 0, surfaceChanged restarts the preview on this view's holder and attaches the holder's preview
 * callback, and surfaceDestroyed detaches the callback, stops and releases the camera, and clears
 * it so the next creation opens it again.
 */
package com.normenia.beautyme.surfaceView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import module.camera.core.preview.CameraHolder;
import module.camera.core.preview.FrameCallback;

import java.io.IOException;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public SurfaceHolder holder;

	public CameraSurfaceView(Context context, AttributeSet attrs) {

		super(context, attrs);

		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
	}

	public SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	public void setFrameCallback(FrameCallback cb) {

		// The callback is kept on the shared CameraHolder, not on this view.
		CameraHolder.getInstance().frameCallback = cb;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		CameraHolder ch = CameraHolder.getInstance();
		SurfaceHolder sh = this.holder;
		// A preview already running is stopped first, then started again on the changed surface.
		if (ch.previewing) {
			ch.camera.stopPreview();
		}
		if (ch.camera != null) {

			// The parameters are read and written back unchanged, and ch.parameters is read again
			// once the preview has started.
			ch.parameters = ch.camera.getParameters();

			ch.camera.setParameters(ch.parameters);

			try {
				ch.camera.setPreviewDisplay(sh);
				ch.camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();

			}
			ch.previewing = true;

			ch.parameters = ch.camera.getParameters();
			ch.camera.setPreviewCallback(ch.previewCallback);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		CameraHolder.getInstance().camera = Camera.open(0);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CameraHolder ch = CameraHolder.getInstance();
		Camera camera = ch.camera;
		if (camera != null) {
			// The preview callback is detached before stopPreview and release, so no frame is
			// delivered from a released camera.
			camera.setPreviewCallback(null);
			ch.camera.stopPreview();
			ch.previewing = false;
			ch.camera.release();
			ch.camera = null;
		}
	}
}
