/*
 * Binds a pay type's name and its selected state to the shared item layout. A tap on the whole
 * item reports the item's position to the owner's listener, and the owner decides what changes.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A pay type item of PayTypeListView other than the card ones: its name and whether it is picked;
 * a tap picks it.
 */
public final class GeneralPayItemView extends PaymentItemView {
    private final PayTypeListView owner;
    private final RadioButton radioButton;
    private final TextView displayNameText;

    public GeneralPayItemView(PayTypeListView owner, Context context) {
        super(context);
        this.owner = owner;
        View rootView = LayoutInflater.from(context).inflate(R.layout.credit_card_pay_item_view, this, true);
        radioButton = (RadioButton) rootView.findViewById(R.id.credit_card_pay_item_radio_button);
        displayNameText = (TextView) rootView.findViewById(R.id.credit_card_pay_item_display_name_text_view);
        // The radio button is not clickable, so taps reach the item's own listener, and the
        // checked state comes only from the data passed to setupData.
        radioButton.setClickable(false);
    }

    @Override
    public void setupData(final int l, PayTypeItem payTypeItem) {
        radioButton.setChecked(payTypeItem.isSelected);
        displayNameText.setText(payTypeItem.payType.getDisplayName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner.checkoutItemClickListener != null) {
                    // The position is passed through onItemRemoved; if the owner has no listener
                    // set, the tap does nothing.
                    owner.checkoutItemClickListener.onItemRemoved(l);
                }
            }
        });
    }
}
