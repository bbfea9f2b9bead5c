/*
 * When run on the splash screen, checks storage permissions. If they are missing, it requests read
 * storage, write storage and audio recording together; otherwise it goes straight on to fetch the
 * device id.
 */
package app.di;

import android.Manifest;

import com.elvemex.audiorecorder.SplashActivity;

public final class PermissionRequestRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public PermissionRequestRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        if (!splashActivity.hasStoragePermissions()) {
            androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher = splashActivity.permissionLauncher;
            // If the launcher was never set, nothing is requested and the splash flow does not
            // advance from this runnable.
            if (permissionLauncher != null) {
                permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, null);
            }
        } else {
            splashActivity.fetchDeviceId();
        }
    }
}
