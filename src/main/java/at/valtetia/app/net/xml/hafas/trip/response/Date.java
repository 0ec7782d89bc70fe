package at.valtetia.app.net.xml.hafas.trip.response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Holds the raw date text; parsing is deferred until getDate() is called.
 */
@Root(name = "Date", strict = false)
public class Date {
	@Text(required = false)
	private String date;

	
	public java.util.Date getDate() {
		// Expects a compact form such as "20240131" (year, month, day); a new formatter is made on
		// each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// An element without text has no date.
		if (date == null) {
			return null;
		}
		try {
			return df.parse(date);
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		// Reached without a date or after a ParseException; callers must handle null.
		return null;
	}
	
	public String getDateString() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	
}
