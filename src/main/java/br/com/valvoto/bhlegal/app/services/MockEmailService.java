/*
 * Implements EmailService by writing the recipient and body to the info log instead of sending
 * anything.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.EmailMessageDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MockEmailService implements EmailService{

    private Logger LOG = LoggerFactory.getLogger(MockEmailService.class);

    @Override
    public void sendPlainTextEmail(EmailMessageDTO dto) {
        LOG.info("Email sent to: " + dto.getTo() + ", Message: \n" + dto.getBody());
    }
    
}
