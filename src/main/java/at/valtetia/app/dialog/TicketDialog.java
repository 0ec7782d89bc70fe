/*
 * Shows a ticket dialog with a destination spinner, a ticket-type group and a count group. Every
 * change in either group calls updatePrice, which derives the shown price from
 * AppSettings.getTicketPrice. getTicketDescription turns the same selections into a short text.
 */
package at.valtetia.app.dialog;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import at.valtetia.app.AppSettings;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

public final class TicketDialog extends MessageDialog implements
        RadioGroup.OnCheckedChangeListener {

    private Spinner citySpinner;
    private RadioGroup typeGroup;
    private RadioGroup countGroup;
    private TextView priceView;
    private RadioButton singleRadio;
    private RadioButton oneCountRadio;

    public TicketDialog(final Context context) {
        super(context);

        inflateContent(R.layout.dialog_ticket);
        setIconResource(R.drawable.ic_dialog_ticket);

        setTitle(this.context.getString(R.string.dialog_ticket_title));

        this.citySpinner = (Spinner) findViewById(R.id.to_city_input);
        this.countGroup = (RadioGroup) findViewById(R.id.to_count_group);
        this.priceView = (TextView) findViewById(R.id.to_ticket_price);
        this.typeGroup = (RadioGroup) findViewById(R.id.to_ticket_type_group);
        this.singleRadio = (RadioButton) findViewById(R.id.rb_single);
        this.oneCountRadio = (RadioButton) findViewById(R.id.rb_1);

        // Listeners are registered before check(), so each default selection already triggers
        // updatePrice; the explicit call below then recomputes once both defaults are in place.
        this.countGroup.setOnCheckedChangeListener(this);
        this.countGroup.check(R.id.rb_1);

        this.typeGroup.setOnCheckedChangeListener(this);
        this.typeGroup.check(R.id.rb_single);

        updatePrice();
    }

    /**
     * The base price is doubled for a non-single ticket and doubled again for a count other than
     * one; e.g. a base of 2.5 gives 2.5, 5.0 or 10.0.
     */
    private void updatePrice() {
        float newPrice = AppSettings.getTicketPrice();
        if (!this.singleRadio.isChecked()) {
            newPrice += AppSettings.getTicketPrice();
        }
        if (!this.oneCountRadio.isChecked()) {
            newPrice *= 2.0f;
        }
        // Appends "0" and the euro sign to the float text, so 2.5 becomes "2.50€".
        this.priceView.setText(newPrice + "0\u20ac");
    }

    public final String getTicketDescription() {
        // Gives e.g. "City SINGLE" or "City DAY 2"; the cast requires the spinner's items to be
        // Strings.
        return ((String) this.citySpinner.getSelectedItem()) + " " + (this.singleRadio.isChecked() ? "SINGLE" : "DAY") + (this.oneCountRadio.isChecked() ? "" : " 2");
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        updatePrice();
    }
}
