/*
 * Converts the account status, security type and account type enums to and from the ints used to
 * store them. Each to-int method reads a number off the enum, and each from-int method turns that
 * number back into an enum.
 */
package com.bravenix.mail.data.db.account.converter;

import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.model.AccountStatus;
import com.bravenix.mail.model.AccountType;

public class AccountTypeConverter {

    public static int toAccountStatusId(AccountStatus status) {
        return status.getId();
    }

    public static AccountStatus toAccountStatus(int statusId) {
        return AccountStatus.getAccountStatus(statusId);
    }

    public static int toSecurityTypeName(SecurityType securityType) {
        return securityType.getValue();
    }

    public static SecurityType toSecurityType(int securityTypeName) {
        // Indexes the enum's declaration order directly, so an int outside 0 to values().length -
        // 1 throws ArrayIndexOutOfBoundsException instead of returning null.
        return SecurityType.values()[securityTypeName];
    }

    public static int toAccountTypeId(AccountType accountType) {
        return accountType.getId();
    }

    public static AccountType toAccountType(int accountTypeId) {
        return AccountType.getType(accountTypeId);
    }
}
