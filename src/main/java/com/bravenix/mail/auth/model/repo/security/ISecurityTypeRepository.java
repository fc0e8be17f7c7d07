/*
 * Declares the lookup that turns a security type string into a SecurityType value.
 */
package com.bravenix.mail.auth.model.repo.security;

import com.bravenix.mail.auth.model.entity.SecurityType;

public interface ISecurityTypeRepository {
    SecurityType getSecurityTypeValue(String type);
}
