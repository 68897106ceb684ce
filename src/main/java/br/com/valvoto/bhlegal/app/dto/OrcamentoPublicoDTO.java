/*
 * Maps an Orcamento entity the same way OrcamentoDTO does, but carries no infoComplementar and no
 * chat. It exposes the dates, the commercial user, the client with address, the service order and
 * the service items. The entity constructor fills all of these, including the item set. The field
 * constructor leaves the item set empty, and since the set has only a getter, it is filled or
 * changed through the live set that getter returns.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.Orcamento;

import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

public class OrcamentoPublicoDTO {

	private Long id;
	private String observacao;
	private Instant dtEntrada;
	private Instant dtFechamento;
	private Instant dtCompartilhamento;
	private UserDTO comercial;
	private Integer versao;
	private ClienteDTO cliente;
	private OrdemServicoDTO ordemServico;
	/**
	 * A HashSet, so items that are equal under ItemServicoDTO's equals and hashCode collapse into
	 * one entry.
	 */
	private Set<ItemServicoDTO> itemServico = new HashSet<>();
	
	
	public OrcamentoPublicoDTO() {
	}


	/**
	 * Does not touch itemServico, which stays empty.
	 */
	public OrcamentoPublicoDTO(Long id, String observacao, Instant dtEntrada, Instant dtFechamento,
			Instant dtCompartilhamento, UserDTO comercial, Integer versao, ClienteDTO cliente,
			OrdemServicoDTO ordemServico) {
		this.id = id;
		this.observacao = observacao;
		this.dtEntrada = dtEntrada;
		this.dtFechamento = dtFechamento;
		this.dtCompartilhamento = dtCompartilhamento;
		this.comercial = comercial;
		this.versao = versao;
		this.cliente = cliente;
		this.ordemServico = ordemServico;
	}
	
	/**
	 * The entity must have a non-null client, since the client's address is read here. The
	 * one-argument OrdemServicoDTO constructor keeps the nested order free of quotes.
	 */
	public OrcamentoPublicoDTO(Orcamento entity) {
		this.id = entity.getId();
		this.observacao = entity.getObservacao();
		this.dtEntrada = entity.getDtEntrada();
		this.dtFechamento = entity.getDtFechamento();
		this.dtCompartilhamento = entity.getDtCompartilhamento();
		this.comercial = new UserDTO(entity.getComercial());
		this.versao = entity.getVersao();
		this.cliente = new ClienteDTO(entity.getCliente(), entity.getCliente().getEndereco());
		this.ordemServico = new OrdemServicoDTO(entity.getOrdemServico());
		this.itemServico.clear();
		for (ItemServico item : entity.getItemServico()) {
			this.itemServico.add(new ItemServicoDTO(item));
		}
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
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


	public UserDTO getComercial() {
		return comercial;
	}


	public void setComercial(UserDTO comercial) {
		this.comercial = comercial;
	}


	public Integer getVersao() {
		return versao;
	}


	public void setVersao(Integer versao) {
		this.versao = versao;
	}


	public ClienteDTO getCliente() {
		return cliente;
	}


	public void setCliente(ClienteDTO cliente) {
		this.cliente = cliente;
	}


	public OrdemServicoDTO getOrdemServico() {
		return ordemServico;
	}


	public void setOrdemServico(OrdemServicoDTO ordemServico) {
		this.ordemServico = ordemServico;
	}


	/**
	 * Returns the live set itself, not a copy.
	 */
	public Set<ItemServicoDTO> getItemServico() {
		return itemServico;
	}


	
}
