/*
 * Exchanges an email and password, sent as request parameters, for a signed JWT. The user is
 * looked up through the user service, and the raw password is checked against the stored encoded
 * one. On success the claims are signed by the encoder bean from the security configuration, and
 * the reply follows the shape of an OAuth2 token response.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.services.UserService;

import java.time.Instant;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.jwt.JwtClaimsSet;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.JwtEncoderParameters;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TokenController {

	/**
	 * Token lifetime in seconds: it is added to the issue time with plusSeconds and also returned
	 * as expires_in.
	 */
	@Value("${security.jwt.duration}")
	private Long jwtDuration;

	@Autowired
	private UserService userService;

	@Autowired
	private PasswordEncoder passwordEncoder;

	@Autowired
	private JwtEncoder jwtEncoder;

	// grant_type=password: usuário (email) e senha trocados por um JWT assinado pelo próprio programa
	@PostMapping(value = "/oauth2/token")
	public ResponseEntity<Map<String, Object>> token(@RequestParam String username, @RequestParam String password) {
		UserDetails user = userService.loadUserByUsername(username);
		// matches takes the raw password first and the stored encoded value second, and swapping
		// them makes every check fail.
		if (!passwordEncoder.matches(password, user.getPassword())) {
			throw new BadCredentialsException("Senha inválida");
		}

		Instant now = Instant.now();
		// With now at 10:00:00Z and a duration of 3600, exp is 11:00:00Z and expires_in is 3600.
		// Authorities are stored as a list of plain strings, not as GrantedAuthority objects.
		JwtClaimsSet claims = JwtClaimsSet.builder()
				.issuedAt(now)
				.expiresAt(now.plusSeconds(jwtDuration))
				.subject(user.getUsername())
				.claim("username", user.getUsername())
				.claim("authorities", user.getAuthorities().stream().map(GrantedAuthority::getAuthority).toList())
				.build();
		String token = jwtEncoder.encode(JwtEncoderParameters.from(claims)).getTokenValue();
		return ResponseEntity.ok(Map.of("access_token", token, "token_type", "Bearer", "expires_in", jwtDuration));
	}

}
