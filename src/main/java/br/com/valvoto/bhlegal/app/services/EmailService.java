package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.EmailMessageDTO;

/**
 * Abstraction for sending email. Implementations choose the transport.
 */
public interface EmailService {
	
	void sendPlainTextEmail(EmailMessageDTO mail);
	
}
