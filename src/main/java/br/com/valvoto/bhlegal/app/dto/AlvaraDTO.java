/*
 * Carries an Alvara's id, document data, and issue and expiry dates between the API and the
 * service layer. The entity constructor copies every field, id included. The empty constructor and
 * the setters let a JSON body be bound into it.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Alvara;

import java.time.LocalDate;

public class AlvaraDTO {

	private Long id;
	private String documento;
	private String numero;
	private String emissor;
	private String informacao;
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;

	public AlvaraDTO() {
	}

	/**
	 * Copies all seven fields as they are: dates stay LocalDate, with no formatting or checks.
	 */
	public AlvaraDTO(Alvara entity) {
		id = entity.getId();
		documento = entity.getDocumento();
		numero = entity.getNumero();
		emissor = entity.getEmissor();
		informacao = entity.getInformacao();
		dtEmissao = entity.getDtEmissao();
		dtVencimento = entity.getDtVencimento();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getEmissor() {
		return emissor;
	}

	public void setEmissor(String emissor) {
		this.emissor = emissor;
	}

	public String getInformacao() {
		return informacao;
	}

	public void setInformacao(String informacao) {
		this.informacao = informacao;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
}
