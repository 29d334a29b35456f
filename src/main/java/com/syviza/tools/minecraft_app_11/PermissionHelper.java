/*
 * Requests a fixed set of runtime permissions (external storage write, camera, phone state) on
 * behalf of an Activity passed to the constructor and held statically. requestPermissions first
 * runs checkPermissions, which builds the list on first use and refreshes each item's granted
 * flag. It then gathers the ungranted names with getMissingPermissions and requests them with code
 * 7889. The constructor must run before either static method, since both read the stored Activity.
 */
package com.syviza.tools.minecraft_app_11;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

import java.util.ArrayList;

public class PermissionHelper {
    public static ArrayList<PermissionItem> permissions;

    /**
     * Static, so every static call uses the Activity from the most recently constructed helper.
     */
    private static Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions() {
        checkPermissions();

        String[] missingPermissions = getMissingPermissions(permissions);
        // An empty array means every item is granted, and no request is made.
        if (missingPermissions != null && missingPermissions.length > 0) {
            String message = activity.getString(R.string.permission_guide);
            for (PermissionItem item : permissions) {
                if (!item.granted) {
                    message+="\n    " + item.description;
                }
            }
            // The system reports the outcome to the Activity's onRequestPermissionsResult with
            // request code 7889.
            activity.requestPermissions(getMissingPermissions(permissions), 7889);
        }
        return;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkPermissions() {
        // Built once and then reused; later calls only refresh the granted flags through
        // checkSelfPermission, which exists from API 23.
        if (permissions == null || permissions.size() == 0) {
            permissions = new ArrayList<>();
            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_write_ex_storage)));
            permissions.add(new PermissionItem(Manifest.permission.CAMERA, activity.getString(R.string.permission_Camera)));
            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, activity.getString(R.string.permission_Camera)));
        }
        for (PermissionItem item : permissions) {
            item.granted = activity.checkSelfPermission(item.permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns an empty array, never null, when nothing is missing; names keep the list's order.
     */
    public static String[] getMissingPermissions(ArrayList<PermissionItem> permissions) {
        ArrayList<String> list = new ArrayList<String>();
        for (PermissionItem item : permissions) {
            if (!item.granted) {
                list.add(item.permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static class PermissionItem {
        public String permission;
        public String description;
        public boolean granted;

        public PermissionItem(String permission, String description) {
            this.permission = permission;
            this.description = description;
        }
    }
}
