/*
 * JPA entity for tb_password_recover that stores a token, the email it was issued for and its
 * expiry Instant, all in non-null columns. PasswordRecoverService creates these rows and looks
 * them up by token and expiry through PasswordRecoverRepository.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.Instant;

@Entity
@Table(name = "tb_password_recover")
public class PasswordRecover {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(nullable = false)
	private String token;

	@Column(nullable = false)
	private String email;

	@Column(nullable = false)
	private Instant expiration;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpiration(Instant expiration) {
		this.expiration = expiration;
	}
}
