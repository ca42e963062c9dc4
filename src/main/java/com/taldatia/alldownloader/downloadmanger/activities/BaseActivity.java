/*
 * Base of the app's screens. It builds the activity component once per activity, and asks for the
 * write-storage permission that downloads need: the callback runs at once when the permission is
 * held, else only after the user grants it.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldatia.alldownloader.downloadmanger.VideoApplication;
import com.taldatia.alldownloader.downloadmanger.di.ActivityComponent;
import com.taldatia.alldownloader.downloadmanger.di.ActivityModule;
import com.taldatia.alldownloader.downloadmanger.di.DaggerActivityComponent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code that ties onRequestPermissionsResult to this class's request; results with
     * other codes are ignored here.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 305;

    /**
     * Built on first use and cached, so each activity has one component however many fragments
     * inject from it.
     */
    private ActivityComponent activityComponent;
    /**
     * Holds only one pending callback: a second request made before the answer replaces the first,
     * and the first is then never called.
     */
    private PermissionCallBack permissionCallBack;

    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(((VideoApplication) getApplication()).getAppComponent())
                    .build();
        }
        return activityComponent;
    }

    /**
     * The permission is checked on every call, so when it is already held nothing is stored and
     * the callback runs before this method returns.
     */
    public void getStoragePermission(PermissionCallBack callBack) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callBack.permissionGranted();
            return;
        }
        permissionCallBack = callBack;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST && permissionCallBack != null) {
            // Cleared before the callback runs, so it fires at most once, and a callback that asks
            // again can store a fresh one.
            PermissionCallBack callBack = permissionCallBack;
            permissionCallBack = null;
            // An empty result array means the request was cancelled; a cancellation or a denial
            // drops the callback without calling it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callBack.permissionGranted();
            }
        }
    }

    public interface PermissionCallBack {
        void permissionGranted();
    }
}
