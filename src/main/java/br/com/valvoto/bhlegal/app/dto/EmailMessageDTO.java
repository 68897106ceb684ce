/*
 * Holds the recipient, subject and body of one email message, with no validation. The
 * three-argument constructor fills all fields at once, and the empty constructor with setters
 * serves JSON binding.
 */
package br.com.valvoto.bhlegal.app.dto;

public class EmailMessageDTO {

	private String to;
	private String subject;
	private String body;

	public EmailMessageDTO() {
	}

	public EmailMessageDTO(String to, String subject, String body) {
		this.to = to;
		this.subject = subject;
		this.body = body;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
