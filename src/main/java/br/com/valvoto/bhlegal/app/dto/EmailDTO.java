/*
 * Request body holding one email, checked for being non-blank and well formed. The checks run only
 * when the argument is marked for validation.
 */
package br.com.valvoto.bhlegal.app.dto;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;

public class EmailDTO {

	@NotBlank(message = "Campo requerido")
	@Email(message = "Email inválido")
	private String email;

	public EmailDTO() {
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
