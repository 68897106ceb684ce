/*
 * Holds a Cargo's id and descricao. The entity constructor copies both, and the empty constructor
 * with setters serves JSON binding.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Cargo;

public class CargoDTO {

	private Long id;
	private String descricao;

	public CargoDTO() {
	}

	public CargoDTO(Cargo entity) {
		id = entity.getId();
		descricao = entity.getDescricao();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
