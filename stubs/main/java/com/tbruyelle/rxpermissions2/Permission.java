// Stand-in for the permission library com.tbruyelle.rxpermissions2, written from this app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for the permission library com.tbruyelle.rxpermissions2 (Permission): the answer for
 * one permission of a request.
 */
public class Permission {
    /**
     * Unlike the library's Permission, this one has no shouldShowRequestPermissionRationale flag,
     * so a denied answer carries only granted false.
     */
    public final String  name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
