/*
 * Reports every permission request as granted without inspecting it, emitting true immediately.
 */
package com.bravenix.newmail.repositories.system;

import com.bravenix.newmail.models.system.PermissionRequest;

import io.reactivex.Single;

public class PermissionRepositoryImpl implements PermissionRepository {

  @Override
  public Single<Boolean> hasPermission(PermissionRequest permission) {
    return Single.just(true);
  }
}
