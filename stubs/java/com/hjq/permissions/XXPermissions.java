// Stand-in for XXPermissions: Android's runtime permission check and request (through a headless Fragment),
// and the app's details settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Fragment mFragment;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        boolean all = true;
        for (String p : mPermissions) {
            all &= ContextCompat.checkSelfPermission(mFragment.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callback.onGranted(mPermissions, true);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.permissions = mPermissions;
        f.callback = callback;
        mFragment.requireActivity().getSupportFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored, so the app's details page always opens, whereas
        // XXPermissions picks the settings page suited to the permissions given.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Asks for the permissions once, reports the answer and removes itself. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) continue;
                denied.add(names[i]);
                never |= !shouldShowRequestPermissionRationale(names[i]);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A partly granted request only reaches onDenied here; XXPermissions also passes the
            // granted ones to onGranted with all set to false.
            if (denied.isEmpty()) callback.onGranted(permissions, true);
            else callback.onDenied(denied, never);
        }
    }
}
