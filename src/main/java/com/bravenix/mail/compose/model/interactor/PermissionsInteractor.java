/*
 * Passes the compose screen's permission check and the platform's permission-result callback
 * straight to PermissionModule, unchanged. Requesting and handling results therefore both stay
 * inside that module.
 */
package com.bravenix.mail.compose.model.interactor;

import com.bravenix.mail.app.PermissionModule;
import com.bravenix.mail.compose.IComposeContractor;

public class PermissionsInteractor
        implements IComposeContractor.IPermissionsInteractor {
    private final PermissionModule permissionModule;

    public PermissionsInteractor(PermissionModule permissionModule) {
        this.permissionModule = permissionModule;
    }

    @Override
    public void checkPermissions() {
        permissionModule.checkMultiplePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionModule.onResult(requestCode, permissions, grantResults);
    }
}
