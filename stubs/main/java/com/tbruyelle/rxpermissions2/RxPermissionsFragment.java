// Stand-in for the permission library com.tbruyelle.rxpermissions2, written from this app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in for the permission library com.tbruyelle.rxpermissions2: a headless fragment that asks
 * the system for permissions and hands each answer to the subject waiting for it.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    /** Permissions asked and not yet answered. */
    private Map<String, AsyncSubject<Permission>> mPending;

    /**
     * The waiting subjects are AsyncSubjects, so an answer that comes before concat subscribes to
     * them is kept and replayed. The library uses PublishSubjects here.
     */
    void request(Map<String, AsyncSubject<Permission>> subjects) {
        mPending = subjects;
        requestPermissions(subjects.keySet().toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = mPending.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            subject.onNext(new Permission(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
            subject.onComplete();
        }
    }
}
