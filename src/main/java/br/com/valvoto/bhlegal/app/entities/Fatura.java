/*
 * JPA entity for tb_fatura that ties a billing record to one OrdemServico and optionally one
 * ItemServico. It also holds five LocalDate fields, a SituacaoFatura state, valor and aliquotaIss
 * amounts, and a list of Chat rows. OrdemServico maps its faturas list with mappedBy
 * "ordemServico", so the field here is the owning side. Setting it here is what writes the foreign
 * key; adding to OrdemServico.getFaturas alone changes nothing in the database. No method checks
 * that situacao agrees with the date fields, so callers set them together.
 */
package br.com.valvoto.bhlegal.app.entities;

import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoFatura;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity
@Table(name = "tb_fatura")
public class Fatura {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	private OrdemServico ordemServico;
	@ManyToOne
	private ItemServico itemServico;
	private LocalDate dtCriacao;
	private LocalDate dtEmissao;
	private LocalDate dtPrevisao;
	private LocalDate dtQuitacao;
	private LocalDate dtCancelamento;
	private String informacoes;
	private SituacaoFatura situacao;
	/**
	 * Double with no scale or rounding; the value is stored exactly as set.
	 */
	private Double valor;
	private Double aliquotaIss;
	private String numNf;
	private String modalidade;
	@OneToMany
	private List<Chat> chat = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public OrdemServico getOrdemServico() {
		return ordemServico;
	}

	public void setOrdemServico(OrdemServico ordemServico) {
		this.ordemServico = ordemServico;
	}

	public ItemServico getItemServico() {
		return itemServico;
	}

	public void setItemServico(ItemServico itemServico) {
		this.itemServico = itemServico;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtPrevisao() {
		return dtPrevisao;
	}

	public void setDtPrevisao(LocalDate dtPrevisao) {
		this.dtPrevisao = dtPrevisao;
	}

	public LocalDate getDtQuitacao() {
		return dtQuitacao;
	}

	public void setDtQuitacao(LocalDate dtQuitacao) {
		this.dtQuitacao = dtQuitacao;
	}

	public LocalDate getDtCancelamento() {
		return dtCancelamento;
	}

	public void setDtCancelamento(LocalDate dtCancelamento) {
		this.dtCancelamento = dtCancelamento;
	}

	public String getInformacoes() {
		return informacoes;
	}

	public void setInformacoes(String informacoes) {
		this.informacoes = informacoes;
	}

	public SituacaoFatura getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoFatura situacao) {
		this.situacao = situacao;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getAliquotaIss() {
		return aliquotaIss;
	}

	public void setAliquotaIss(Double aliquotaIss) {
		this.aliquotaIss = aliquotaIss;
	}

	public String getNumNf() {
		return numNf;
	}

	public void setNumNf(String numNf) {
		this.numNf = numNf;
	}

	public String getModalidade() {
		return modalidade;
	}

	public void setModalidade(String modalidade) {
		this.modalidade = modalidade;
	}

	public List<Chat> getChat() {
		// Returns the live list, not a copy. Adding or removing through it is what changes the
		// association when the entity is flushed.
		return chat;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Fatura other))
			return false;
		// Matches by id only, so a detached copy and a managed instance of the same row are equal.
		return Objects.equals(id, other.getId());
	}
}
