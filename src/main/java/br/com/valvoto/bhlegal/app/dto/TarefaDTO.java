/*
 * Maps a Tarefa entity to a DTO in one of two forms. The basic form holds the task's own fields
 * plus its nested service order, its service item and an optional permit. The larger form also
 * takes responsible users, protocols and chat as lists: its constructor first runs the entity
 * constructor, then wraps each list element. The nested service order is built with its quotes,
 * and each quote's own service order is built without quotes, so the nesting is bounded.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.entities.Protocolo;
import br.com.valvoto.bhlegal.app.entities.Tarefa;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoTarefa;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TarefaDTO {

	private Long id;
	private Integer prioridade;
	private OrdemServicoDTO ordemServico;
	private ItemServicoDTO itemServico;
	private AlvaraDTO alvara;
	/**
	 * The five timestamps are copied straight from the entity, and nothing checks their order
	 * against one another.
	 */
	private Instant dtCadastro;
	private Instant dtInicio;
	private Instant dtPrevisao;
	private Instant dtRetornoCliente;
	private Instant dtConclusao;
	private SituacaoTarefa situacao;
	/**
	 * Ordered lists, filled only by the four-argument constructor or through their getters.
	 */
	private List<UserDTO> responsavel = new ArrayList<>();
	private List<ProtocoloDTO> protocolo = new ArrayList<>();
	private List<ChatDTO> chat = new ArrayList<>();
	
	public TarefaDTO() {
	}

	/**
	 * Leaves responsavel, protocolo and chat empty.
	 */
	public TarefaDTO(Long id, Integer prioridade, OrdemServicoDTO ordemServico, ItemServicoDTO itemServico,
			AlvaraDTO alvara, Instant dtCadastro, Instant dtInicio, Instant dtPrevisao, Instant dtRetornoCliente,
			Instant dtConclusao, SituacaoTarefa situacao) {
		this.id = id;
		this.prioridade = prioridade;
		this.ordemServico = ordemServico;
		this.itemServico = itemServico;
		this.alvara = alvara;
		this.dtCadastro = dtCadastro;
		this.dtInicio = dtInicio;
		this.dtPrevisao = dtPrevisao;
		this.dtRetornoCliente = dtRetornoCliente;
		this.dtConclusao = dtConclusao;
		this.situacao = situacao;
	}
	
	/**
	 * The entity must have a service order and a service item, because both are read without a
	 * check; only the permit is optional, and it stays null when absent.
	 */
	public TarefaDTO(Tarefa entity) {
		this.id = entity.getId();
		// Passes the order's quotes so the task's order carries them, while that order's members,
		// invoices, tasks and chat stay empty.
		this.ordemServico = new OrdemServicoDTO(entity.getOrdemServico(), entity.getOrdemServico().getOrcamentos()); 
		this.itemServico = new ItemServicoDTO(entity.getItemServico());
		if (entity.getAlvara() != null) {
			this.alvara = new AlvaraDTO(entity.getAlvara());
		}
		this.prioridade = entity.getPrioridade();
		this.dtCadastro = entity.getDtCadastro();
		this.dtInicio = entity.getDtInicio();
		this.dtPrevisao = entity.getDtPrevisao();
		this.dtRetornoCliente = entity.getDtRetornoCliente();
		this.dtConclusao = entity.getDtConclusao();
		this.situacao = entity.getSituacao();
	}
	
	/**
	 * All three lists must be non-null, since each one is iterated; their elements are wrapped in
	 * list order.
	 */
	public TarefaDTO(Tarefa entity, List<User> responsavel, List<Protocolo> protocolo, List<Chat> chat  ) {
		this(entity);
		responsavel.forEach(x-> this.responsavel.add(new UserDTO(x)));
		protocolo.forEach(x-> this.protocolo.add(new ProtocoloDTO(x)));
		chat.forEach(x-> this.chat.add(new ChatDTO(x)));
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(Integer prioridade) {
		this.prioridade = prioridade;
	}

	public OrdemServicoDTO getOrdemServico() {
		return ordemServico;
	}

	public void setOrdemServico(OrdemServicoDTO ordemServico) {
		this.ordemServico = ordemServico;
	}

	public ItemServicoDTO getItemServico() {
		return itemServico;
	}

	public void setItemServico(ItemServicoDTO itemServico) {
		this.itemServico = itemServico;
	}

	public AlvaraDTO getAlvara() {
		return alvara;
	}

	public void setAlvara(AlvaraDTO alvara) {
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

	

	/**
	 * Returns the live list, so changes made through it show in this DTO.
	 */
	public List<UserDTO> getResponsavel() {
		return responsavel;
	}

	

	public List<ProtocoloDTO> getProtocolo() {
		return protocolo;
	}



	public List<ChatDTO> getChat() {
		return chat;
	}

	
	
}
