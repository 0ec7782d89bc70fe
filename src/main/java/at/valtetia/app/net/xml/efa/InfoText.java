/*
 * Represents an infoText element as four optional text children: content, subtitle, subject and
 * additional text, each null when absent.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "infoText", strict = false)
public class InfoText {

	@Element(name = "content", required = false)
	private String content;

	@Element(name = "subtitle", required = false)
	private String subtitle;

	@Element(name = "subject", required = false)
	private String subject;

	@Element(name = "additionalText", required = false)
	private String additionalText;

	/**
	 * Simple XML needs this constructor to instantiate the class before it injects the parsed
	 * values.
	 */
	public InfoText() {
	}

	/**
	 * Stores the four texts unchanged, nulls included, without going through the parser.
	 */
	public InfoText(final String content, final String subtitle, final String subject,
			final String additionalText) {
		this.content = content;
		this.subtitle = subtitle;
		this.subject = subject;
		this.additionalText = additionalText;
	}

	public String getAdditionalText() {
		return this.additionalText;
	}

	public String getContent() {
		return this.content;
	}

	public String getSubject() {
		return this.subject;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setAdditionalText(final String additionalText) {
		this.additionalText = additionalText;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}

	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

}
