/*
 * Contract for checking a permission request asynchronously, answering with one Boolean.
 */
package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.PermissionRequest;

import io.reactivex.Single;

public interface PermissionRepository {

  Single<Boolean> hasPermission(PermissionRequest permission);
}
