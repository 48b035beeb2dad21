// Stand-in for XXPermissions' settings-page callback (com.hjq.permissions.OnPermissionPageCallback, not served).
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    /** Every permission asked for is granted on coming back from the settings page. */
    void onGranted();

    /** Some are still refused on coming back. */
    void onDenied();
}
