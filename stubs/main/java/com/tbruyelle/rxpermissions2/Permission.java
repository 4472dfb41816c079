// Stand-in for the permission library com.tbruyelle.rxpermissions2, written from this app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for the permission library com.tbruyelle.rxpermissions2 (Permission): the answer for
 * one permission of a request.
 */
public class Permission {
    public final String  name;
    public final boolean granted;
    /** True when denied and the system would still show the request again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
               + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
