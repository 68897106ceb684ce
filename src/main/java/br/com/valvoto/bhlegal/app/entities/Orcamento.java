/*
 * JPA entity for tb_orcamento. It links to a User as comercial, to a Cliente and to an
 * OrdemServico, and it holds three Instant timestamps and an Integer versao. It owns a set of
 * ItemServico and a list of Chat rows. Its ordemServico field is the owning side of
 * OrdemServico.orcamentos, which is mapped by that name.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Entity
@Table(name = "tb_orcamento")
public class Orcamento {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String observacao;
	private Instant dtEntrada;
	private Instant dtFechamento;
	private Instant dtCompartilhamento;
	@ManyToOne
	private User comercial;
	private Integer versao;
	@ManyToOne
	private Cliente cliente;
	@ManyToOne
	private OrdemServico ordemServico;
	@OneToMany
	private Set<ItemServico> itemServico = new HashSet<>();
	@OneToMany
	private List<Chat> chat = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Instant getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(Instant dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public Instant getDtFechamento() {
		return dtFechamento;
	}

	public void setDtFechamento(Instant dtFechamento) {
		this.dtFechamento = dtFechamento;
	}

	public Instant getDtCompartilhamento() {
		return dtCompartilhamento;
	}

	public void setDtCompartilhamento(Instant dtCompartilhamento) {
		this.dtCompartilhamento = dtCompartilhamento;
	}

	public User getComercial() {
		return comercial;
	}

	public void setComercial(User comercial) {
		this.comercial = comercial;
	}

	public Integer getVersao() {
		return versao;
	}

	public void setVersao(Integer versao) {
		this.versao = versao;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public OrdemServico getOrdemServico() {
		return ordemServico;
	}

	public void setOrdemServico(OrdemServico ordemServico) {
		this.ordemServico = ordemServico;
	}

	public Set<ItemServico> getItemServico() {
		// Returns the live set; mutating it is how the item links are changed.
		return itemServico;
	}

	public List<Chat> getChat() {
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
		if (!(obj instanceof Orcamento other))
			return false;
		// Equality rests solely on the generated id, so field edits do not affect it.
		return Objects.equals(id, other.getId());
	}
}
