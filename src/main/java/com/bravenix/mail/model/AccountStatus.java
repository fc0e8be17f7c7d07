/*
 * Lists account states with int ids stored in Account. getAccountStatus scans every constant for a
 * matching id and returns NO_APPROVED when none matches.
 */
package com.bravenix.mail.model;

public enum AccountStatus {
	NO_APPROVED(0), NORMAL(1), DISABLE(2), AUTH_ERROR(3);
	private int id;

	private AccountStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

    public static AccountStatus getAccountStatus(int id) {
        for (AccountStatus accountStatus : values()) {
            if (id == accountStatus.getId()) {
                return accountStatus;
            }
        }

        return NO_APPROVED;
    }
}
