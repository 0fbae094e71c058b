/*
 * Wires the single SportsRecord DAO into a greenDAO session: the constructor builds it from the
 * supplied config map and registers it, after which the session's generic entity methods and
 * getSportsRecordDao reach the same instance, and clear() empties its identity cache.
 */
package com.cynovik.marathon.greendao;

import com.cynovik.marathon.entity.SportsRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sportsRecordDaoConfig;

    private final SportsRecordDao sportsRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is its own and not shared through the map's
        // config.
        sportsRecordDaoConfig = daoConfigMap.get(SportsRecordDao.class).clone();
        sportsRecordDaoConfig.initIdentityScope(type);

        sportsRecordDao = new SportsRecordDao(sportsRecordDaoConfig, this);

        registerDao(SportsRecord.class, sportsRecordDao);
    }

    public void clear() {
        sportsRecordDaoConfig.clearIdentityScope();
    }

    public SportsRecordDao getSportsRecordDao() {
        return sportsRecordDao;
    }

}
