// Stand-in for SendGrid's mail API (POST /v3/mail/send), so that profile prod can run on this machine.
// It is not SendGrid and delivers nothing: it checks the API key, prints the mail's JSON and answers 202.
// Run: java stubs/SendGridStub.java PORT API_KEY   (then SENDGRID_HOST=localhost:PORT for the program)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SendGridStub {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String apiKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/v3/mail/send", exchange -> {
			String mail = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int status;
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
			}
			else if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				status = 401;
			}
			else {
				// Any body gets 202 here; SendGrid answers 400 to invalid mail JSON.
				System.out.println(mail);
				status = 202;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("SendGridStub: http://localhost:" + port + "/v3/mail/send");
	}

}
