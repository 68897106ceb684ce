/*
 * Spring Data JPA repository for PasswordRecover rows keyed by Long. It adds one JPQL query that
 * finds unexpired tokens.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.PasswordRecover;

import java.time.Instant;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PasswordRecoverRepository extends JpaRepository<PasswordRecover, Long> {

	/**
	 * Returns every row with this exact token whose expiration is strictly after now. A row
	 * expiring exactly at now counts as expired, and an empty list means there is no valid token.
	 */
	@Query("SELECT obj FROM PasswordRecover obj WHERE obj.token = :token AND obj.expiration > :now")
	List<PasswordRecover> searchValidTokens(String token, Instant now);

}
