/*
 * Smaller view of a User with only id and nome, copied by the entity constructor; the email is
 * left out.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.User;

public class UserMinDTO {

	private Long id;
	private String nome;

	public UserMinDTO() {
	}

	public UserMinDTO(User entity) {
		id = entity.getId();
		nome = entity.getNome();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
