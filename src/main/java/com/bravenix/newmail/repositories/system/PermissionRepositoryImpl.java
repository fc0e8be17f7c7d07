package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.PermissionRequest;

import io.reactivex.z;

public class PermissionRepositoryImpl implements PermissionRepository {

  @Override
  public z<Boolean> hasPermission(PermissionRequest permission) {
    // Reports true for every request without checking any permission.
    return z.a(true);
  }
}
