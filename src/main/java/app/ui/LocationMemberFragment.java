/*
 * Shows the member's card. When the view is created it sends request 8000. When that answer comes
 * back with the API0001 return code, the member code is written out and drawn as a Code 128
 * barcode. Only an answer to a request this fragment still has pending is used. The barcode image
 * also gets a click listener built over this fragment.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;

/**
 * The member's card for the store's scanner: the member code and its barcode (Code 128).
 */
public class LocationMemberFragment extends RequestFragment {
    private TextView memberCodeText;
    private ImageView barcodeImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_member, container, false);
        memberCodeText = (TextView) view.findViewById(R.id.location_member_code);
        barcodeImage = (ImageView) view.findViewById(R.id.location_member_barcode);
        barcodeImage.setOnClickListener(new BarcodeLocationClickListener(this));
        // The request is sent on every view creation, so a recreated view reloads the member info.
        executeRequest(new Request(8000));
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // An answer to a request no longer in pendingRequests is skipped entirely.
        if (pendingRequests.remove(request)) {
            LocationWizardMemberInfoRoot memberInfo = resultData.getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
            // Any other return code leaves both the code text and the barcode empty.
            if (ApiCode.API0001.toString().equals(memberInfo.getReturnCode())) {
                String memberCode = memberInfo.getCrmMemberInfo().getMemberCode();
                memberCodeText.setText(memberCode);
                barcodeImage.setImageBitmap(barcode(memberCode));
            }
        }
    }

    private static Bitmap barcode(String code) {
        try {
            // The code is encoded as a 600 by 160 image.
            return QrCodeGenerator.toBitmap(code, BarcodeFormat.CODE_128, 600, 160);
        } catch (WriterException e) {
            // When encoding fails the image view gets null and shows no barcode, while the code
            // text still shows.
            return null;
        }
    }
}
