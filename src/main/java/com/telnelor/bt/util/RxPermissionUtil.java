/*
 * Connects RxPermissions' per-permission results to a callback interface. requestEach emits one
 * Permission result per requested name, and each result is posted to the activity's main thread
 * before the listener sees it. Errors from the stream are only logged.
 */
package com.telnelor.bt.util;

import android.app.Activity;

import com.telnelor.bt.interfaces.IPermissionListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 动态权限申请
 */
public class RxPermissionUtil {

    /**
     * Asks for the permissions one by one; each answer goes to the listener on the activity's UI
     * thread: onPermissionGranted or onPermissionDenied with that permission's name.
     */
    public static void requestEachPermission(final Activity activity, RxPermissions rxPermissions,
                                             final IPermissionListener listener, String... permissions) {
        // The request starts on this subscribe call. The subscription is not kept, so results keep
        // arriving until the stream ends.
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(final Permission permission) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs at delivery time, so with no listener the results
                        // are dropped without failing.
                        if (listener == null) {
                            return;
                        }
                        // granted is false both for a plain denial and for one where the user
                        // chose not to be asked again, and both go to onPermissionDenied.
                        if (permission.granted) {
                            listener.onPermissionGranted(permission.name);
                        } else {
                            listener.onPermissionDenied(permission.name);
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e("[requestEachPermission] error msg:" + throwable.getMessage());
            }
        });
    }
}
