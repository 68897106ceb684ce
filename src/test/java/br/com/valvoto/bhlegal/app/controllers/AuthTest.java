/*
 * Tests sign-in and password recovery end to end. It checks the JWT's claims, and the refusals for
 * a wrong password, for no token and for a role without access. The recovery round trip is checked
 * through the email text captured from standard output. Recovery tokens are read straight from
 * PasswordRecoverRepository, and an expired one is inserted there directly to test expiry.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;
import br.com.valvoto.bhlegal.app.entities.PasswordRecover;
import br.com.valvoto.bhlegal.app.repositories.PasswordRecoverRepository;

import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Captures standard output, where the test setup shows the recovery email with its link.
 */
@ExtendWith(OutputCaptureExtension.class)
public class AuthTest extends ApiTest {

	@Autowired
	private JwtDecoder jwtDecoder;

	@Autowired
	private PasswordRecoverRepository passwordRecoverRepository;

	@Test
	public void signInGivesJwtThatOpensEndpointsOfItsRoles() throws Exception {
		String token = token("master@bhlegal.com", "123456");
		Jwt jwt = jwtDecoder.decode(token);
		assertEquals("master@bhlegal.com", jwt.getClaimAsString("username"));
		// The authorities claim holds exactly the master role, as a list.
		assertEquals(List.of("ROLE_MASTER"), jwt.getClaimAsStringList("authorities"));
		callAs(token, HttpMethod.GET, "/fatura", null).andExpect(status().isOk());
	}

	@Test
	public void signInAndRoleChecksRefuse() throws Exception {
		mockMvc.perform(post("/oauth2/token").param("grant_type", "password").param("username", "master@bhlegal.com")
				.param("password", "errada")).andExpect(status().isUnauthorized());
		// No token at all gives 401.
		mockMvc.perform(get("/fatura")).andExpect(status().isUnauthorized());
		// A valid token whose role lacks access gives 403 rather than 401.
		callAs(token("membro@bhlegal.com", "123456"), HttpMethod.GET, "/fatura", null).andExpect(status().isForbidden());
	}

	@Test
	public void passwordRecoveryRoundTrip(CapturedOutput output) throws Exception {
		recover("membro@bhlegal.com").andExpect(status().isNoContent());
		// Read before the asserts so the link check can compare against the stored token.
		String token = lastToken();
		assertTrue(output.getOut().contains("Email sent to: membro@bhlegal.com"));
		// The printed link ends with the stored token, so the email and the table agree.
		assertTrue(output.getOut().contains("http://localhost:5173/recover-password/" + token));

		newPassword(token, "nova-senha").andExpect(status().isNoContent());
		// Signing in with the new password proves the change; token asserts 200 itself.
		token("membro@bhlegal.com", "nova-senha");
		// Reusing a token is refused as not found, so each token works only once.
		newPassword(token, "123456").andExpect(status().isNotFound());
		// A new recovery restores the original password, so other tests that sign in as the member
		// keep working.
		recover("membro@bhlegal.com");
		newPassword(lastToken(), "123456").andExpect(status().isNoContent());
	}

	@Test
	public void passwordRecoveryRefuses() throws Exception {
		// An unknown email gives 404, and a malformed one gives 422 with email named as the
		// failing field.
		recover("ninguem@bhlegal.com").andExpect(status().isNotFound());
		recover("nao-e-email").andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.errors[0].fieldName").value("email"));
		newPassword("desconhecido", "nova-senha").andExpect(status().isNotFound());

		PasswordRecover vencido = new PasswordRecover();
		vencido.setEmail("membro@bhlegal.com");
		vencido.setToken("vencido");
		// The expiration is set a minute in the past, and the endpoint answers 404 for it, the
		// same as for an unknown token.
		vencido.setExpiration(Instant.now().minusSeconds(60));
		passwordRecoverRepository.save(vencido);
		newPassword("vencido", "nova-senha").andExpect(status().isNotFound());
	}

	private String lastToken() {
		// reduce keeps the last matching row of findAll, and get throws NoSuchElementException
		// when the member has no token.
		return passwordRecoverRepository.findAll().stream().filter(p -> p.getEmail().equals("membro@bhlegal.com"))
				.reduce((first, last) -> last).get().getToken();
	}

	private ResultActions recover(String email) throws Exception {
		// Sent without an Authorization header, since recovery has to work before sign-in.
		return mockMvc.perform(post("/auth/create-recover-token").contentType(MediaType.APPLICATION_JSON)
				.content("{\"email\":\"" + email + "\"}"));
	}

	private ResultActions newPassword(String token, String password) throws Exception {
		// The token travels in the path and the new password in the body, again with no bearer
		// token.
		return mockMvc.perform(put("/auth/password/" + token).contentType(MediaType.APPLICATION_JSON)
				.content("{\"password\":\"" + password + "\"}"));
	}

}
