package at.valtetia.app.internal;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

/**
 * Represents a countdown
 */
public final class Countdown {


	public long createdMillis = -1;
	
	public long targetMillis = -2;

	public int minutes;

	public int count = 0;

	public int remainingMinutes = -2;

	public long offsetMillis = -1;

	public Date targetDate;

	public Calendar targetCalendar;

	public String label;

	public String extraInfo = null;
	
	public String extraDetail = null;

	// indicates if this item should be highlighted
	public boolean highlighted;

	// indicates if this value has expired
	public boolean expired = false;
	
	private Countdown(long createdMillis, long offsetMillis) {
		this.offsetMillis = offsetMillis;
		this.createdMillis = createdMillis;
	}
	
	/**
	 * The int offset is widened to long. The minutes are computed from the clock at creation time
	 * and become stale unless computeMinutes is called again.
	 */
	public static Countdown create(long createdMillis, int offsetMillis, Calendar targetCalendar, String label) {
		Countdown countdown = new Countdown(createdMillis, offsetMillis);
		countdown.targetCalendar = targetCalendar;
		// Must run before computeMinutes, because targetMillis starts at -2, which computeMinutes
		// treats as "never comes".
		countdown.targetMillis = countdown.targetCalendar.getTimeInMillis();
		countdown.minutes = countdown.computeMinutes();
		countdown.label = label;
		
		return countdown;
	}

	/**
	 * Formats the target time as HH:mm
	 */
	public final String formatTime()
	{
		StringBuilder s = null;
		// %tR with a long formats that many epoch millis as 24-hour HH:mm in the default time
		// zone, for example 08:05.
		Formatter fmt = new Formatter();
        String strType = "%tR";
        fmt.format(strType, this.targetMillis);
        s = new StringBuilder(fmt.toString());
        return s.toString();
	}
	
	/**
	 * Computes the remaining minutes until the target date is reached.
	 * 
	 * @return -2: never comes, otherwise minutes till the target time is reached (-1 is reported as 0)
	 */
	public int computeMinutes()
	{
		// not comming
		if (this.targetMillis == -2) {
			this.remainingMinutes = -2;
			return this.remainingMinutes;
		}
		
		// we have to apply the offset difference
		long currentTime = System.currentTimeMillis() + this.offsetMillis; 


		long computedRemainingMinutes = this.targetMillis - currentTime;
		double remainingMinutesDouble = computedRemainingMinutes / 60000d;
		// Rounds to the nearest minute, so 89 999 ms left gives 1.49999 and rounds to 1, while 90
		// 000 ms gives 2.
		this.remainingMinutes = (int) (Math.round(remainingMinutesDouble));
		
		// just to make sure we dont got -1 here -> would be wrong
		if (this.remainingMinutes == -1) {
			// Rounding maps anything from -90 s to -30 s to -1. Only that value is clamped to 0;
			// -2 and below pass through, so -2 can also mean a departure already past and not only
			// "never comes".
			this.remainingMinutes = 0;
		}
		
		return this.remainingMinutes;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Countdown:").append(this.minutes).append(" ").append(this.label);
		return builder.toString();
	}

}
