/*
 * Defines account migration reporting success, plus the selected-account preference key.
 */
package com.bravenix.mail.domain.migration;

public interface IMigrationInteractor {

    String ACCOUNT_ID_KEY = "accountID";

    boolean migrateAccounts();
}
