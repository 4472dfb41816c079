/*
 * Reports, per permission string, whether that permission was granted or denied.
 */
package com.telnelor.bt.interfaces;

public interface IPermissionListener {
    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);
}
