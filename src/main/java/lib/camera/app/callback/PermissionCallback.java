/*
 * Reports the result of a permission request as either granted or denied.
 */
package lib.camera.app.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
