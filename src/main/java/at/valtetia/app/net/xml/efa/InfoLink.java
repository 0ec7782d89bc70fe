/*
 * Binds an info link's image, text, URL, parameter list and nested infoText children, each
 * optional and null when missing.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;

public class InfoLink {

	@Element(name = "infoLinkImage", required = false)
	private String infoLinkImage;

	@Element(name = "infoLinkText", required = false)
	private String infoLinkText;

	@Element(name = "paramList", required = false)
	private ParamList paramList;

	@Element(name = "infoLinkURL", required = false)
	private String infoLinkURL;

	@Element(name = "infoText", required = false)
	private InfoText infoText;

	public InfoLink() {
	}

	/**
	 * Sets only the URL and the info text, leaving the image, link text and parameter list null.
	 */
	public InfoLink(final String infoLinkURL, final InfoText infoText) {
		this.infoLinkURL = infoLinkURL;
		this.infoText = infoText;
	}

	public String getInfoLinkText() {
		return this.infoLinkText;
	}

	public String getInfoLinkURL() {
		return this.infoLinkURL;
	}

	public InfoText getInfoText() {
		return this.infoText;
	}

	public ParamList getParamList() {
		return this.paramList;
	}

	public void setInfoLinkText(final String infoLinkText) {
		this.infoLinkText = infoLinkText;
	}

	public void setInfoLinkURL(final String infoLinkURL) {
		this.infoLinkURL = infoLinkURL;
	}

	public void setInfoText(final InfoText infoText) {
		this.infoText = infoText;
	}

	public void setParamList(final ParamList paramList) {
		this.paramList = paramList;
	}

}
