package com.bravenix.newmail.models.system;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a list of permission strings by chaining addPermission calls, which keep duplicates;
 * getPermissions returns the live list, not a copy.
 */
public class PermissionRequest {
    private final List<String> permissions = new ArrayList<>();

    public List<String> getPermissions() {
        return permissions;
    }

    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }
}
