/*
 * Request body with a single password field, which bean validation rejects when it is null, empty
 * or only whitespace.
 */
package br.com.valvoto.bhlegal.app.dto;

import jakarta.validation.constraints.NotBlank;

public class NewPasswordDTO {

	@NotBlank(message = "Campo requerido")
	private String password;

	public NewPasswordDTO() {
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
