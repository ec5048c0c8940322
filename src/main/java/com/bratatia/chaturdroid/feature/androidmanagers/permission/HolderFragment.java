/*
 * Keeps one PublishSubject per permission name and answers it when the platform returns a
 * permission result. Callers register a subject with setSubject and ask with requestPermissions.
 * Each result is then emitted once, the subject is completed and removed from the map.
 * setRetainInstance keeps the fragment, and with it the pending subjects, across configuration
 * changes, so an answer that arrives after a rotation still finds its subscriber.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * The headless fragment PermissionRequester attaches: it asks for permissions and hands each answer to the
 * subject waiting for that permission.
 */
public class HolderFragment extends Fragment {
    /**
     * Every request from here carries this code; results with any other code are ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    /**
     * Keyed by permission name, so at most one subject waits per permission; setSubject with a
     * name already present replaces the earlier subject.
     */
    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult " + permissions[i]);
            // Removing the subject as it is answered makes a second result for the same permission
            // find nothing and be skipped, and lets the next request register afresh.
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) continue;
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Each answer carries the name, whether it was granted and the rationale flag read at
            // that moment; completing right after means subscribers see exactly one value.
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }

    boolean isGranted(String permission) {
        // requireContext throws when the fragment is not attached, so callers must check only
        // after it is added.
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        return requireContext().getPackageManager().isPermissionRevokedByPolicy(permission, requireContext().getPackageName());
    }

    /**
     * Null when no request for the permission is pending.
     */
    PublishSubject<Permission> getSubject(String permission) {
        return subjects.get(permission);
    }

    boolean hasSubject(String permission) {
        return subjects.containsKey(permission);
    }

    void setSubject(String permission, PublishSubject<Permission> subject) {
        subjects.put(permission, subject);
    }

    void log(String message) {
        Log.d("PermissionRequester", message);
    }
}
