package at.valtetia.app.internal;

import android.content.Context;
import android.text.format.DateFormat;

import at.valtetia.app.database.beans.Station;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains trip data of a {@link Station} (time)
 */
public final class TripPoint {
	public Date time;
	public Station station;
	
	@Override
	public String toString() {
		return "TripPoint [DATE=" + time + ", STATION=" + station + "]";
	}
	
	/**
	 * Converts {@link TripPoint#time} to a date string with format:
	 * EE dd. MMM yyyy
	 * 
	 * @return
	 */
	public final String formatDate()
	{
		String date = "";
		if(time != null) {
			// FORMAT: Wed 17. Okt 2012
			SimpleDateFormat printFormat = new SimpleDateFormat("EE dd. MMM yyyy", Locale.getDefault());
			date = printFormat.format(this.time);
		}
		return date;
	}
	
	/**
	 * Converts {@link TripPoint#time} to a date string with format:
	 * 
	 * HH:mm                  -> European style (24-hour)
	 * 
	 * OR
	 * 
	 * hh:mm a				-> American style (12-hour)  
	 * 
	 * depending wether the android device has 24-hours enabled or not
	 * @param ctx
	 * @return
	 */
	public final String formatTime(Context ctx)
	{
		String time = "";
		if(this.time != null) {
			// FORMAT: 08:10
			SimpleDateFormat printFormat = null;

			// Follows the device's 12/24-hour setting, so the same time can give "08:10 PM" or
			// "20:10".
			boolean is24h = DateFormat.is24HourFormat(ctx);
			if(!is24h) {
				// 12 hours
				printFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
			} else {
				// 24 hours
				printFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			}

			time = printFormat.format(this.time);
		}
		return time;
	}

}
