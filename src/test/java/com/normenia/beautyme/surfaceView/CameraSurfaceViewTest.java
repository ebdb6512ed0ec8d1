/*
 * Drives CameraSurfaceView through its surface lifecycle by calling the fake holder's callbacks
 * directly, and checks the camera kept in the CameraHolder singleton. Preview starts on create and
 * change, and preview frames reach the frame callback with the preview size. A resize keeps the
 * preview running, and destroy releases the camera and clears the holder's state.
 */
package com.normenia.beautyme.surfaceView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import module.camera.core.preview.CameraHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceViewTest {

    @Test
    public void previewFramesReachCallback() {
        AppCompatActivity host = Touch.host();
        CameraSurfaceView view = new CameraSurfaceView(host, null);
        host.setContentView(view);
        List<String> frames = new ArrayList<>();
        view.setFrameCallback((data, w, h) -> frames.add(data.length + " " + w + "x" + h));
        // Robolectric creates no real surface, so the test fires the callbacks that the view
        // registered on its fake holder itself.
        Set<SurfaceHolder.Callback> callbacks = shadowOf(view).getFakeSurfaceHolder().getCallbacks();
        callbacks.forEach(c -> c.surfaceCreated(view.holder));
        callbacks.forEach(c -> c.surfaceChanged(view.holder, 0, 640, 480));
        Camera camera = CameraHolder.getInstance().camera;
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A 12-byte frame comes back as "12 WxH", with W and H taken from the camera's preview
        // size rather than from the 640x480 surface.
        shadow.invokePreviewCallback(new byte[12]);
        assertEquals(List.of("12 " + size.width + "x" + size.height), frames);
        // A resized surface restarts the preview.
        callbacks.forEach(c -> c.surfaceChanged(view.holder, 0, 320, 240));
        assertTrue(shadow.isPreviewing());

        callbacks.forEach(c -> c.surfaceDestroyed(view.holder));
        assertTrue(shadow.isReleased());
        assertNull(CameraHolder.getInstance().camera);
        assertFalse(CameraHolder.getInstance().previewing);
    }
}
