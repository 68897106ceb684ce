/*
 * Carries a protocol record's description, number, access string, registration and due dates, and
 * situation between the Protocolo entity and callers. It has a copy constructor from the entity
 * and a field constructor that takes the same seven values.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Protocolo;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoProtocolo;

import java.time.LocalDate;

public class ProtocoloDTO {

	private Long id;
	private String descricao;
	private String numero;
	private String acesso;
	/**
	 * dtCadastro and dtVencimento are dates with no time of day or zone, unlike the Instant fields
	 * in the other DTOs.
	 */
	private LocalDate dtCadastro;
	private LocalDate dtVencimento;
	private SituacaoProtocolo situacao;
	
	public ProtocoloDTO() {
	}

	/**
	 * The arguments follow field order, with both dates before the situation.
	 */
	public ProtocoloDTO(Long id, String descricao, String numero, String acesso, LocalDate dtCadastro,
			LocalDate dtVencimento, SituacaoProtocolo situacao) {
		this.id = id;
		this.descricao = descricao;
		this.numero = numero;
		this.acesso = acesso;
		this.dtCadastro = dtCadastro;
		this.dtVencimento = dtVencimento;
		this.situacao = situacao;
	}
	
	/**
	 * Copies every field one to one, with nothing wrapped or checked, so null entity fields stay
	 * null.
	 */
	public ProtocoloDTO(Protocolo entity) {
		this.id = entity.getId();
		this.descricao = entity.getDescricao();
		this.numero = entity.getNumero();
		this.acesso = entity.getAcesso();
		this.dtCadastro = entity.getDtCadastro();
		this.dtVencimento = entity.getDtVencimento();
		this.situacao = entity.getSituacao();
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

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getAcesso() {
		return acesso;
	}

	public void setAcesso(String acesso) {
		this.acesso = acesso;
	}

	public LocalDate getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(LocalDate dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public SituacaoProtocolo getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoProtocolo situacao) {
		this.situacao = situacao;
	}
	
	
}
