package com.bratatia.chaturdroid.feature.androidmanagers.permission;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;

import io.reactivex.d.g;
import io.reactivex.q;
import io.reactivex.r;
import io.reactivex.s;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    static final String TAG = "";
    // Item emitted to trigger a permission request
    static final Object LOCK = new Object();
    Supplier<HolderFragment> holder;

    public PermissionRequester(Fragment fragment) {
        holder = createHolder(fragment.y());
    }

    // Lazily finds or attaches the holder fragment on first use
    private Supplier<HolderFragment> createHolder(final i fragmentManager) {
        return new Supplier<HolderFragment>() {
            private HolderFragment instance;

            @Override
            public HolderFragment get() {
                return getInstance();
            }

            public synchronized HolderFragment getInstance() {
                if (instance == null) {
                    instance = attachHolderFragment(fragmentManager);
                }

                return instance;
            }
        };
    }

    private HolderFragment attachHolderFragment(i fragmentManager) {
        HolderFragment rxPermissionsFragment = findHolderFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;

        if (isNewInstance) {
            rxPermissionsFragment = new HolderFragment();
            fragmentManager.a()
                    .a(rxPermissionsFragment, TAG)
                    .e();
        }

        return rxPermissionsFragment;
    }

    private HolderFragment findHolderFragment(i fragmentManager) {
        return (HolderFragment) fragmentManager.a(TAG);
    }

    public <T> s<T, Permission> transformPermissions(final String... permissions) {
        return new s<T, Permission>() {
            @Override
            public r<Permission> a(q<T> o) {
                return requestImplementation(o, permissions);
            }
        };
    }

    public q<Permission> requestEach(String... permissions) {
        return q.b(LOCK)
                .a(transformPermissions(permissions));
    }

    private q<Permission> requestImplementation(q<?> trigger, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }

        return concatWithPending(trigger, checkGranted(permissions))
                .a(new g<Object, q<Permission>>() {
                    @Override
                    public q<Permission> a(Object ignored) {
                        return buildResultSource(permissions);
                    }
                });
    }

    private q<?> checkGranted(String... permissions) {
        for (String p : permissions) {
            boolean isGranted = holder.get().hasSubject(p);
            if (!isGranted) {
                return q.c();
            }
        }

        return q.b(LOCK);
    }

    private q<?> concatWithPending(q<?> trigger, q<?> pending) {
        if (trigger == null) {
            return q.b(LOCK);
        }

        return q.a(trigger, pending);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private q<Permission> buildResultSource(String... permissions) {
        List<q<Permission>> permissionsResult =
                new ArrayList<>(permissions.length);
        List<String> logedPermissions = new ArrayList<>();
        for (String n : permissions) {
            holder.get().log("Requesting permission " + n);
            if (isGranted(n)) {
                permissionsResult.add(q.b(new Permission(n, true, false)));
                continue;
            }

            if (shouldShowRequestRationale(n)) {
                permissionsResult.add(q.b(new Permission(n, false, false)));
                continue;
            }

            io.reactivex.i.a_2<Permission> requester = holder.get().getSubject(n);
            if (requester == null) {
                logedPermissions.add(n);
                io.reactivex.i.a_2<Permission> subject = io.reactivex.i.a_2.g();
                holder.get().setSubject(n, subject);
                permissionsResult.add(subject);
            } else {
                permissionsResult.add(requester);
            }
        }

        if (!logedPermissions.isEmpty()) {
            requestFromFragment(logedPermissions.toArray(new String[logedPermissions.size()]));
        }

        return q.a(q.a(permissionsResult));
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestFromFragment(String[] permissions) {
        holder.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
        holder.get().requestPermissions(permissions);
    }

    public boolean isGranted(String permission) {
        return !isMarshmallowOrLater() || holder.get().isGranted(permission);
    }

    public boolean shouldShowRequestRationale(String permission) {
        return isMarshmallowOrLater() && holder.get().isRevoked(permission);
    }

    boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @FunctionalInterface
    public interface Supplier<V> {
        V get();
    }
}
