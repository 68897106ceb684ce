/*
 * JPA entity for tb_ordem_servico that ties the other work entities together. It has a coordinator
 * User, a many-to-many set of member Users, and inverse lists of Orcamento, Fatura and Tarefa
 * rows, each mapped by the child's ordemServico field. Those three lists are the non-owning side,
 * so a link is persisted only by setting ordemServico on the child. The lists here reflect that
 * link only after a reload or when callers update both sides. The Chat list is a separate
 * unidirectional association owned here.
 */
package br.com.valvoto.bhlegal.app.entities;

import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoOrdemServico;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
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
@Table(name = "tb_ordem_servico")
public class OrdemServico {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String numOs;
	private String observacao;
	private String infoComplementar;
	private Instant dtEntrada;
	private Instant dtFechamento;
	/**
	 * Stored by ordinal by default, so reordering SituacaoOrdemServico constants reinterprets
	 * existing rows.
	 */
	private SituacaoOrdemServico status;
	@ManyToOne
	private User coordenador;
	@ManyToMany
	private Set<User> membros = new HashSet<>();
	@OneToMany(mappedBy = "ordemServico")
	private List<Orcamento> orcamentos = new ArrayList<>();
	@OneToMany(mappedBy = "ordemServico")
	private List<Fatura> faturas = new ArrayList<>();
	@OneToMany(mappedBy = "ordemServico")
	private List<Tarefa> tarefas = new ArrayList<>();
	@OneToMany
	private List<Chat> chat = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public String getNumOs() {
		return numOs;
	}

	public void setNumOs(String numOs) {
		this.numOs = numOs;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getInfoComplementar() {
		return infoComplementar;
	}

	public void setInfoComplementar(String infoComplementar) {
		this.infoComplementar = infoComplementar;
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

	public SituacaoOrdemServico getStatus() {
		return status;
	}

	public void setStatus(SituacaoOrdemServico status) {
		this.status = status;
	}

	public User getCoordenador() {
		return coordenador;
	}

	public void setCoordenador(User coordenador) {
		this.coordenador = coordenador;
	}

	public Set<User> getMembros() {
		return membros;
	}

	public List<Orcamento> getOrcamentos() {
		// Returns the live inverse list. To keep the in-memory graph consistent, callers add here
		// and also call setOrdemServico on the child.
		return orcamentos;
	}

	public List<Fatura> getFaturas() {
		return faturas;
	}

	public List<Tarefa> getTarefas() {
		return tarefas;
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
		if (!(obj instanceof OrdemServico other))
			return false;
		// Identity is the id alone, the same rule the child entities use.
		return Objects.equals(id, other.getId());
	}
}
