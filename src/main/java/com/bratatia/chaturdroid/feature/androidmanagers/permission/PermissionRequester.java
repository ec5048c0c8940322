package com.bratatia.chaturdroid.feature.androidmanagers.permission;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    static final String TAG = "";
    // Item emitted to trigger a permission request
    static final Object LOCK = new Object();
    Supplier<HolderFragment> holder;

    public PermissionRequester(Fragment fragment) {
        holder = createHolder(fragment.getChildFragmentManager());
    }

    // Lazily finds or attaches the holder fragment on first use
    private Supplier<HolderFragment> createHolder(final FragmentManager fragmentManager) {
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

    private HolderFragment attachHolderFragment(FragmentManager fragmentManager) {
        HolderFragment holderFragment = findHolderFragment(fragmentManager);
        boolean isNewInstance = holderFragment == null;

        if (isNewInstance) {
            holderFragment = new HolderFragment();
            fragmentManager.beginTransaction()
                    .add(holderFragment, TAG)
                    .commitNow();
        }

        return holderFragment;
    }

    private HolderFragment findHolderFragment(FragmentManager fragmentManager) {
        return (HolderFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public <T> ObservableTransformer<T, Permission> transformPermissions(final String... permissions) {
        return new ObservableTransformer<T, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<T> o) {
                return requestImplementation(o, permissions);
            }
        };
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.just(LOCK)
                .compose(transformPermissions(permissions));
    }

    private Observable<Permission> requestImplementation(Observable<?> trigger, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }

        return concatWithPending(trigger, pending(permissions))
                .flatMap(new Function<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> apply(Object ignored) {
                        return buildResultSource(permissions);
                    }
                });
    }

    private Observable<?> pending(String... permissions) {
        for (String p : permissions) {
            boolean isPending = holder.get().hasSubject(p);
            if (!isPending) {
                return Observable.empty();
            }
        }

        return Observable.just(LOCK);
    }

    private Observable<?> concatWithPending(Observable<?> trigger, Observable<?> pending) {
        if (trigger == null) {
            return Observable.just(LOCK);
        }

        return Observable.merge(trigger, pending);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<Permission> buildResultSource(String... permissions) {
        List<Observable<Permission>> permissionsResult =
                new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();
        for (String n : permissions) {
            holder.get().log("Requesting permission " + n);
            if (isGranted(n)) {
                permissionsResult.add(Observable.just(new Permission(n, true, false)));
                continue;
            }

            if (shouldShowRequestRationale(n)) {
                permissionsResult.add(Observable.just(new Permission(n, false, false)));
                continue;
            }

            PublishSubject<Permission> requester = holder.get().getSubject(n);
            if (requester == null) {
                unrequestedPermissions.add(n);
                PublishSubject<Permission> subject = PublishSubject.create();
                holder.get().setSubject(n, subject);
                permissionsResult.add(subject);
            } else {
                permissionsResult.add(requester);
            }
        }

        if (!unrequestedPermissions.isEmpty()) {
            requestFromFragment(unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]));
        }

        return Observable.concat(Observable.fromIterable(permissionsResult));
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
