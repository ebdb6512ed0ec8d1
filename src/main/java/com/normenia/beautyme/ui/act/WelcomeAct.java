/*
 * Splash screen that fades the logo in while a background thread waits two seconds, then checks
 * runtime permissions on the UI thread. If all four requested permissions are already granted, or
 * the SDK is below M, it opens HomeAct and finishes. Otherwise it requests them and stores the
 * callback in pendingCallbacks under the request code. The result either finishes the page or
 * lists the denied permissions in a dialog that can open the app's system settings. Returning from
 * that settings page with code 72 runs the check again.
 */
package com.normenia.beautyme.ui.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.dalvavia.baselib.App;
import de.hdodenhof.circleimageview.CircleImageView;

import lib.camera.app.callback.PermissionCallback;

/**
 * 启动页面
 */
public class WelcomeAct extends BaseActivity {

    public CircleImageView logoImage;
    public TextView versionText;
    /**
     * Separator placed after each permission label in the dialog message.
     */
    public String lineBreak = "\r\n";

    /**
     * Maps a request code to the callback waiting on that permission request; an entry is removed
     * when its result arrives.
     */
    public SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * Finishing after startActivity keeps the splash off the back stack, so Back does not return
     * to it.
     */
    public static void openHome(WelcomeAct instance) {
        instance.startActivity(new Intent(instance.hostActivity, HomeAct.class));
        instance.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        /**
         * 设置播放的动画效果
         */
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4F, 1.0F);
        alphaAnimation.setDuration(2000);
        // setFillAfter keeps the logo at full opacity after the 2000 ms fade ends.
        alphaAnimation.setFillAfter(true);
        logoImage.startAnimation(alphaAnimation);
        // The wait runs on its own thread so that the UI thread stays free to draw the animation.
        // The synchronized block is needed because wait requires holding the monitor of this
        // activity.
        new Thread(() -> {
            try {
                synchronized (this) {
                    wait(2000);
                }
            } catch (InterruptedException e) {
                // An interrupt only cuts the delay short; the permission check still runs.
                e.printStackTrace();
            }

            runOnUiThread(() -> {
                checkPermissions();
            });
        }).start();
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.logoImage);
        versionText = findViewById(R.id.versionText);
        versionText.setText(getString(R.string.version_text, App.getVersionName()));
    }

    public final void checkPermissions() {
        final String[] requestPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionCallback perCallback = new PermissionCallback() {

            @Override
            public void onGranted() {
                openHome(WelcomeAct.this);
            }

            @Override
            public void onDenied() {
                WelcomeAct.this.finish();
            }
        };

        // Below M, permissions are granted at install time, so the code goes straight to the home
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isDenied = false;
            // A single denied permission is enough to request the whole array again.
            for (String permission : requestPermissions) {
                if (ContextCompat.checkSelfPermission(hostActivity, permission) == PackageManager.PERMISSION_DENIED) {
                    isDenied = true;
                    break;
                }
            }

            if (isDenied) {
                // The request code is the map's current size, for example 0 for the first request.
                // Entries are removed once answered, so the next request reuses 0.
                int requestCode = pendingCallbacks.size();
                pendingCallbacks.put(requestCode, perCallback);
                ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
            } else {
                perCallback.onGranted();
            }
        } else {
            perCallback.onGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 72 is the code used to open the app's settings page from the dialog below; coming
            // back reruns the check, which then proceeds or asks again.
            case 72:
                checkPermissions();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A code with no stored callback, such as one already handled, is ignored.
        PermissionCallback perCallback = pendingCallbacks.get(requestCode);
        if (perCallback != null) {
            pendingCallbacks.remove(requestCode);

            StringBuffer permission = new StringBuffer();
            int count = grantResults.length;
            for (int i = 0; i < count; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    String p = permissions[i];
                    // If the system would still show a rationale for a denied permission, the page
                    // closes at once through onDenied, without the dialog.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, p);
                    if (showRationale) {
                        perCallback.onDenied();
                        return;
                    }

                    // Maps the permission to a label index; -1 appends nothing to the message.
                    int permissionType = -1;
                    switch (p) {
                        case Manifest.permission.CAMERA:
                            permissionType = 1;
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            permissionType = 2;
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionType = 0;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionType = 3;
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            permissionType = 4;
                            break;
                    }
                    // For example, a denied CAMERA gives type 1, which appends the camera label
                    // followed by CRLF.
                    switch (permissionType) {
                        case 0:
                            permission.append(getString(R.string.location_permission) + lineBreak);
                            break;
                        case 1:
                            permission.append(getString(R.string.camera_permission) + lineBreak);
                            break;
                        case 2:
                            permission.append(getString(R.string.audio_permission) + lineBreak);
                            break;
                        case 3:
                            permission.append(getString(R.string.external_storage_permission) + lineBreak);
                            break;
                        case 4:
                            permission.append(getString(R.string.phone_state_permission) + lineBreak);
                            break;
                    }
                }
            }
            String msg = permission.toString();
            // A non-empty message lists the permissions denied without a rationale. An empty one,
            // with no denial listed, counts as granted.
            if ((!TextUtils.isEmpty(msg))) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_permission_title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.setting, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            // Opens this app's details page in system settings; code 72 brings
                            // control back to onActivityResult.
                            startActivityForResult(intent, 72);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> perCallback.onDenied())
                        .setOnCancelListener(dialog -> perCallback.onDenied())
                        .create()
                        .show();
            } else {
                perCallback.onGranted();
            }
        }
    }

}
