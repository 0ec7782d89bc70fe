/*
 * Stores one trip search as an ORMLite row in the "triphistory" table. Each of the two endpoints,
 * start and stop, has an id, a name, integer coordinates and a type code saying which of these
 * describes it. The search options, the schedule time, the last-used time and a favorite flag sit
 * alongside the endpoints. equals and hashCode look only at the row id, the provider and the
 * endpoint fields, while compareTo orders trips by schedule time alone. getDialogString and the
 * coordinate-string methods turn the stored endpoint data into display text and search text.
 */
package at.valtetia.app.database.beans;

import android.annotation.SuppressLint;
import android.content.Context;

import at.nextstop.basel.R;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@DatabaseTable(tableName = "triphistory")
public class TripHistory implements Serializable, Comparable<TripHistory> {
    /**
     * Type codes for startType and stopType, read by getDialogString; TYPE_UNAVAILABLE is the
     * default and marks an endpoint that has not been set.
     */
    public static final int TYPE_UNAVAILABLE = -1;
    public static final int TYPE_ID = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_POSITION = 3;
    /**
     * Column name of providerId, kept as a constant so the annotation and any code naming the
     * column use the same string.
     */
    public static final String PROVIDER_ID = "providerid";
    private static final long serialVersionUID = 1L;
    /**
     * Nullable so that an unset provider can be told apart; getProviderId reports null as -1.
     */
    @DatabaseField(columnName = PROVIDER_ID)
    private Integer providerId;
    @DatabaseField
    private boolean isFavorite;
    @DatabaseField
    private String startID;
    @DatabaseField
    private String startName;
    /**
     * Coordinates are stored as integers; the ...Grad getters divide them by 1,000,000 to get
     * degrees.
     */
    @DatabaseField
    private int startLatitude;
    @DatabaseField
    private int startLongitude;
    @DatabaseField
    private int startType = TYPE_UNAVAILABLE;
    @DatabaseField
    private String stopID;
    @DatabaseField
    private String stopName;
    @DatabaseField
    private int stopLatitude;
    @DatabaseField
    private int stopLongitude;
    @DatabaseField
    private int stopType = TYPE_UNAVAILABLE;
    /**
     * ORMLite assigns this on insert, so it stays null on a trip that has not been saved yet.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    /**
     * Defaults to the time the object is built, in epoch milliseconds; takeSettings can overwrite
     * it.
     */
    @DatabaseField
    private long lastTime = System.currentTimeMillis();
    @DatabaseField
    private boolean isTimeDeparture = true;
    @DatabaseField
    private boolean isFoot = true;
    @DatabaseField
    private boolean isFastest = true;
    /**
     * The only key used by compareTo.
     */
    @DatabaseField
    private long scheduleTime;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public TripHistory() {

    }

    public TripHistory(int providerId) {
        this();
        this.providerId = providerId;
    }

    /**
     * Formats with English symbols and exactly five fraction digits, e.g. 47.558 gives "47.55800"
     * and 7.5886 gives "7.58860".
     */
    @SuppressLint("NewApi")
    public static String getPositionAsString(double position) {
        DecimalFormat df = new DecimalFormat();
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        df.setMaximumFractionDigits(5);
        df.setMinimumFractionDigits(5);
        return df.format(position).replace(",", ".");
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Sorts ascending by scheduleTime, comparing with < and == rather than subtracting, so a large
     * gap between two long values cannot overflow an int result.
     */
    @Override
    public int compareTo(TripHistory other) {
        if (this.scheduleTime < other.scheduleTime)
            return -1;
        return this.scheduleTime == other.scheduleTime ? 0 : 1;
    }

    /**
     * Compares id, providerId and the five start and five stop fields; search options, times and
     * the favorite flag are ignored, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TripHistory other = (TripHistory) obj;
        // Each nullable field is compared so that two nulls count as equal and a null never equals
        // a non-null value.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (providerId == null) {
            if (other.providerId != null)
                return false;
        } else if (!providerId.equals(other.providerId))
            return false;
        if (startID == null) {
            if (other.startID != null)
                return false;
        } else if (!startID.equals(other.startID))
            return false;
        if (startLatitude != other.startLatitude)
            return false;
        if (startLongitude != other.startLongitude)
            return false;
        if (startName == null) {
            if (other.startName != null)
                return false;
        } else if (!startName.equals(other.startName))
            return false;
        if (startType != other.startType)
            return false;
        if (stopID == null) {
            if (other.stopID != null)
                return false;
        } else if (!stopID.equals(other.stopID))
            return false;
        if (stopLatitude != other.stopLatitude)
            return false;
        if (stopLongitude != other.stopLongitude)
            return false;
        if (stopName == null) {
            if (other.stopName != null)
                return false;
        } else if (!stopName.equals(other.stopName))
            return false;
        if (stopType != other.stopType)
            return false;
        return true;
    }

    /**
     * Builds "start - stop", e.g. a NAME start "A" and a POSITION stop at 47558000/7588600 give "A
     * - 47558000:7588600".
     */
    public String getDialogString() {
        StringBuilder s = new StringBuilder();
        switch (getStartType()) {
            // Only the start is checked for this code: a missing stop still produces text.
            case TYPE_UNAVAILABLE:
                // without a start the whole string is just a dash
                return "-";

            case TYPE_ID:
            case TYPE_NAME:
                s.append(this.getStartName());
                break;

            case TYPE_POSITION:
                // Shows the raw stored integers, not degrees.
                s.append(this.getStartLatitude() + ":" + this.getStartLongitude());
                break;

        }

        s.append(" - ");

        // TYPE_UNAVAILABLE and unknown codes have no case here, so such a stop leaves the text
        // ending in " - ".
        switch (getStopType()) {
            case TYPE_ID:
            case TYPE_NAME:
                s.append(this.getStopName());
                break;

            case TYPE_POSITION:
                s.append(this.getStopLatitude() + ":" + this.getStopLongitude());
                break;

        }

        return s.toString();
    }

    public Integer getId() {
        return id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getProviderId() {
        // Unboxing a null Integer would throw, so null is mapped to -1 here.
        return providerId == null ? -1 : providerId;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    // longitude comes before latitude
    public String getStartCoordinateString(Context context) {
        // Longitude 7588600 and latitude 47558000 give "7.58860:47.55800:WGS84[DD.ddddd]:"
        // followed by the localized start label; context must not be null.
        return getPositionAsString(this.getStartLongitudeGrad()) + ":" + getPositionAsString(this.getStartLatitudeGrad()) + ":WGS84[DD.ddddd]:" + context.getString(R.string.trip_search_start);

    }

    public String getStartID() {
        return startID;
    }

    public int getStartLatitude() {
        return startLatitude;
    }

    public double getStartLatitudeGrad() {
        // Converts to degrees, e.g. 47558000 becomes 47.558.
        return (double) getStartLatitude() / 1000000.0;
    }

    public int getStartLongitude() {
        return startLongitude;
    }

    public double getStartLongitudeGrad() {
        return (double) getStartLongitude() / 1000000.0;
    }

    public String getStartName() {

        return startName;
    }

    public int getStartType() {
        return startType;
    }

    // longitude comes before latitude
    public String getStopCoordinateString(Context context) {
        // Same layout as getStartCoordinateString, ending with the localized destination label.
        return getPositionAsString(this.getStopLongitudeGrad()) + ":" + getPositionAsString(this.getStopLatitudeGrad()) + ":WGS84[DD.ddddd]:" + context.getString(R.string.trip_search_destination);
    }

    public String getStopID() {
        return stopID;
    }

    public int getStopLatitude() {
        return stopLatitude;
    }

    public double getStopLatitudeGrad() {
        return (double) getStopLatitude() / 1000000.0;
    }

    public int getStopLongitude() {
        return stopLongitude;
    }

    public double getStopLongitudeGrad() {
        return (double) getStopLongitude() / 1000000.0;
    }

    public String getStopName() {
        return stopName;
    }

    public int getStopType() {
        return stopType;
    }

    /**
     * Mixes the same fields as equals, so equal trips hash alike; a field added to one method must
     * be added to the other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((providerId == null) ? 0 : providerId.hashCode());
        result = prime * result + ((startID == null) ? 0 : startID.hashCode());
        result = prime * result + startLatitude;
        result = prime * result + startLongitude;
        result = prime * result + ((startName == null) ? 0 : startName.hashCode());
        result = prime * result + startType;
        result = prime * result + ((stopID == null) ? 0 : stopID.hashCode());
        result = prime * result + stopLatitude;
        result = prime * result + stopLongitude;
        result = prime * result + ((stopName == null) ? 0 : stopName.hashCode());
        result = prime * result + stopType;
        return result;
    }

    public boolean isFastest() {
        return isFastest;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isFoot() {
        return isFoot;
    }

    public boolean isTimeDeparture() {
        return isTimeDeparture;
    }

    public void setFastest(boolean isFastest) {
        this.isFastest = isFastest;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setStartID(String startID) {
        this.startID = startID;
    }

    public void setStartLatitude(int startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(int originLongitude) {
        this.startLongitude = originLongitude;
    }

    public void setStartName(String originName) {
        this.startName = originName;
    }

    public void setStartType(int originType) {
        this.startType = originType;
    }

    public void setStopID(String destinationID) {
        this.stopID = destinationID;
    }

    public void setStopLatitude(int destinationLatitude) {
        this.stopLatitude = destinationLatitude;
    }

    public void setStopLongitude(int destinationLongitude) {
        this.stopLongitude = destinationLongitude;
    }

    public void setStopName(String destinationName) {
        this.stopName = destinationName;
    }

    public void setStopType(int destinationType) {
        this.stopType = destinationType;
    }

    public void setTimeDeparture(boolean isTimeDeparture) {
        this.isTimeDeparture = isTimeDeparture;
    }

    /**
     * Swaps all five endpoint fields; options, times, id and provider stay, and calling it twice
     * restores the original order.
     */
    public void switchStartStop() {
        String nameBak = this.startName;
        String idBak = this.startID;
        Integer latitudeBak = this.startLatitude;
        Integer longitudeBak = this.startLongitude;
        Integer typeBak = this.startType;

        this.startName = this.stopName;
        this.startID = this.stopID;
        this.startLatitude = this.stopLatitude;
        this.startLongitude = this.stopLongitude;
        this.startType = this.stopType;

        this.stopName = nameBak;
        this.stopID = idBak;
        this.stopLatitude = latitudeBak;
        this.stopLongitude = longitudeBak;
        this.stopType = typeBak;

    }

    /**
     * Copies only the time and option settings, leaving the endpoints, id, provider and favorite
     * flag untouched; a null lastTrip throws NullPointerException.
     */
    public void takeSettings(TripHistory lastTrip) {
        this.setLastTime(lastTrip.getLastTime());
        this.setFastest(lastTrip.isFastest);
        this.setFoot(lastTrip.isFoot);
        this.setScheduleTime(lastTrip.getScheduleTime());
        this.setTimeDeparture(lastTrip.isTimeDeparture);
    }
}
