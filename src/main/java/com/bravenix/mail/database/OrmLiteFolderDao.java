/*
 * ORMLite DAO for CacheFolder rows with Integer ids, created lazily by DataBaseHelper.
 * getFolderForAccount returns every folder whose account_id equals the given id, or an empty list
 * when none match.
 */
package com.bravenix.mail.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.bravenix.mail.model.CacheFolder;

import java.sql.SQLException;
import java.util.List;

public class OrmLiteFolderDao extends BaseDaoImpl<CacheFolder, Integer> {
    public OrmLiteFolderDao(ConnectionSource connectionSource, Class<CacheFolder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<CacheFolder> getFolderForAccount(long accountId) throws SQLException {
        return queryBuilder().where().eq("account_id", accountId).query();
    }
}
