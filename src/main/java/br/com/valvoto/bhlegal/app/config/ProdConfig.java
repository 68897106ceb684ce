/*
 * Only under the prod profile, registers SendGridEmailService as the EmailService bean, so any
 * injection point typed to the interface receives this implementation.
 */
package br.com.valvoto.bhlegal.app.config;

import br.com.valvoto.bhlegal.app.services.EmailService;
import br.com.valvoto.bhlegal.app.services.SendGridEmailService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("prod")
public class ProdConfig {
	
	@Bean
	public EmailService getEmailService() {
		return new SendGridEmailService();
	}

}
