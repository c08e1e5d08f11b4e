/*
 * Lists the employees of one location and lets the user pick one as referee. onCreate reads the
 * location id and name from the arguments, and each onResume sends a 9002 request for the shop and
 * location. onRequestFinished fills the list, adding a placeholder row first. Tapping an employee
 * opens a confirm dialog whose OK sends the employee request. Its 9003 reply either saves the
 * location and name and returns to HomeActivity, or shows an error dialog. The dialog listeners
 * read and write the package-private fields adapter, employees, preferences and insertResult.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;

import java.util.ArrayList;

public class RefereeEmployeeFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    /**
     * Read from the arguments in onCreate; EmployeeSelectClickListener also reads it when it
     * builds the employee request.
     */
    int locationId;
    private ProgressBar progressBar;
    private String locationName;
    RefereeEmployeeAdapter adapter;
    /**
     * Rows backing the list; once a list arrives, index 0 holds the placeholder and the real
     * employees follow.
     */
    ArrayList<RefereeEmployeeListInfo> employees = new ArrayList();
    PrefsFactory.Prefs preferences;
    /**
     * Holds the last 9003 reply; ConfirmInsertClickListener reads it when showError's OK is
     * pressed, so it is always assigned before that dialog appears.
     */
    RefereeInsert insertResult;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, or this line throws; a missing id reads as 0.
        locationId = this.getArguments().getInt("com.torlanix.location.id");
        locationName = this.getArguments().getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_referee_employee, container, false);
        // Must be set before any reply or dialog click, since onRequestFinished and the listeners
        // write through it without a null check.
        preferences = PrefsFactory.create(ShopApplication.getInstance());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // activity is only used while the fragment is attached.
        if(this.isAdded())
            ActionBarHelper.setTitle(activity.getString(R.string.camera_dialog_title), activity);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu.hideCartItems(false, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // getListView needs the fragment's view, which exists by onActivityCreated, so the click
        // listener is wired here.
        this.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The spinner stays visible until a 9002 or 9003 reply hides it; a reply to neither type
        // leaves it shown.
        progressBar.setVisibility(View.VISIBLE);
        final int locationId = this.locationId;
        // The list is requested again on every resume. Memory caching is enabled, so a repeat may
        // be answered from a cached result, which is why the list is copied below.
        Request request = new Request(9002);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(ShopManager.getConfig().shopId));
        request.put("com.torlanix.extra.locationId", String.valueOf(locationId));
        this.executeRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Only requests this fragment still tracks are handled, and each is removed first, so a
        // second delivery of the same request is ignored.
        if(this.requests.contains(request))
        {
            this.requests.remove(request);
            switch(request.getRequestType())
            {
                case 9002:
                    progressBar.setVisibility(View.GONE);
                    RefereeEmployeeList employeeList = ((RefereeEmployeeList)resultData.getParcelable("com.torlanix.extra.employee.referee.list"));
                    // A null result ends the case with the spinner hidden and the list unchanged.
                    if (employeeList == null)
                        break;
                    // API0001 means success. Any other code shows the server's message in a dialog
                    // that cannot be cancelled, and its OK closes the activity.
                    if (ApiCode.API0001.toString().equals(employeeList.getReturnCode()))
                    {
                        // An empty list leaves any earlier adapter in place.
                        if(employeeList != null && employeeList.getDatum().EmployeeList.size() > 0)
                        {
                            // A copy, so the placeholder is not added to a cached result again.
                            employees = new ArrayList<>(employeeList.getDatum().EmployeeList);
                            RefereeEmployeeListInfo defaultEmployee = new RefereeEmployeeListInfo(getString(R.string.referee_employee_not_select));
                            // The placeholder is inserted at position 0, ahead of the real
                            // employees.
                            employees.add(0, defaultEmployee);
                            adapter = new RefereeEmployeeAdapter(this.getActivity(), employees);
                            this.setListAdapter(adapter);
                        }
                    }
                    else
                    {
                        String message = employeeList.getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ok, new FinishClickListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    }
                    break;

                case 9003:
                    progressBar.setVisibility(View.GONE);
                    // Kept in a field so ConfirmInsertClickListener can read it after an error
                    // dialog.
                    insertResult = (RefereeInsert)resultData.getParcelable("com.torlanix.extra.referee.insert");

                    if (insertResult != null)
                    {
                        // On success the location name is always saved. The activity closes and
                        // HomeActivity opens only when Name is present; otherwise the spinner
                        // hides and the screen stays.
                        if (ApiCode.API0001.toString().equals(insertResult.getReturnCode()))
                        {
                            preferences.preferences.edit().putString("newrefereeStore", insertResult.getDatum().LocationName).commit();

                            if (insertResult.getDatum().Name != null)
                            {
                                preferences.preferences.edit().putString("newrefereeName", insertResult.getDatum().Name).commit();
                                // finish() only schedules the close, so getActivity() below still
                                // returns the activity.
                                getActivity().finish();
                                FragmentActivity activity = this.getActivity();
                                Intent home = new Intent(activity, HomeActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the
                                // task and clears the activities above it, instead of creating a
                                // new instance.
                                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(home);
                            }
                        }

                        else if (ApiCode.API2001.toString().equals(insertResult.getReturnCode()))
                            showError(insertResult.getMessage());

                        else if (ApiCode.API2002.toString().equals(insertResult.getReturnCode()))
                        {
                            // For API2002 nothing is saved; the activity closes and HomeActivity
                            // comes to the front.
                            getActivity().finish();
                            FragmentActivity activity = this.getActivity();
                            Intent home = new Intent(activity, HomeActivity.class);
                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(home);
                        }

                        else
                            showError(insertResult.getMessage());
                    }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
    {
        // With no adapter yet, or an empty one, taps do nothing.
        if( adapter == null || adapter.getCount()==0)
            return;
        // Rows whose adapter item id is 0 cannot be chosen, and taps on them are ignored.
        if (adapter.getItemId(i) != 0)
        {
            // The long item id is narrowed to int, so it must fit in an int.
            int employeeId = (int)adapter.getItemId(i);
            // adapter.employees is indexed by the same position i as the tapped row.
            String employeeName = adapter.employees.get(i).FullName;


            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(R.string.referee_employee_confirm_title);
            // The location and the employee go on two lines: location "A" and employee "B" give
            // "A\nB".
            String temp = this.locationName + "\n" + employeeName;
            PlainText trace = new PlainText(temp);
            // The fixed heading is followed by the two-line text wrapped in a SizeSpan with 20;
            // build() produces the dialog message.
            SpannedMessage spannedText = new SpannedMessage("確定後即無法更改:\n\n",  new SizeSpan(trace, 20));

            builder.setMessage(spannedText.build());
            builder.setPositiveButton(R.string.ok, new EmployeeSelectClickListener(this, employeeId));
            builder.setNegativeButton(R.string.referee_employee_reselect, new DismissClickListener(this));
            // Back and outside taps cannot close the dialog, so the user must either confirm or
            // reselect.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Shown for API2001 and any unrecognised code. Its OK saves insertResult's location and name,
     * then returns to HomeActivity even when Name is null.
     */
    private void showError(String errorMessage)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.referee_employee_error_title);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.ok, new ConfirmInsertClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
