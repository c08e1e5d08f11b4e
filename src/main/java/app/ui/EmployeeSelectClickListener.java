/*
 * Positive button of the employee confirm dialog. It reads the app GUID from shared preferences
 * and builds an employee request for the fragment's location and the chosen employee id. It then
 * hands the request to the fragment, whose onRequestFinished gets the reply.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

final class EmployeeSelectClickListener implements DialogInterface.OnClickListener
{
    private RefereeEmployeeFragment fragment;
    private int employeeId;

    EmployeeSelectClickListener(RefereeEmployeeFragment fragment, int employeeId)
    {
        this.fragment = fragment;
        this.employeeId = employeeId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // getString returns null when the key is absent, and that null is passed on unchanged.
        String guid = fragment.getActivity().getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", (String)null);

        // The employee id is sent as a decimal string, so 42 becomes "42"; the login flag is read
        // from stored preferences.
        Request request = NotifyActionFactory.createEmployeeRequest(guid, fragment.locationId, String.valueOf(employeeId), PrefsFactory.Prefs.getBoolean("newrefereelogin", fragment.preferences.preferences));

        fragment.executeRequest(request);
    }
}
