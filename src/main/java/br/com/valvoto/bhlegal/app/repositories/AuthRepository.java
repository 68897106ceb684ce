/*
 * Reads the current request's username from the JWT held in Spring Security's context; it never
 * touches the database.
 */
package br.com.valvoto.bhlegal.app.repositories;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.stereotype.Repository;

@Repository
public class AuthRepository {
	
	public String searchLoggedUsername() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// The cast requires a JWT-authenticated request: another principal type throws
		// ClassCastException, and a missing authentication throws NullPointerException.
		Jwt jwtPrincipal = (Jwt) authentication.getPrincipal();
		// Jwt.getClaim returns null when the token carries no username claim.
		String username = jwtPrincipal.getClaim("username");
		return username;
	}
	
}
