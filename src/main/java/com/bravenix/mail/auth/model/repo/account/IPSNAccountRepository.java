/*
 * Declares how a new account is saved with its password and LDAP settings, and how to check
 * whether an email is already registered.
 */
package com.bravenix.mail.auth.model.repo.account;

import com.bravenix.mail.auth.model.entity.autoconfig.Ldap;
import com.bravenix.mail.model.account.Account;

import java.sql.SQLException;

public interface IPSNAccountRepository {
    void saveAccount(Account account, final String password, final Ldap ldap) throws SQLException;
    boolean hasAccount(final String email) throws SQLException;
}
