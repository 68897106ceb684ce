/*
 * Carries a Servico's id, descricao, sigla and valor. The entity constructor copies all four as
 * they are, and the empty constructor with setters serves JSON binding. valor is boxed, so it
 * stays null when a request omits it.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Servico;

public class ServicoDTO {

	private Long id;
	private String descricao;
	private String sigla;
	private Double valor;

	public ServicoDTO() {
	}

	public ServicoDTO(Servico entity) {
		id = entity.getId();
		descricao = entity.getDescricao();
		sigla = entity.getSigla();
		valor = entity.getValor();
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

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}
}
