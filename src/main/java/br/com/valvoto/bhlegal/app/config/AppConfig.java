/*
 * Registers a BCrypt PasswordEncoder bean for injection. BCrypt salts each hash, so stored values
 * must be checked with matches(), not string equality.
 */
package br.com.valvoto.bhlegal.app.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class AppConfig {

	@Bean
	public PasswordEncoder passwordEncoder() {
		return new BCryptPasswordEncoder();
	}
	
}
