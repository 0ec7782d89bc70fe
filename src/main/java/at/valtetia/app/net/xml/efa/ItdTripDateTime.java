/*
 * Holds an itdTripDateTime element read by Simple XML: three optional string attributes and one
 * optional nested itdDateTime, stored and returned without conversion.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="itdTripDateTime", strict=false)
public class ItdTripDateTime 
{ 
	/**
	 * Every attribute is optional, so an absent one leaves its field null; deparr is kept as the
	 * raw text.
	 */
	@Attribute(required=false)
	private String deparr;
	@Attribute(required=false)
	private String ttpFrom;
	@Attribute(required=false)
	private String ttpTo;
	/**
	 * Mapped as a single child, unlike the list in the nested point of ItdStopSeq; when it is
	 * absent, the field stays null.
	 */
	@Element(name="itdDateTime", required=false)
	private ItdDateTime itdDateTime;

	
	public ItdTripDateTime()
	{
		
	}
	
	
	
	public ItdTripDateTime(String deparr, String ttpFrom, String ttpTo,
			ItdDateTime itdDateTime) {
		super();
		this.deparr = deparr;
		this.ttpFrom = ttpFrom;
		this.ttpTo = ttpTo;
		this.itdDateTime = itdDateTime;
	}



	public String getDeparr() {
		return deparr;
	}



	public ItdDateTime getItdDateTime() {
		return itdDateTime;
	}



	public String getTtpFrom() {
		return ttpFrom;
	}



	public String getTtpTo() {
		return ttpTo;
	}



	public void setDeparr(String deparr) {
		this.deparr = deparr;
	}



	public void setItdDateTime(ItdDateTime itdDateTime) {
		this.itdDateTime = itdDateTime;
	}



	public void setTtpFrom(String ttpFrom) {
		this.ttpFrom = ttpFrom;
	}



	public void setTtpTo(String ttpTo) {
		this.ttpTo = ttpTo;
	}
}
