/*
 * Sends a plain-text email through the SendGrid HTTP API. It builds a Mail from the configured
 * sender and the DTO's recipient, subject and body, then posts it to the mail/send endpoint. A
 * status of 400 or above, or an IOException from the call, becomes an IntegrationException that
 * carries the response body or the exception message.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.EmailMessageDTO;
import br.com.valvoto.bhlegal.app.services.exceptions.IntegrationException;

import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;
import com.sendgrid.SendGrid;
import com.sendgrid.helpers.mail.Mail;
import com.sendgrid.helpers.mail.objects.Content;
import com.sendgrid.helpers.mail.objects.Email;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;

public class SendGridEmailService implements EmailService {

	@Value("${sendgrid.api-key}")
	private String apiKey;

	// vazio: api.sendgrid.com; preenchido: host:porta falando http (modo de teste do sendgrid-java)
	@Value("${sendgrid.host:}")
	private String host;

	@Value("${email.sender}")
	private String sender;

	@Override
	public void sendPlainTextEmail(EmailMessageDTO dto) {
		// The second argument turns on the library's test mode only when a host is configured. The
		// empty default of the property keeps host non-null, so isBlank is safe to call here.
		SendGrid sendGrid = new SendGrid(apiKey, !host.isBlank());
		if (!host.isBlank()) {
			sendGrid.setHost(host);
		}
		// A new client and Mail are built on every call; nothing is shared between sends.
		Mail mail = new Mail(new Email(sender), dto.getSubject(), new Email(dto.getTo()), new Content("text/plain", dto.getBody()));
		try {
			Request request = new Request();
			request.setMethod(Method.POST);
			request.setEndpoint("mail/send");
			request.setBody(mail.build());
			Response response = sendGrid.api(request);
			// Statuses below 400 count as success. On failure the response body is kept so the
			// API's reason reaches the caller.
			if (response.getStatusCode() >= 400) {
				throw new IntegrationException("Erro ao enviar email", response.getBody());
			}
		}
		catch (IOException e) {
			throw new IntegrationException("Erro ao enviar email", e.getMessage());
		}
	}

}
