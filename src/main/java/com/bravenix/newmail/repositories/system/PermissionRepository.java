package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.PermissionRequest;

import io.reactivex.z;

public interface PermissionRepository {

  /**
   * Answers whether the permissions in the request are granted.
   */
  z<Boolean> hasPermission(PermissionRequest permission);
}
