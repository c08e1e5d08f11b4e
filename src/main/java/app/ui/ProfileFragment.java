/*
 * Requests the VIP info when the view is created and fills the fields when the 7000 answer
 * arrives, keeping that answer in vipData. The gender is held as a number (1 for the first entry
 * of the gender array, 2 for any other) that the option dialog updates. The date picker, set up
 * with this fragment as its target, holds the birthday field, which setBirthday writes. Saving
 * builds the post data from the fields and picks the request type from the member's status, so it
 * must run after the 7000 answer. Any other answer shows its message and closes the activity on
 * API0001.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

/**
 * The VIP form: the member's name, gender, birthday and e-mail, filled from the VIP info (7000).
 * Saving posts it (7003; 7004 opens the card of a member who is not a VIP yet) and closes the
 * form; an empty name or birthday is refused before anything is sent.
 */
public class ProfileFragment extends RequestFragment implements MemberzoneSettingDialog.OptionListener {
    private EditText nameField;
    private EditText genderField;
    private EditText birthdayField;
    private EditText emailField;
    private TextView phoneView;
    private VipMemberDataRoot vipData;
    /**
     * Starts at 0 and is sent unchanged if neither the VIP info nor the dialog sets it.
     */
    private long gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_profile, container, false);
        nameField = (EditText) view.findViewById(R.id.member_profile_name);
        genderField = (EditText) view.findViewById(R.id.member_profile_gender);
        birthdayField = (EditText) view.findViewById(R.id.member_profile_birthday);
        emailField = (EditText) view.findViewById(R.id.member_profile_email);
        phoneView = (TextView) view.findViewById(R.id.member_profile_phone);
        genderField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] genders = getResources().getStringArray(R.array.member_profile_genders);
                MemberzoneSettingShowDialogEvent.Setting setting = new MemberzoneSettingShowDialogEvent.Setting(
                        getString(R.string.member_profile_gender), genders, genderField.getText().toString());
                // The event carries the gender field and this fragment is the option listener, so
                // the choice comes back through onOptionSelected.
                new MemberzoneSettingDialog(getActivity(), new MemberzoneSettingShowDialogEvent(setting, genderField), ProfileFragment.this).show();
            }
        });
        birthdayField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment picker = new DatePickerFragment();
                Bundle arguments = new Bundle();
                // The picker gets the current birthday text under the date extra and gets this
                // fragment as its target.
                arguments.putString("com.torlanix.extra.date", birthdayField.getText().toString());
                picker.setArguments(arguments);
                picker.setTargetFragment(ProfileFragment.this, 0);
                picker.show(getFragmentManager(), "com.torlanix.dialog.datePicker");
            }
        });
        view.findViewById(R.id.member_profile_save).setOnClickListener(new OwnerClickListener(this));
        // The answer comes back through onRequestFinished with request type 7000, where the fields
        // are filled.
        executeRequest(NotifyActionFactory.createVipInfoRequest(428));
        return view;
    }

    @Override
    public void onOptionSelected(MemberzoneSettingShowDialogEvent.Setting info) {
        String[] genders = getResources().getStringArray(R.array.member_profile_genders);
        // Anything but the first entry maps to 2; e.g. with entries [A, B], "A" gives 1 and "B"
        // gives 2.
        gender = info.value.equals(genders[0]) ? 1 : 2;
    }

    void setBirthday(String birthday) {
        birthdayField.setText(birthday);
    }

    /**
     * Saves the form: refused with a message while the name or the birthday is empty.
     */
    void handleClick() {
        // Trimmed so that a name or birthday made only of spaces counts as empty.
        String name = nameField.getText().toString().trim();
        String birthday = birthdayField.getText().toString().trim();
        if (name.isEmpty() || birthday.isEmpty()) {
            Toast.makeText(getActivity(), R.string.member_profile_required, Toast.LENGTH_LONG).show();
            return;
        }
        VipMemberPostData data = new VipMemberPostData();
        // The phone comes from the view that the VIP info filled, not from an editable field.
        data.CellPhone = phoneView.getText().toString();
        data.FullName = name;
        // The numeric gender is sent, not the text shown in genderField.
        data.Gender = gender;
        data.Birthday = birthday;
        data.Email = emailField.getText().toString().trim();
        // A null status or Normal (compared ignoring case) means not yet a VIP and gives 7004; any
        // other status gives 7003.
        String status = vipData.getDatum().getVipMember().getStatusTypeDef();
        boolean isVip = status != null && !MemberStatusType.Normal.type.equalsIgnoreCase(status);
        Request request = new Request(isVip ? 7003 : 7004);
        request.put("com.torlanix.extra.gson.data", data);
        executeRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove both checks and consumes the entry, so answers to requests this fragment did not
        // send, or already handled, are dropped.
        if (!pendingRequests.remove(request)) {
            return;
        }
        if (request.getRequestType() == 7000) {
            vipData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");
            VipMemberDataRoot.VipMemberInfo info = vipData.getDatum().getVipMemberInfo();
            nameField.setText(info.getFullName());
            gender = info.getGender();
            String[] genders = getResources().getStringArray(R.array.member_profile_genders);
            // 1 shows the first entry and 2 the second; any other value leaves the field empty
            // while the number is kept for saving.
            genderField.setText(gender == 1 ? genders[0] : gender == 2 ? genders[1] : "");
            birthdayField.setText(info.Birthday);
            emailField.setText(info.Email);
            phoneView.setText(info.CellPhone);
        } else {
            // Every type other than 7000 is treated as a save answer, and its return code message
            // is shown.
            ReturnCode answer = resultData.getParcelable("com.torlanix.extra.returnCode");
            Toast.makeText(getActivity(), answer.Message, Toast.LENGTH_LONG).show();
            // Only API0001 closes the activity; other codes leave the form open for another try.
            if (ApiCode.API0001.toString().equals(answer.ReturnCode)) {
                getActivity().finish();
            }
        }
    }
}
