/*
 * Fetches a GCM token and instance ID for one sender, stores both in the GcmPrefs value map, then
 * calls GcmRegistrar.storeRegistration. InstanceID.getToken blocks, so run() belongs off the main
 * thread.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

final class GcmRegisterTask implements Runnable {

    private GcmRegistrar registrar;
    private Context context;
    private String senderId;

    GcmRegisterTask(GcmRegistrar registrar, Context appContext, String sender) {
        this.registrar = registrar;
        this.context = appContext;
        this.senderId = sender;
    }

    @Override
    public final void run() {
        try {
            InstanceID id = InstanceID.getInstance(this.context);
            // The token is stored before the ID is read, so a failure in getId leaves GCM_TOKEN
            // set while storeRegistration is skipped.
            String token = id.getToken(this.senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Logger.log("token=" + token);
            GcmPrefs.getInstance().values.put("GCM_TOKEN", token);
            String instanceId = id.getId();
            Logger.log("instance id=" + instanceId);
            GcmPrefs.getInstance().values.put("GCM_INSTANCE_ID", instanceId);
            GcmRegistrar.storeRegistration(this.registrar, this.context);
        } catch (Exception ex) {
            Logger.logError("Could not load registration ID", ex);
            GcmRegistrar.reportFailure(this.context);
        } catch (Error er) {
            Logger.logError("Caught Exception", er);
        }
    }

}
