/*
 * Builds the geofence DAO for one session from the master's config map and registers it. Both
 * typed access and the session's calls by entity class then reach the same DAO.
 */
package com.torlanix.data.model.o2o;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the geofence database: hands out its DAO.
 */
public class DaoSession extends AbstractDaoSession {
    private final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned, so this session's identity scope leaves the master's copy alone;
        // the DaoMaster constructor puts this key in the map.
        DaoConfig o2OLBSGeoModelDaoConfig = daoConfigMap.get(O2OLBSGeoModelDao.class).clone();
        o2OLBSGeoModelDaoConfig.initIdentityScope(type);
        o2OLBSGeoModelDao = new O2OLBSGeoModelDao(o2OLBSGeoModelDaoConfig, this);
        registerDao(O2OLBSGeoModel.class, o2OLBSGeoModelDao);
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return o2OLBSGeoModelDao;
    }
}
