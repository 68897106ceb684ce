/*
 * Tests SendGridEmailService against a local HTTP server that stands in for the mail endpoint. The
 * server records each request body and answers 202 only when the bearer token matches, otherwise
 * 401. The test first sends with the matching key and checks the recipient JSON, then switches the
 * key and expects IntegrationException.
 */
package br.com.valvoto.bhlegal.app.services;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.valvoto.bhlegal.app.dto.EmailMessageDTO;
import br.com.valvoto.bhlegal.app.services.exceptions.IntegrationException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class SendGridEmailServiceTest {

	@Test
	public void sendsMailAndTurnsRefusalIntoIntegrationException() throws Exception {
		List<String> received = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/v3/mail/send", exchange -> {
			boolean authorized = "Bearer chave".equals(exchange.getRequestHeaders().getFirst("Authorization"));
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(authorized ? 202 : 401, -1);
			exchange.close();
		});
		server.start();
		try {
			SendGridEmailService service = new SendGridEmailService();
			ReflectionTestUtils.setField(service, "apiKey", "chave");
			// Points the service at the local server instead of the real API host.
			ReflectionTestUtils.setField(service, "host", "localhost:" + server.getAddress().getPort());
			ReflectionTestUtils.setField(service, "sender", "nao-responda@bhlegal.com");
			EmailMessageDTO mail = new EmailMessageDTO("cliente@bhlegal.com", "Recuperação de senha", "link");

			service.sendPlainTextEmail(mail);
			assertTrue(received.get(0).contains("\"to\":[{\"email\":\"cliente@bhlegal.com\"}]"));

			ReflectionTestUtils.setField(service, "apiKey", "outra");
			// The server refuses this key with 401, and the test expects the service to report
			// that as IntegrationException.
			assertThrows(IntegrationException.class, () -> service.sendPlainTextEmail(mail));
		}
		finally {
			// Runs even when an assertion fails, so the port is released.
			server.stop(0);
		}
	}

}
