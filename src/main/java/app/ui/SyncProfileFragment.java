/*
 * Shows one name field and a send button: onCreateView prefills the field from MemberPrefsStore,
 * and each tap builds request 7005 with the stored guid, a fixed shop id and the trimmed name and
 * hands it to executeRequest. onRequestFinished acts only on a request this fragment still has
 * pending and shows the returned message as a long toast.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Syncs the member's name with this device: the name, filled with the one the app keeps, goes to
 * the server with the device's guid (request 7005).
 */
public class SyncProfileFragment extends RequestFragment {
    private EditText nameField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sync_profile, container, false);
        nameField = (EditText) view.findViewById(R.id.sync_profile_name);
        nameField.setText(new MemberPrefsStore(getActivity()).prefs.getString("com.login.member.name", ""));
        view.findViewById(R.id.sync_profile_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Request request = new Request(7005);
                // Read at each tap, so a guid saved after the view was built is still sent; with
                // none stored an empty string is sent.
                request.put("com.torlanix.extra.guid", getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                        .getString("com.torlanix.app.guid", ""));
                request.put("com.torlanix.extra.shopId", "428");
                request.put("com.torlanix.extra.name", nameField.getText().toString().trim());
                executeRequest(request);
            }
        });
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove is false for a request not started here or already handled, so such results are
        // ignored.
        if (pendingRequests.remove(request)) {
            ReturnCode answer = resultData.getParcelable("com.torlanix.extra.returnCode");
            Toast.makeText(getActivity(), answer.Message, Toast.LENGTH_LONG).show();
        }
    }
}
