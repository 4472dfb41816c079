// Stand-in for the permission library com.tbruyelle.rxpermissions2, written from this app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in for the permission library com.tbruyelle.rxpermissions2 (RxPermissions): asks for
 * runtime permissions through a headless RxPermissionsFragment added to the activity, and answers
 * per permission: granted ones at once, the others when the system's answer arrives.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One Permission per name, in the order given. Nothing is asked until subscribed; subscribe on
     * the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return Observable.concat(answers(permissions));
            }
        });
    }

    private List<Observable<Permission>> answers(String[] permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        Map<String, AsyncSubject<Permission>> asked = new LinkedHashMap<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            AsyncSubject<Permission> subject = AsyncSubject.create();
            asked.put(permission, subject);
            answers.add(subject);
        }
        if (!asked.isEmpty()) {
            // A new headless fragment is added for every request and never removed. The library
            // keeps one fragment, found by its tag, and reuses the subject still pending when the
            // same permission is asked again.
            RxPermissionsFragment fragment = new RxPermissionsFragment();
            mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            fragment.request(asked);
        }
        return answers;
    }
}
