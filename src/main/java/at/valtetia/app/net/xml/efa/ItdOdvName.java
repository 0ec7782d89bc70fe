/*
 * Maps itdOdvName: method and state attributes, an optional itdMessage child, an optional
 * odvNameInput child and any number of odvNameElem children collected into a list. There is no
 * explicit constructor, so Java's implicit no-argument one is what Simple XML uses to create it,
 * and all values arrive through field binding or the setters.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdOdvName", strict = false)
public class ItdOdvName {

	@Element(name = "itdMessage", required = false)
	private ItdMessage itdMessage;

	@Attribute(required = false)
	private String method;

	/**
	 * The odvNameElem entries sit directly under itdOdvName with no wrapper, because the list is
	 * inline.
	 */
	@ElementList(entry = "odvNameElem", inline = true, required = false)
	private List<OdvNameElem> odvNameElements;

	@Element(name = "odvNameInput", required = false)
	private OdvNameInput odvNameInput;

	@Attribute(required = false)
	private String state;

	public ItdMessage getItdMessage() {
		return itdMessage;
	}

	public String getMethod() {
		return method;
	}

	public List<OdvNameElem> getOdvNameElements() {
		return odvNameElements;
	}

	public OdvNameInput getOdvNameInput() {
		return odvNameInput;
	}

	public String getState() {
		return state;
	}

	public void setItdMessage(ItdMessage itdMessage) {
		this.itdMessage = itdMessage;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setOdvNameElements(List<OdvNameElem> odvNameElements) {
		this.odvNameElements = odvNameElements;
	}

	public void setOdvNameInput(OdvNameInput odvNameInput) {
		this.odvNameInput = odvNameInput;
	}

	public void setState(String state) {
		this.state = state;
	}

}
