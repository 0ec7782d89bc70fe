/*
 * ORMLite row of the providers table describing one data provider: its server endpoints, API
 * settings, type code and a stored position. The type field holds one of the TYPE_ codes. Besides
 * the stored columns it carries an unpersisted distanceToProvder, which callers set before
 * ordering providers with compareTo. The stored serverurl can hold a primary and a backup address
 * separated by ";", which getServerurl and getServerBackupUrl split apart.
 */
package at.valtetia.app.database.beans;

import at.valtetia.app.internal.GeoCoordinate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "providers")
public class Provider implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_EFA = 1;

	public static final int TYPE_VDV453 = 2;

	public static final int TYPE_HAFAS = 3;
	
	public static final int TYPE_WIENER_LINIEN = 4;

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String name;

	@DatabaseField
	private String shortname;

	@DatabaseField
	private String serverurl;

	@DatabaseField
	private String company;

	@DatabaseField
	private Integer type;

	@DatabaseField
	private Boolean realtime;

	@DatabaseField
	private Integer latitude;
	
	@DatabaseField
	private Integer longitude;

	@DatabaseField
	private String taxinumber;

	@DatabaseField
	private String smsticketnumber;

	@DatabaseField
	private String plan;

	@DatabaseField
	private Boolean notification;

	@DatabaseField
	private Boolean visible;

	@DatabaseField
	private String query;

	@DatabaseField
	private String realtimeapi;

	@DatabaseField
	private String key;

	@DatabaseField
	private String encoding;

	@DatabaseField
	private String database;
	
	/**
	 * Not a database field, so it resets to Double.MAX_VALUE on load; a provider whose distance
	 * was never set therefore sorts after every measured one.
	 */
	private double distanceToProvder = Double.MAX_VALUE;

	/**
	 * Orders by ascending distance, returning -1, 0 or 1; equal distances, including two unset
	 * ones, compare as 0. This ordering is independent of equals, which looks at id and name.
	 */
	public int compareTo(Provider another) {
		int result = 0;
		if (distanceToProvder < another.distanceToProvder) {
			result = -1;
		} else if (distanceToProvder > another.distanceToProvder) {
			result = 1;
		}
		return result;
	}

	/**
	 * Equality rests on id and name only, null matching null; a new provider has a null generated
	 * id until it is stored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		Provider other = (Provider) o;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String getCompany() {
		return company;
	}

	public String getDatabase() {
		return database;
	}

	public double getDistanceToProvder() {
		return distanceToProvder;
	}

	public String getEncoding() {
		return encoding;
	}

	public Integer getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public Integer getLatitude() {
		return latitude;
	}
	
	public GeoCoordinate getLocation() {
		return new GeoCoordinate(latitude, longitude);
	}

	public Integer getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public Boolean getNotification() {
		return notification;
	}

	public String getPlan() {
		return plan;
	}

	public String getQuery() {
		return query;
	}

	public Boolean getRealtime() {
		return realtime;
	}

	public String getRealtimeapi() {
		return realtimeapi;
	}
	
	/**
	 * Returns the text after the first ";", e.g. "a;b" gives "b"; with no ";" the whole value is
	 * returned. A null value, or one like "a;" whose split yields a single part, throws inside the
	 * try, the trace is printed, and the unchanged field comes back.
	 */
	public String getServerBackupUrl() {
		String url = serverurl;
		try {
			if (url.contains(";")) {
				url = url.split(";")[1];
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * Returns the text before the first ";", so "a;b" gives "a" and a plain "a" is returned as is;
	 * a null field throws inside contains, the trace is printed, and null comes back.
	 */
	public String getServerurl() {
		String url = serverurl;
		try {
			if (url.contains(";")) {
				url = url.split(";")[0];	
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}

	public String getShortname() {
		return shortname;
	}

	public String getSmsticketnumber() {
		return smsticketnumber;
	}

	public String getTaxinumber() {
		return taxinumber;
	}

	public Integer getType() {
		return type;
	}

	public Boolean getVisible() {
		return visible;
	}

	/**
	 * Hashes the same id and name fields that equals compares, so equal providers hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * True for any non-null number other than "-1", which this method treats as no SMS ticket.
	 */
	public boolean isSMSTicketAvailable() {
		boolean result = false;
		if ((smsticketnumber != null) && !smsticketnumber.equalsIgnoreCase("-1")) {
			result = true;
		}
		return result;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public void setDistanceToProvder(double distanceToProvder) {
		this.distanceToProvder = distanceToProvder;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLatitude(Integer latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Integer longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotification(Boolean notification) {
		this.notification = notification;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setRealtime(Boolean realtime) {
		this.realtime = realtime;
	}

	public void setRealtimeapi(String realtimeapi) {
		this.realtimeapi = realtimeapi;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setSmsticketnumber(String smsticketnumber) {
		this.smsticketnumber = smsticketnumber;
	}

	public void setTaxinumber(String taxinumber) {
		this.taxinumber = taxinumber;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}
}
