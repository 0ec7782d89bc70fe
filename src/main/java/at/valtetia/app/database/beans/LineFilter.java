/*
 * Per-stop set of filtered lines, stored in the linefilter table with at most one row per stop ID.
 * In memory each entry is a line name joined to its direction by "##"; on disk all entries share
 * the single lineName column, joined by ",,". The vector is not a database field, so prepairForDB
 * must run before a write and prepair after a read, or the stored and in-memory sets drift apart.
 */
package at.valtetia.app.database.beans;

import at.valtetia.app.internal.Line;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

@DatabaseTable(tableName = "linefilter")
public class LineFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String SPLIT = ",,";

	private static final String MORPH = "##";

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String lineName = "";

	@DatabaseField(unique = true)
	private long stopID;

	private Vector<String> mLineNameList = new Vector<String>();

	public static LineFilter createFromStation(Station station) {
		LineFilter result = new LineFilter();
		result.setStopID(station.getStopID());
		return result;
	}

	/**
	 * Adds a line to the filter
	 * 
	 * @see #removeLine(Line)
	 */
	public boolean addLine(Line line) {
		return addFilter(line.name, line.direction);
	}

	/**
	 * Adds the morphed key only when absent, so a duplicate returns false and leaves the list
	 * unchanged.
	 */
	public boolean addFilter(String lineName, String direction) {
		boolean result = false;
		String morphedName = morphName(lineName, direction);
		if (!isLineFiltered(morphedName)) {
			result = mLineNameList.add(morphedName);
		}
		return result;
	}

	/**
	 * Underlines each distinct line name (the part before "##") wherever it occurs in text; a name
	 * shared by several directions is replaced once, e.g. entries "5##A" and "5##B" wrap every "5"
	 * in <u></u> a single time.
	 */
	public String formatLineNumbers(String text) {
		HashMap<String, Boolean> replaced = new HashMap<String, Boolean>();
		if (mLineNameList != null) {
			for (int i = 0; i < mLineNameList.size(); i++) {
				String combinedLine = mLineNameList.get(i);
				if (combinedLine != null) {
					String[] splitten = combinedLine.split(MORPH);
					if (splitten != null) {
						if (splitten.length > 0) {
							String number = splitten[0];
							if (number != null) {
								if (number.length() > 0) {
									if (replaced.get(number) == null || !replaced.get(number)) {
										replaced.put(number, true);
										String replacement = "<u>" + number + "</u>";
										text = text.replace(number, replacement);
									}
								}
							}
						}
					}
				}
			}
		}
		return text;
	}

	public Integer getId() {
		return id;
	}

	public String getLineName() {
		return lineName;
	}

	public int getNumberOfFilteredLines() {
		return mLineNameList.size();
	}

	public long getStopID() {
		return stopID;
	}

	public boolean isFilterFromStation(Station station) {
		boolean result = false;
		if ((station != null) && (station.getStopID() == stopID)) {
			result = true;
		}
		return result;
	}

	public boolean isLineFiltered(Line line) {
		return isLineFiltered(morphName(line.name, line.direction));
	}

	public boolean isLineFiltered(String morphedName) {
		return mLineNameList.contains(morphedName);
	}

	/**
	 * Builds the key: ("5", "Center") gives "5##Center", (null, "Center") gives "Center", and a
	 * null direction returns lineName unchanged, possibly null.
	 */
	public String morphName(String lineName, String direction) {
		if (direction != null) {
			if (lineName != null) {
				lineName += MORPH + direction;
			} else {
				lineName = direction;
			}
		}
		return lineName;
	}

	/**
	 * Appends each non-empty segment of lineName to the list; split drops trailing empty strings,
	 * so the stored "5##A,,8,," yields two entries.
	 */
	public void prepair() {
		String[] entries = lineName.split(SPLIT);
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null) {
					if (entries[i].length() > 0) {
						mLineNameList.add(entries[i]);
					}
				}
			}
		}
	}

	/**
	 * Writes every entry followed by ",,", e.g. [5##A, 8] becomes "5##A,,8,,"; an empty list
	 * stores the empty string.
	 */
	public void prepairForDB() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < mLineNameList.size(); i++) {
			builder.append(mLineNameList.get(i) + SPLIT);
		}
		lineName = builder.toString();
	}

	/**
	 * Removes the specified line from the filter
	 * 
	 * @see #removeFilter(String, String)
	 */
	public boolean removeLine(Line line) {
		return removeFilter(line.name, line.direction);
	}

	/**
	 * Returns true only if the exact morphed key was present; Vector.remove drops its first
	 * occurrence.
	 */
	public boolean removeFilter(String lineName, String direction) {
		return mLineNameList.remove(morphName(lineName, direction));
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setStopID(long stopID) {
		this.stopID = stopID;
	}
}
