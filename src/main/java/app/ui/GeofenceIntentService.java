/*
 * Reacts to geofence transitions by posting at most one notification for a stored location model.
 * Only enter transitions that have triggering geofences are handled. Each geofence request id is
 * parsed as a location id, and the first stored model with that id is checked against three
 * NotifyRule checks. Passing models get their trigger time written through GeoModelDbManager. The
 * database is then closed, one model is chosen (sorted by GeoModelComparator when several pass),
 * and its notification opens WelcomePageActivity carrying the redirect target.
 */
package app.ui;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

public class GeofenceIntentService extends IntentService
{
    /**
     * Tag used to save class name
     */
    private static final String CLASS_NAME = GeofenceIntentService.class.getName();

    /**
     * The class name also serves as the worker thread name passed to IntentService.
     */
    public GeofenceIntentService()
    {
        // required empty constructor, Otherwise the app will crash.
        super(CLASS_NAME);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the database and
     * notification work stays off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // First, check for errors.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent == null)
        {
            return;
        }

        if (geofencingEvent.hasError())
        {
            geofencingEvent.getErrorCode();
            }
        else
        {
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            List<Geofence> triggeringGeofences;

            // Only GEOFENCE_TRANSITION_ENTER does any work; every other transition falls to
            // default and is ignored.
            switch (geofenceTransition)
            {
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                                triggeringGeofences = geofencingEvent.getTriggeringGeofences();

                    // When nothing triggered, no database is opened.
                    if (triggeringGeofences == null || triggeringGeofences.size() <= 0)
                    {
                        break;
                    }

                    ArrayList<O2OLBSGeoModel> items = new ArrayList<>();
                    // Opening the manager opens a writable connection, which is closed below
                    // whether or not LBS is enabled.
                    GeoModelDbManager dbManager = new GeoModelDbManager(ShopApplication.getInstance());
                    // Validity of the last model that was checked
                    boolean isNotifiable = false;

                    // With LBS disabled no geofence is checked, items stays empty and no
                    // notification follows.
                    if (ServerUrls.isLbsEnabled())
                    {
                        triggeringGeofences.size();
                
                        for (Geofence geofence : triggeringGeofences)
                        {
                            // Empty request ids are skipped; a non-empty id that is not a decimal
                            // integer makes parseInt throw NumberFormatException.
                            if (!TextUtils.isEmpty(geofence.getRequestId()))
                            {
                                Integer locationId = Integer.parseInt(geofence.getRequestId());
                                QueryBuilder<O2OLBSGeoModel> qb = dbManager.geoModelDao.queryBuilder();
                                Property property = O2OLBSGeoModelDao.Properties.LocationId;
                                // Several models may share a location id; only the first one
                                // returned is checked.
                                List<O2OLBSGeoModel> found = qb.where(new WhereCondition.PropertyCondition(property, "=?", locationId)).build().list();

                                O2OLBSGeoModel model;
                                if (found.size() > 0)
                                {
                                    model = found.get(0);
                                }
                                else
                                {
                                    model = null;
                                }

                                if (model != null)
                                {
                                    // The checks short-circuit: FrequencyRule and the plain
                                    // NotifyRule are built only if the earlier checks pass.
                                    isNotifiable = new NotifyRule.PeriodRule(model).isSatisfied()
                                            && new NotifyRule.FrequencyRule(model).isSatisfied()
                                            && new NotifyRule(model).isSatisfied();

                                    if (isNotifiable)
                                    {
                                        items.add(model);
                                    }
                                }
                            }
                        }

                        // Every model that passed has its trigger time written, whichever model
                        // was checked last.
                        if (items.size() > 0)
                        {
                            // The stamp covers every stored row that shares an lbsId with a
                            // passing model, not only the models in items.
                            dbManager.updateTriggerTime(items);
                        }
                    }

                    // Closed before the notification is built; items and the chosen model are
                    // already in memory.
                    dbManager.database.close();

                    if (items.size() > 0)
                    {
                        // find one to notify
                        O2OLBSGeoModel modelToNotify;
                        if (items.size() == 1)
                        {
                            modelToNotify = items.get(0);
                        }
                        else if (items.size() > 1)
                        {
                            // The model that comes first after sorting is the only one notified;
                            // with three passing models, the other two get no notification.
                            Collections.sort(items, new GeoModelComparator());
                            modelToNotify = items.get(0);
                        }
                        else
                        {
                            modelToNotify = new EmptyGeoModel();
                        }

                        if (!(modelToNotify instanceof EmptyGeoModel))
                        {
                            // Google Analytics
                            String lbsName = modelToNotify.getLbsName();
                            String locationName = modelToNotify.getLocationName();
                            // Records the lbs name as the event label and the location name as a
                            // custom dimension.
                            Analytics.sendEvent("lbs_log", "receive_lbs", lbsName,
                                    new HitBuilders.EventBuilder().setCustomDimension(Analytics.getTypeDimension(), "428")
                                    .setCustomDimension(Analytics.getAppDimension(), ShopApplication.getInstance().getPackageName())
                                    .setCustomDimension(Analytics.getLocationDimension(), locationName).build());

                            // notify
                            NotificationHelper notificationHelper = new NotificationHelper(this);
                            String geoName = modelToNotify.getGeoName();

                            NotifyMessage message = new NotifyMessage();
                            // The model type picks the target: location opens the location list,
                            // coupon opens a coupon with its id in CustomField1, and any other
                            // type opens the shop home.
                            if ("location".equals(modelToNotify.getType()))
                            {
                                message.TargetType = NotifyTargetType.LocationList.toString();
                            }
                            else if ("coupon".equals(modelToNotify.getType()))
                            {
                                message.TargetType = NotifyTargetType.Coupon.toString();
                                message.CustomField1 = String.valueOf(modelToNotify.getCouponId());
                            }
                            else
                            {
                                message.TargetType = NotifyTargetType.ShopHome.toString();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.o2o.lbsId", modelToNotify.getLbsName());
                            bundle.putString("com.torlanix.o2o.locationId", modelToNotify.getLocationName());
                            bundle.putParcelable("com.torlanix.o2o.notify.message", message);

                            RedirectExtras navigationIntent = new RedirectExtras();
                            navigationIntent.intent = new Intent(this, WelcomePageActivity.class);
                            // CLEAR_TASK with NEW_TASK clears the task the welcome page would join
                            // and starts it fresh.
                            navigationIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The welcome page starts ContentRedirectActivity, which shows O2OEntryFragment
                            // with the bundle as its arguments.
                            navigationIntent.intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY, ContentRedirectActivity.class);
                            navigationIntent.intent.putExtra("com.torlanix.extra.targetName", O2OEntryFragment.class.getName());
                            // The same bundle travels both as targetArguments and as top-level
                            // extras of the intent.
                            navigationIntent.intent.putExtra("com.torlanix.extra.targetArguments", bundle);
                            navigationIntent.intent.putExtras(bundle);

                            // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, a
                            // later notification reuses the same PendingIntent and overwrites its
                            // extras.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 428, navigationIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            notificationHelper.builder.setContentText(geoName);
                            notificationHelper.builder.setContentIntent(pendingIntent);
                            notificationHelper.builder.setTicker(modelToNotify.getGeoName());
                            notificationHelper.builder.setContentTitle(getString(R.string.notification_title));
                            notificationHelper.builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                            // Posted under one fixed id, so each new geofence notification
                            // replaces the previous one.
                            Notification notification = notificationHelper.builder.build();

                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                                    .notify(134217728, notification);
                        }
                    }

                    break;
                default:
                                break;
            }
        }
    }
}
