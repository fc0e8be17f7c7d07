/*
 * Checks each permission of a request against the Context and emits true only when all are
 * granted; the check runs lazily on every subscription.
 */
package com.bravenix.newmail.repositories.system;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bravenix.newmail.models.system.PermissionRequest;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class PermissionRepositoryV23Impl implements PermissionRepository {

  private final Context context;

  @Inject
  public PermissionRepositoryV23Impl(Context context) {
    this.context = context;
  }

  @Override
  public Single<Boolean> hasPermission(final PermissionRequest request) {
    return Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        return hasPermissions(request.getPermissions());
      }
    });
  }

  /**
   * Context.checkSelfPermission exists from API level 23; an empty list yields true.
   */
  private boolean hasPermissions(List<String> permissions) {
    boolean result = true;
    for (String permission : permissions) {
      result &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
      // Stops at the first denial, e.g. granted, denied, granted returns false after two checks.
      if (!result) {
        break;
      }
    }
    return result;
  }
}
