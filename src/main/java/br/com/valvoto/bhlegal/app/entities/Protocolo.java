/*
 * JPA entity for tb_protocolo holding descricao, numero and acesso strings, two LocalDate fields
 * and a SituacaoProtocolo. Tarefa links to it through a one-to-many list. The database-generated
 * id is the only input to equals and hashCode.
 */
package br.com.valvoto.bhlegal.app.entities;

import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoProtocolo;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.Objects;

@Entity
@Table(name = "tb_protocolo")
public class Protocolo {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String descricao;
	private String numero;
	private String acesso;
	private LocalDate dtCadastro;
	/**
	 * LocalDate has no time or zone, so comparisons against it are by calendar day.
	 */
	private LocalDate dtVencimento;
	/**
	 * Persisted by ordinal by default, so the constant order of SituacaoProtocolo must stay fixed
	 * once rows exist.
	 */
	private SituacaoProtocolo situacao;

	public Long getId() {
		return id;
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

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Protocolo other))
			return false;
		// Ids are compared with Objects.equals, which treats two null ids as equal.
		return Objects.equals(id, other.getId());
	}
}
