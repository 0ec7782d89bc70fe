package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.Calendar;
import java.util.Locale;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A time as HAFAS writes it: a day offset and a clock time, such as "00d10:05:00" or "01d00:42:00".
 */
@Root(name = "Time", strict = false)
public class Time {

	@Text(required = false)
	private String time;

	public Time() {
	}

	/**
	 * "01d00:42:00" splits on d and colons into 01, 00, 42, 00: days, hours, minutes, seconds.
	 * Null text or fewer parts throws.
	 */
	private int part(int index) {
		String[] parts = this.time.trim().split("[d:]");
		return Integer.parseInt(parts[index]);
	}

	private long offsetMillis() {
		// "01d00:42:00" gives ((1*24+0)*60+42)*60*1000 = 88,920,000 ms; 24L keeps the arithmetic
		// in long.
		return (((part(0) * 24L + part(1)) * 60 + part(2)) * 60 + part(3)) * 1000;
	}

	/**
	 * The time as an amount since the epoch (UTC): a duration of "00d00:42:00" gives 42 minutes.
	 */
	public java.util.Date getTime() {
		return new java.util.Date(offsetMillis());
	}

	/**
	 * The time as a duration text, "1 h 5 min", or "42 min" below one hour.
	 */
	public String getTimeInHours() {
		// Seconds are dropped: 65 minutes gives "1 h 5 min".
		long minutes = offsetMillis() / 60000;
		if (minutes < 60) {
			return String.format(Locale.getDefault(), "%d min", minutes);
		}
		return String.format(Locale.getDefault(), "%d h %d min", minutes / 60, minutes % 60);
	}

	/**
	 * The time on the given day: the day offset is added to the base date.
	 */
	public long getTimeInMillis(Calendar base) {
		// Changes the given calendar in place. The clock time is set first, then the day offset is
		// added.
		base.set(Calendar.HOUR_OF_DAY, part(1));
		base.set(Calendar.MINUTE, part(2));
		base.set(Calendar.SECOND, part(3));
		base.set(Calendar.MILLISECOND, 0);
		base.add(Calendar.DAY_OF_MONTH, part(0));
		return base.getTimeInMillis();
	}
}
