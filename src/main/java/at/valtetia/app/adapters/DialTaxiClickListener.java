/*
 * Click handler that opens the system dialer with the provider's taxi number as a tel: URI. It
 * then records a TAXI/DIAL analytics event labelled with the stored date.
 */
package at.valtetia.app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Date;

final class DialTaxiClickListener implements View.OnClickListener {
	final TripDetailAdapter owner;
	final Date date;

	DialTaxiClickListener(TripDetailAdapter owner, Date date) {
		this.owner = owner;
		this.date = date;
	}

	@Override
	public final void onClick(View view) {
		Uri num = Uri.parse((new StringBuilder()).append("tel:")
				.append(owner.application.getProvider().getTaxinumber())
				.toString());
		// ACTION_DIAL only fills in the dialer, so the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, num);
		owner.activity.startActivity(intent);
		owner.application.getAnalytics().trackEvent("TAXI", "DIAL", date.toString());
	}
}
