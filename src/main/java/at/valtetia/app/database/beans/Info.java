/*
 * ORMLite-mapped row of the infos table holding one message: its type code, provider, affected
 * lines, texts, time span, link and read/deleted flags. Identity rests on serverid and title, so
 * equals and hashCode ignore the generated id. getInternalTypeImageResource picks the display icon
 * from the type code. isAvailable combines the deleted flag with the time rules in isUrgent.
 */
package at.valtetia.app.database.beans;

import at.nextstop.basel.R;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "infos")
public class Info implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Type codes stored in type; getInternalTypeImageResource maps each to a drawable, and any
	 * other value keeps the general icon.
	 */
	public static final int INTERNAL_INFO_TYPE_LINE = 100;
	public static final int INTERNAL_INFO_TYPE_TRAFFIC = 200;
	public static final int INTERNAL_INFO_TYPE_STATION = 300;
	public static final int INTERNAL_INFO_TYPE_GENERAL = 400;
	public static final int INTERNAL_INFO_TYPE_TICKET_CONTROL = 500;
	public static final int INTERNAL_INFO_TYPE_MAINTENANCE = 600;
	public static final int INTERNAL_INFO_TYPE_BROKEN_ELEVATOR = 700;
	
	/**
	 * Constant name for provider id
	 */
	public static final String PROVIDER_ID = "providerid";
	
	
	@DatabaseField(generatedId = true)
	private Integer id;
	
	/**
	 * Unique column, so storing a second row with the same server id fails at the database; equals
	 * and hashCode also key on it.
	 */
	@DatabaseField(unique = true)
	private String serverid;
	
	@DatabaseField
	private Integer type;
	
	@DatabaseField
	private Integer providerid;
	
	@DatabaseField
	private String affectedlines;
	
	@DatabaseField
	private String title;
	
	@DatabaseField
	private String subtitle;
	
	@DatabaseField
	private String message;
	
	@DatabaseField
	private Date creationtime;
	
	@DatabaseField
	private Date start;
	
	@DatabaseField
	private Date end;
	
	@DatabaseField
	private String url;
	
	@DatabaseField
	private Boolean read;
	
	/**
	 * Starts false for new objects; isAvailable still treats a null loaded value as not deleted.
	 */
	@DatabaseField
	private Boolean deleted = false;

	/**
	 * Two infos are equal when both serverid and title match, with null equal only to null; id and
	 * all other fields are ignored, matching hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		Info other = (Info) o;
		if (serverid == null) {
			if (other.serverid != null)
				return false;
		} else if (!serverid.equals(other.serverid))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		return true;
	}

	public String getAffectedlines() {
		return affectedlines;
	}

	public Date getCreationtime() {
		return creationtime;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public Date getEnd() {
		return end;
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Starts from the general icon and overrides it per known type; a null or unknown type, and
	 * the general type, keep that default. The line and station types share the station icon.
	 */
	public int getInternalTypeImageResource() {
		int result = R.drawable.ic_menu_info_general;
		if (type != null) {
			switch (type) {
			case INTERNAL_INFO_TYPE_LINE:
				result = R.drawable.ic_menu_info_station;
				break;
			case INTERNAL_INFO_TYPE_TRAFFIC:
				result = R.drawable.ic_menu_route;
				break;
			case INTERNAL_INFO_TYPE_STATION:
				result = R.drawable.ic_menu_info_station;
				break;
			case INTERNAL_INFO_TYPE_GENERAL:
				break;
			case INTERNAL_INFO_TYPE_MAINTENANCE:
				result = R.drawable.ic_menu_info_maintenance;
				break;
			case INTERNAL_INFO_TYPE_BROKEN_ELEVATOR:
				result = R.drawable.ic_menu_info_elevator;
				break;
			case INTERNAL_INFO_TYPE_TICKET_CONTROL:
				result = R.drawable.ic_menu_ticketd;
				break;
			}
		}
		return result;
	}

	public String getMessage() {
		return message;
	}

	public Integer getProviderid() {
		return providerid;
	}

	public Boolean getRead() {
		return read;
	}

	public String getServerid() {
		return serverid;
	}

	public Date getStart() {
		return start;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public Integer getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasTime() {
		return (getStart() != null) || (getEnd() != null);
	}

	/**
	 * Combines the same two fields equals compares, so equal infos hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((serverid == null) ? 0 : serverid.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	/**
	 * True only while not flagged deleted (null counts as not deleted) and still urgent by
	 * isUrgent's time rules.
	 */
	public boolean isAvailable() {
		return ((getDeleted() == null) || !getDeleted()) && isUrgent();
	}
	
	/**
	 * With an end time, stays urgent until that moment passes, e.g. an end one hour ahead gives
	 * true and one a second ago gives false. Without an end, it is urgent only if creationtime is
	 * set and not earlier than the current clock.
	 */
	public boolean isUrgent() {
		boolean result = true;
		if (getEnd() != null) {
			if (getEnd().getTime() < System.currentTimeMillis()) {
				result = false;
			}
		} else if ((getCreationtime() == null) || (getCreationtime().getTime() < System.currentTimeMillis())) {
			result = false;
		}
		return result;
	}

	public void setAffectedlines(String affectedlines) {
		this.affectedlines = affectedlines;
	}

	public void setCreationtime(Date creationtime) {
		this.creationtime = creationtime;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setProviderid(Integer providerid) {
		this.providerid = providerid;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
