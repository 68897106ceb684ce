/*
 * JPA entity for tb_tarefa, a unit of work inside an OrdemServico. It owns the foreign key back to
 * OrdemServico, whose inverse tarefas list is mapped by this field. It points one-to-one at an
 * ItemServico and an Alvara, tracks five Instant timestamps and a SituacaoTarefa, and holds lists
 * of responsible Users, Protocolo rows and Chat rows. Every association declared here is written
 * from this side.
 */
package br.com.valvoto.bhlegal.app.entities;

import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoTarefa;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity
@Table(name = "tb_tarefa")
public class Tarefa {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Boxed Integer, so it is null when unset. No range is enforced here.
	 */
	private Integer prioridade;
	@ManyToOne
	private OrdemServico ordemServico;
	@OneToOne
	private ItemServico itemServico;
	@OneToOne
	private Alvara alvara;
	private Instant dtCadastro;
	private Instant dtInicio;
	private Instant dtPrevisao;
	private Instant dtRetornoCliente;
	private Instant dtConclusao;
	/**
	 * Stored by ordinal unless annotated otherwise.
	 */
	private SituacaoTarefa situacao;
	@ManyToMany
	private List<User> responsavel = new ArrayList<>();
	@OneToMany
	private List<Protocolo> protocolo = new ArrayList<>();
	@OneToMany
	private List<Chat> chat = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public Integer getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(Integer prioridade) {
		this.prioridade = prioridade;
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

	public Alvara getAlvara() {
		return alvara;
	}

	public void setAlvara(Alvara alvara) {
		this.alvara = alvara;
	}

	public Instant getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(Instant dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public Instant getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(Instant dtInicio) {
		this.dtInicio = dtInicio;
	}

	public Instant getDtPrevisao() {
		return dtPrevisao;
	}

	public void setDtPrevisao(Instant dtPrevisao) {
		this.dtPrevisao = dtPrevisao;
	}

	public Instant getDtRetornoCliente() {
		return dtRetornoCliente;
	}

	public void setDtRetornoCliente(Instant dtRetornoCliente) {
		this.dtRetornoCliente = dtRetornoCliente;
	}

	public Instant getDtConclusao() {
		return dtConclusao;
	}

	public void setDtConclusao(Instant dtConclusao) {
		this.dtConclusao = dtConclusao;
	}

	public SituacaoTarefa getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoTarefa situacao) {
		this.situacao = situacao;
	}

	public List<User> getResponsavel() {
		// Returns the live list, which JPA reads when flushing the join table.
		return responsavel;
	}

	public List<Protocolo> getProtocolo() {
		return protocolo;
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
		if (!(obj instanceof Tarefa other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
