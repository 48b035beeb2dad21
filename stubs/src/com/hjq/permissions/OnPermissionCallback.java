// Stand-in for XXPermissions' result callback (com.hjq.permissions.OnPermissionCallback, not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** granted: the permissions granted; all: every requested permission was granted. */
    void onGranted(List<String> granted, boolean all);

    /** denied: the permissions refused; never: one of them was refused for good ("don't ask again"). */
    default void onDenied(List<String> denied, boolean never) {
    }
}
