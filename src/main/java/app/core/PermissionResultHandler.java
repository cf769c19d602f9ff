/*
 * Forwards the result of a multiple-permission request to the Fragment that asked for it, through
 * that fragment's onRequestPermissionsResult. The permission-to-granted map becomes parallel
 * arrays, and the earliest pending launch record is taken. When a Fragment comes back for that
 * record's who value, it is called with the record's request code. Without a record or a Fragment,
 * the result is dropped.
 */
package app.core;

import androidx.fragment.app.FragmentManager.LaunchedFragmentInfo;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

public class PermissionResultHandler implements ActivityResultCallback<Map<String, Boolean>> {
    public final FragmentManager fragmentManager;

    public PermissionResultHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    @SuppressLint("SyntheticAccessor")
    public void onActivityResult(Map<String, Boolean> result) {
        // Extract keys (permissions) and values (grant results) from the map
        String[] permissions = result.keySet().toArray(new String[0]);
        // keySet and values of one map iterate in matching order, so grantResults[i] belongs to
        // permissions[i]; {CAMERA=true} gives [CAMERA] and [PERMISSION_GRANTED].
        int[] grantResults = new int[result.values().size()];
        int i = 0;
        for (Boolean grantResult : result.values()) {
            grantResults[i++] = grantResult ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // pollFirst takes the earliest pending record; null means nothing is waiting.
        LaunchedFragmentInfo pendingRequest = this.fragmentManager.E.pollFirst();
        if (pendingRequest == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("No permissions were requested for ");
            sb.append(this);
            sb.toString();
            return;
        }
        String who = pendingRequest.who;
        int requestCode = pendingRequest.requestCode;
        Fragment fragment = FragmentManager.c(this.fragmentManager).i(who);
        if (fragment == null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Permission request result delivered for unknown Fragment ");
            sb2.append(who);
            sb2.toString();
        } else {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
