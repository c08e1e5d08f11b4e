/*
 * Wraps the greenDAO session over the dao-db database and maintains the trigger times of stored
 * geofence models. updateTriggerTime stamps the current time on every stored row that shares an
 * lbsId with the given models. replaceTriggered rewrites the whole table from a given list and
 * carries stored trigger times forward. The constructor opens a writable connection, which the
 * caller closes through the public database field.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torlanix.data.model.o2o.DaoMaster;
import com.torlanix.data.model.o2o.DaoSession;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GeoModelDbManager
{
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    public O2OLBSGeoModelDao geoModelDao;

    public GeoModelDbManager(Context context)
    {
        // Passing the application context keeps the helper from holding the caller's activity or
        // service.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "dao-db", null);

        this.database = helper.getWritableDatabase();

        this.daoMaster = new DaoMaster(this.database);
        this.daoSession = this.daoMaster.newSession();
        this.geoModelDao = this.daoSession.getO2OLBSGeoModelDao();
    }

    public void updateTriggerTime(ArrayList<O2OLBSGeoModel> models)
    {
        // Milliseconds since the epoch, shared by every row written in this call.
        long time = new Date().getTime();
        if (models.size() > 0)
        {
            ArrayList<Integer> ids = this.distinctLbsIds(models);

            for (Integer id : ids)
            {
                QueryBuilder<O2OLBSGeoModel> qb = geoModelDao.queryBuilder();

                // Rows are matched by lbsId rather than by the given models, so every stored row
                // with that id gets the new time.
                Query<O2OLBSGeoModel> query = qb.where(new WhereCondition.PropertyCondition(O2OLBSGeoModelDao.Properties.LbsId, "=?", id)).build();

                List<O2OLBSGeoModel> list = query.list();

                for (O2OLBSGeoModel model : list)
                {
                    model.setTriggerTime(time);
                }

                // One transaction per lbsId.
                this.geoModelDao.updateInTx(list);
            }
        }
    }

    private ArrayList<Integer> distinctLbsIds(List<O2OLBSGeoModel> models)
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (O2OLBSGeoModel model : models)
        {
            if (ids.size() == 0)
            {
                ids.add(model.getLbsId());
            }
            else
            {
                if (hasOtherLbsId(ids, model.getLbsId()))
                {
                    ids.add(model.getLbsId());
                }
            }
        }

        return ids;
    }

    /**
     * Returns true as soon as any stored id differs from id, with null-aware comparison. Returns
     * false when ids is empty or every entry equals id.
     */
    private static boolean hasOtherLbsId(ArrayList<Integer> ids, Integer id)
    {
        for (Integer _id : ids)
        {
            if (id == null ? _id != null : !id.equals(_id))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Opened writable in the constructor; GeofenceIntentService closes it after its queries.
     */
    public SQLiteDatabase database;

    public void replaceTriggered(ArrayList<O2OLBSGeoModel> currentTriggered)
    {

        if (currentTriggered.size() > 0)
        {
            ArrayList<Integer> ids = this.distinctLbsIds(currentTriggered);

            for (Integer id : ids)
            {
                QueryBuilder<O2OLBSGeoModel> qb = geoModelDao.queryBuilder();

                Query<O2OLBSGeoModel> query = qb.where(new WhereCondition.PropertyCondition(O2OLBSGeoModelDao.Properties.LbsId, "=?", id)).build();

                List<O2OLBSGeoModel> list = query.list();

                if (list.size() > 0)
                {
                    // The first stored row's time is applied to every row with that lbsId; for
                    // example, stored times 100 and 200 both become 100.
                    long previousTriggeredTime = list.get(0).getTriggerTime();
                    // remove all instances
                    currentTriggered.removeAll(list);
                    // new list modify value
                    for (O2OLBSGeoModel model : list)
                    {
                        model.setTriggerTime(previousTriggeredTime);
                    }
                    // insert new list
                    currentTriggered.addAll(list);
                }
            }

            // The table is emptied and refilled from currentTriggered. An empty input returns
            // earlier and leaves the table unchanged.
            this.geoModelDao.deleteAll();
            this.geoModelDao.insertOrReplaceInTx(currentTriggered);
        }
    }
}
