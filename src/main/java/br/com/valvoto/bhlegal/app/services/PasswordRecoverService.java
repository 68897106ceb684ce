/*
 * Two-step password reset. createRecoverToken issues a random token for a registered email, stores
 * it with an expiry and mails a link. updatePassword later accepts that token, sets a newly
 * encoded password on the matching user and deletes the token rows. Each method runs in a
 * transaction, so the password change and the token deletion commit together.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.EmailDTO;
import br.com.valvoto.bhlegal.app.dto.EmailMessageDTO;
import br.com.valvoto.bhlegal.app.dto.NewPasswordDTO;
import br.com.valvoto.bhlegal.app.entities.PasswordRecover;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.repositories.PasswordRecoverRepository;
import br.com.valvoto.bhlegal.app.repositories.UserRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PasswordRecoverService {

	@Value("${email.password-recover.token.minutes}")
	private Long tokenMinutes;

	@Value("${email.password-recover.uri}")
	private String recoverUri;

	@Autowired
	private UserRepository userRepository;

	@Autowired
	private PasswordRecoverRepository passwordRecoverRepository;

	@Autowired
	private PasswordEncoder passwordEncoder;

	@Autowired
	private EmailService emailService;

	@Transactional
	public void createRecoverToken(EmailDTO dto) {
		User user = userRepository.findByEmail(dto.getEmail());
		if (user == null) {
			// An unknown email fails here, before any token row is created or any mail is sent.
			throw new ResourceNotFoundException("Email não encontrado");
		}

		PasswordRecover entity = new PasswordRecover();
		entity.setEmail(dto.getEmail());
		entity.setToken(UUID.randomUUID().toString());
		// Converts minutes to seconds: with tokenMinutes set to 30, the expiry is now plus 1800
		// seconds.
		entity.setExpiration(Instant.now().plusSeconds(tokenMinutes * 60L));
		entity = passwordRecoverRepository.save(entity);

		String body = "Acesse o link para definir uma nova senha:\n\n" + recoverUri + entity.getToken()
				+ "\n\nValidade de " + tokenMinutes + " minutos.";
		// Runs inside the transaction. If sending throws an unchecked exception, the saved token
		// row is rolled back.
		emailService.sendPlainTextEmail(new EmailMessageDTO(dto.getEmail(), "Recuperação de senha", body));
	}

	@Transactional
	public void updatePassword(String token, NewPasswordDTO dto) {
		// Passes the current time so the query leaves out expired rows.
		List<PasswordRecover> result = passwordRecoverRepository.searchValidTokens(token, Instant.now());
		if (result.isEmpty()) {
			throw new ResourceNotFoundException("Token inválido");
		}

		// Takes the email from the first match. Every matching row is deleted below.
		User user = userRepository.findByEmail(result.get(0).getEmail());
		// The loaded user is managed in this transaction, so the new password is flushed on commit
		// without an explicit save.
		user.setPassword(passwordEncoder.encode(dto.getPassword()));
		// Deleting the rows consumes the token, so the same link cannot be used again.
		passwordRecoverRepository.deleteAll(result);
	}

}
