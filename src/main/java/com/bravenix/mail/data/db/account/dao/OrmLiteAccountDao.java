package com.bravenix.mail.data.db.account.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.bravenix.mail.model.Account;

import java.sql.SQLException;

/**
 * Maps com.bravenix.mail.model.Account, not the model.account.Account used by AccountDao, and
 * keys it by Integer.
 */
public class OrmLiteAccountDao extends BaseDaoImpl<Account, Integer> {

    public OrmLiteAccountDao(ConnectionSource connectionSource, Class<Account> clazz) throws SQLException {
        super(connectionSource, clazz);
    }
}
