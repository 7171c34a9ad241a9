/*
 * Base for requesters tied to an activity, a tag and a permission host. Subclasses supply the
 * check, request and ensure flows as RxJava types. They share isPermissionResolved, which decides
 * whether a set of permissions needs no further prompt.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.core.content.ContextCompat;

import app.preflight.PermissionHost;

import androidx.preference.PreferenceManager;

import result.PermissionResult;

public abstract class PermissionRequester {

    public final FragmentActivity fragment;

    public final String tag;

    public final PermissionHost host;

    public PermissionRequester(FragmentActivity fragment, String tag, PermissionHost host) {
        this.fragment = fragment;
        this.tag = tag;
        this.host = host;
    }

    public abstract Single<Boolean> checkGranted();

    public abstract Single<PermissionResult> requestPermissions();

    public abstract Completable ensurePermissions();

    // True when every permission is granted, or when one of them shows no rationale
    // and the flag stored under the request code is set.
    public final boolean isPermissionResolved(String[] permissions, int requestCode) {
        boolean allGranted;
        // An empty array leaves the loop at once with allGranted true, so the method returns true.
        int length = permissions.length;
        boolean allRationale = true;
        int i = 0;
        while (true) {
            if (i >= length) {
                allGranted = true;
                break;
            } else if (ContextCompat.checkSelfPermission(this.fragment, permissions[i]) != 0) {
                allGranted = false;
                break;
            } else {
                i++;
            }
        }
        if (allGranted) {
            return true;
        }
        int length2 = permissions.length;
        // With a null activity, each permission counts as showing a rationale.
        for (int i2 = 0; i2 < length2; i2++) {
            String permission = permissions[i2];
            FragmentActivity activity = this.fragment;
            allRationale = allRationale && (activity == null || activity.shouldShowRequestPermissionRationale(permission));
        }
        // The preference key is the request code as text. Example: code 111 with two denied
        // permissions, where only the first shows a rationale: allRationale becomes false, the
        // boolean under "111" is read, and the method returns true only if that value is true. If
        // every permission shows a rationale, the method returns false whatever is stored.
        if (allRationale || !PreferenceManager.getDefaultSharedPreferences(this.fragment).getBoolean(String.valueOf(requestCode), false)) {
            return false;
        }
        return true;
    }
}
