/*
 * Maps a name to a SecurityType constant. Because valueOf needs the exact constant name, case
 * included, any mismatch is logged and yields NO.
 */
package com.bravenix.mail.auth.model.repo.security;

import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.utils.Log;

public class SecurityTypeRepository implements ISecurityTypeRepository {

    @Override
    public SecurityType getSecurityTypeValue(String type) {
        SecurityType securityType;
        try{
            securityType = SecurityType.valueOf(type);
        } catch (IllegalArgumentException e){
            Log.e(e);
            securityType = SecurityType.NO;
        }
        return securityType;
    }
}
