/*
 * Maps a Journey element of a ConSection to a JHandle, a JourneyAttributeList and a PassList whose
 * BasicStop entries list the stops in document order. Any of the three is null when absent, and
 * the handle's accessors are getjHandle and setjHandle.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Journey", strict = false)
public class Journey {
	@Element(name = "JHandle", required = false)
	private JHandle jHandle;
	@Element(name = "JourneyAttributeList", required = false)
	private JourneyAttributeList journeyAttributeList;
	@Element(name = "PassList", required = false)
	private PassList passList;
	
	public JourneyAttributeList getJourneyAttributeList() {
		return journeyAttributeList;
	}
	public PassList getPassList() {
		return passList;
	}
	public JHandle getjHandle() {
		return jHandle;
	}
	public void setJourneyAttributeList(JourneyAttributeList journeyAttributeList) {
		this.journeyAttributeList = journeyAttributeList;
	}
	public void setPassList(PassList passList) {
		this.passList = passList;
	}
	public void setjHandle(JHandle jHandle) {
		this.jHandle = jHandle;
	}	
}
