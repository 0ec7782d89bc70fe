/*
 * Pairs an optional date child and an optional time child with the ttpFrom and ttpTo attributes;
 * getDate merges the date and time parts into a java.util.Date.
 */
package at.valtetia.app.net.xml.efa;

import java.util.Date;
import java.util.GregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class ItdDateTime {

	@Attribute(required = false)
	private String ttpFrom;

	@Attribute(required = false)
	private String ttpTo;

	@Element(name = "itdDate", required = false)
	private ItdDate itdDate;

	@Element(name = "itdTime", required = false)
	private ItdTime itdTime;

	public ItdDateTime() {
	}

	public ItdDateTime(final String ttpFrom, final String ttpTo, final ItdDate itdDate, final ItdTime itdTime) {
		this.ttpFrom = ttpFrom;
		this.ttpTo = ttpTo;
		this.itdDate = itdDate;
		this.itdTime = itdTime;
	}

	/**
	 * Builds a Date in the device default time zone, on the whole minute. It throws
	 * NullPointerException if the date, the time or any of their parts is missing.
	 */
	public Date getDate() {
		final ItdDate d = getItdDate();
		final ItdTime t = getItdTime();
		// getInstance starts from the current moment, so every relevant field is set explicitly
		// below. The calendar is lenient, so out-of-range parts roll over: for example, day 32 of
		// month 1 becomes February 1.
		final GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		cal.set(GregorianCalendar.YEAR, d.getYear().intValue());
		// Calendar months count from 0, so a month value of 3 is stored as index 2, which is
		// March.
		cal.set(GregorianCalendar.MONTH, d.getMonth().intValue() - 1);
		cal.set(GregorianCalendar.DAY_OF_MONTH, d.getDay().intValue());
		cal.set(GregorianCalendar.HOUR_OF_DAY, t.getHour().intValue());
		cal.set(GregorianCalendar.MINUTE, t.getMinute().intValue());
		// Clearing seconds and milliseconds removes what getInstance carried over from the current
		// time, so equal date-time values give equal Dates.
		cal.set(GregorianCalendar.SECOND, 0);
		cal.set(GregorianCalendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public ItdDate getItdDate() {
		return this.itdDate;
	}

	public ItdTime getItdTime() {
		return this.itdTime;
	}

	public String getTtpFrom() {
		return this.ttpFrom;
	}

	public String getTtpTo() {
		return this.ttpTo;
	}

	public void setItdDate(final ItdDate itdDate) {
		this.itdDate = itdDate;
	}

	public void setItdTime(final ItdTime itdTime) {
		this.itdTime = itdTime;
	}

	public void setTtpFrom(final String ttpFrom) {
		this.ttpFrom = ttpFrom;
	}

	public void setTtpTo(final String ttpTo) {
		this.ttpTo = ttpTo;
	}

}
