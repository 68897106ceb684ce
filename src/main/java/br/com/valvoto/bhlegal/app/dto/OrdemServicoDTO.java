/*
 * Maps an OrdemServico entity to a DTO at one of three depths. The shallowest has only the order's
 * own fields and coordinator; the next adds its quotes; the deepest adds members, quotes,
 * invoices, tasks and chat. The two larger constructors first delegate to the entity constructor,
 * then wrap each related entity in its DTO. Related collections come in as separate arguments
 * rather than being read from the entity, so the caller decides what is loaded. Each OrcamentoDTO
 * built here maps its own service order with the one-argument constructor, so nesting stops one
 * level down.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.Tarefa;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoOrdemServico;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrdemServicoDTO {

	private Long id;
	private String numOs;
	private String observacao;
	private String infoComplementar;
	private Instant dtEntrada;
	private Instant dtFechamento;
	private UserDTO coordenador;
	/**
	 * A HashSet, so members that are equal under UserDTO's equals and hashCode appear only once.
	 */
	private Set<UserDTO> membros = new HashSet<>();
	private SituacaoOrdemServico status;
	private List<OrcamentoDTO> orcamentos = new ArrayList<>();
	private List<FaturaDTO> faturas = new ArrayList<>();
	private List<TarefaDTO> tarefas = new ArrayList<>();
	private List<ChatDTO> chat = new ArrayList<>();
	
	
	public OrdemServicoDTO() {
	}
	

	/**
	 * Sets only the order's own fields, its status and its coordinator; every collection stays
	 * empty.
	 */
	public OrdemServicoDTO(Long id, String numOs, String observacao, String infoComplementar, Instant dtEntrada,
			Instant dtFechamento, UserDTO comercial, UserDTO coordenador, SituacaoOrdemServico status,
			ClienteDTO cliente) {
		this.id = id;
		this.numOs = numOs;
		this.observacao = observacao;
		this.infoComplementar = infoComplementar;
		this.dtEntrada = dtEntrada;
		this.coordenador = coordenador;
		this.status = status;
		this.dtFechamento = dtFechamento;
	}
	
	/**
	 * The coordinator is optional: when the entity has none, coordenador stays null instead of
	 * being wrapped.
	 */
	public OrdemServicoDTO(OrdemServico entity) {
		this.id = entity.getId();
		this.numOs = entity.getNumOs();
		this.observacao = entity.getObservacao();
		this.infoComplementar = entity.getInfoComplementar();
		this.dtEntrada = entity.getDtEntrada();
		this.dtFechamento = entity.getDtFechamento();
		this.status = entity.getStatus();
		if (entity.getCoordenador() != null) {
			this.coordenador = new UserDTO(entity.getCoordenador());
		}
	}
	
	/**
	 * Each quote becomes a full OrcamentoDTO, added in list order; the list must be non-null.
	 */
	public OrdemServicoDTO(OrdemServico entity, List<Orcamento> orcamentos) {
		this(entity);
		orcamentos.forEach(x-> this.orcamentos.add(new OrcamentoDTO(x)));
	}
	
	/**
	 * Every collection argument must be non-null, because each one is iterated; pass empty
	 * collections when there is nothing to show. The lists keep their argument order.
	 */
	public OrdemServicoDTO(OrdemServico entity, Set<User> membros, List<Orcamento> orcamentos, List<Fatura> faturas, List<Tarefa> tarefas, List<Chat> chat  ) {
		this(entity);
		membros.forEach(x -> this.membros.add(new UserDTO(x)));
		orcamentos.forEach(x-> this.orcamentos.add(new OrcamentoDTO(x)));
		faturas.forEach(x-> this.faturas.add(new FaturaDTO(x)));
		tarefas.forEach(x-> this.tarefas.add(new TarefaDTO(x)));
		chat.forEach(x-> this.chat.add(new ChatDTO(x)));
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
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


	public UserDTO getCoordenador() {
		return coordenador;
	}


	public void setCoordenador(UserDTO coordenador) {
		this.coordenador = coordenador;
	}


	public SituacaoOrdemServico getStatus() {
		return status;
	}


	public void setStatus(SituacaoOrdemServico status) {
		this.status = status;
	}


	/**
	 * Like the other collection getters, returns the live collection; none of the collections has
	 * a setter.
	 */
	public Set<UserDTO> getMembros() {
		return membros;
	}


	public List<FaturaDTO> getFaturas() {
		return faturas;
	}


	public List<TarefaDTO> getTarefas() {
		return tarefas;
	}


	public List<ChatDTO> getChat() {
		return chat;
	}


	public List<OrcamentoDTO> getOrcamentos() {
		return orcamentos;
	}


	
	
}
