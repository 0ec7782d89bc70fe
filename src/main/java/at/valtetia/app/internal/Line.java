package at.valtetia.app.internal;

import at.valtetia.app.settings.AppPreferences;
import at.nextstop.basel.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public final class Line {

	public String name;

	public String direction;
	public String directionShort;

	public String description;
	public String operator;
	
	public String type;
	public String note;
	private String platform;

	public int typeId;

	public Vector<Countdown> departures = null;
	
	/**
	 * Returns the icon by the line type
	 * 
	 * @param type
	 * @return
	 */
	public static int iconForType(int type) 
	{
		// -1 is returned for type 0 and for any type not listed, so callers must check for it
		// before using it as a drawable id.
		int icon = -1;
		switch (type) 
		{		
			case 0: break;
			// bus
			case 1: 
				icon = R.drawable.ic_list_bus; 
				break;
			// train
			case 2:
				icon = R.drawable.ic_list_train;
				break;
			// OEBB
			case 3:
				icon = R.drawable.ic_list_oebb;
				break;
			// taxi
			case 4:
				icon = R.drawable.ic_list_taxi;
				break;
			// fussweg
			case 5:
				icon = R.drawable.ic_list_men;
				break;
			// u-bahn
			case 6:
				icon = R.drawable.ic_list_utrain;
				break;
			// seilbahn
			case 7:
				icon = R.drawable.ic_list_cable_car;
				break;
			// Negative types mark trip-list placeholders rather than transport types; -2 matches
			// the waiting-time segments that Journey.fillSegmentData adds.
			case -1:
				icon = R.drawable.ic_trip_searching_for;
				break;
			case -2:
				icon = R.drawable.ic_trip_time;
				break;
		}

		return icon;
	}

	/**
	 * Sort lines by name, type, departure depending on the sort mode in the options menu.
	 * 
	 * See {@link LineNameComparator}, {@link LineTypeComparator} or {@link LineDepartureComparator} for details.
	 * 
	 * @param l The line list to sort
	 */
	public static void sortLines(List<Line> l)
	{
		// Exceptions from a comparator, such as a null name or an inconsistent ordering, are
		// swallowed; the list may then be partly sorted.
		try {
			if(l != null && l.size() > 0) 
			{
				// Only one mode is applied, and mode 2 is checked first. If no mode is set, the
				// list keeps its order.
				if(AppPreferences.isSortMode2()) {
					// sort by line names
					Collections.sort(l, new LineNameComparator());
				} else if(AppPreferences.isSortMode1()) {
					// sort by next departure if any
					Collections.sort(l, new LineDepartureComparator());
				} else if(AppPreferences.isSortMode0()) {
					// sort by type
					Collections.sort(l, new LineTypeComparator());
				}
			}
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	
	/**
	 * Order lines by departure (-1, 0, 1)
	 * If they have departures sorts lines first before comparing.
	 * 
	 * Lines without departures comes behind lines with some.
	 * 
	 * @param l
	 * @return
	 */
	protected int compareDeparture(Line l) {
		// Two lines without departures compare equal.
		if(this.departures == null || this.departures.size() <= 0) {
			return (l.departures == null || l.departures.size() <= 0) ? 0 : -1;
		} else {
			// sort depature
			sortDepartures();
			if(l.departures == null || l.departures.size() <= 0) {
				return 1;
			} else {
				l.sortDepartures();
				Calendar t1 = this.departures.firstElement().targetCalendar;
				Calendar t2 = l.departures.firstElement().targetCalendar;
				
				// calculate diff as millis
				int diff = (int) (t1.getTimeInMillis() - t2.getTimeInMillis());
				if (diff == 0)
				{
					return 0;
				} 
				
				if (diff > 0)
				{
					return 1;
				}
				
				return -1;
			}
		}
	}
	
	/**
	 * Sort the internal departures list by the remaining countdown.
	 */
	public void sortDepartures()
	{
		try {
			Collections.sort(this.departures, new CountdownComparator(this));
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Search for a departure, where departure.targetMillis == dep.targetMillis
	 * 
	 * If this line doesnt have any departures the function will return true
	 * 
	 * @param dep
	 * @return
	 */
	public boolean containsDeparture(Countdown dep) {
		// A null list counts as containing every departure, but an empty list contains none.
		if(this.departures == null) {
			return true;
		}

		for(int i = 0; i < this.departures.size(); i++) {
			Countdown entry = this.departures.get(i);
			if(entry == null) continue;
			// Only targetMillis is compared, so two departures with the same time but different
			// labels count as duplicates. A null dep throws.
			if(entry.targetMillis == dep.targetMillis) {
				return true;
			}
		}

		return false;
	}
	
	
	
	
	
	/**
	 * Equality uses only direction, directionShort, name and type; description, typeId, platform
	 * and departures are ignored. hashCode must use the same four fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Line other = (Line) obj;
		if (direction == null) {
			if (other.direction != null)
				return false;
		} else if (!direction.equals(other.direction))
			return false;
		if (directionShort == null) {
			if (other.directionShort != null)
				return false;
		} else if (!directionShort.equals(other.directionShort))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((direction == null) ? 0 : direction.hashCode());
		result = prime * result + ((directionShort == null) ? 0 : directionShort.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Line [line=" + name + ", direction=" + direction + ", description=" + description + ", type=" + type
				+ ", typeid=" + typeId + ", directionshort=" + directionShort + ", plattform=" + platform
				+ ", departures=" + departures + "]";
	}
}
