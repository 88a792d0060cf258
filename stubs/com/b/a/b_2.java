// Stand-in for the permission library's action (not served here): told once whether the requested
// permissions were granted.
package com.b.a;

public interface b_2 {
    /** All permissions are granted. */
    void a();

    /** The given permission was denied. */
    void a(String deniedPermission);
}
