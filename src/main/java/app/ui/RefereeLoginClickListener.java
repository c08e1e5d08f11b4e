package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Dialog button handler that sends the employee request for the given location through the owning
 * fragment, with an empty employee id.
 */
final class RefereeLoginClickListener implements DialogInterface.OnClickListener
{
    private RefereeLocationFragment fragment;
    private int locationId;

    RefereeLoginClickListener(RefereeLocationFragment fragment, int locationId)
    {
        this.fragment = fragment;
        this.locationId = locationId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The guid is null if it was never stored, and it is passed on unchanged.
        String guid = fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", (String)null);
        Request request = NotifyActionFactory.createEmployeeRequest(guid, locationId, "", PrefsFactory.Prefs.getBoolean("newrefereelogin", fragment.prefs.preferences));
        fragment.executeRequest(request);
    }
}
