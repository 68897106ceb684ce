/*
 * Sets up request security for a stateless API that signs and checks its own JWTs. One RSA key
 * pair is built when this configuration object is created. That pair backs both the encoder bean
 * that issues tokens and the decoder bean the resource-server filter uses on incoming Bearer
 * tokens, so a token signed by one is accepted by the other while the process runs. The filter
 * chain lets the token, auth and error paths through without a token, opens GET one segment below
 * /orcamento/public/, and requires a valid JWT for every other request.
 */
package br.com.valvoto.bhlegal.app.config;

import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.source.ImmutableJWKSet;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.NimbusJwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtEncoder;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@EnableMethodSecurity
public class SecurityConfig {

	// chave RSA gerada a cada partida: os tokens valem enquanto o programa estiver no ar
	private final KeyPair keyPair = generateKeyPair();

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
		http.csrf(csrf -> csrf.disable());
		// STATELESS keeps Spring Security from creating or reading an HTTP session, so each
		// request is authenticated only by the token it carries.
		http.sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS));
		http.authorizeHttpRequests(auth -> auth
				.requestMatchers("/oauth2/token", "/auth/**", "/error").permitAll()
				.requestMatchers(HttpMethod.GET, "/orcamento/public/*").permitAll()
				.anyRequest().authenticated());
		// Token checking uses the JwtDecoder bean below, and with default settings Spring's
		// standard converter turns the token's claims into authorities.
		http.oauth2ResourceServer(oauth2 -> oauth2.jwt(Customizer.withDefaults()));
		return http.build();
	}

	@Bean
	public JwtEncoder jwtEncoder() {
		// The JWK holds both halves of the pair: the private key signs, and the public key
		// describes the key in the set.
		RSAKey key = new RSAKey.Builder((RSAPublicKey) keyPair.getPublic()).privateKey(keyPair.getPrivate()).build();
		return new NimbusJwtEncoder(new ImmutableJWKSet<>(new JWKSet(key)));
	}

	@Bean
	public JwtDecoder jwtDecoder() {
		// Verification needs only the public half of the same pair that jwtEncoder signs with.
		return NimbusJwtDecoder.withPublicKey((RSAPublicKey) keyPair.getPublic()).build();
	}

	/**
	 * The key is 2048-bit RSA. The checked NoSuchAlgorithmException is wrapped so this can run
	 * from a field initializer, and every Java platform must support RSA key generation.
	 */
	private static KeyPair generateKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			return generator.generateKeyPair();
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
