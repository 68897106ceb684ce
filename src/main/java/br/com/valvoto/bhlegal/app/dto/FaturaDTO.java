/*
 * Carries a Fatura and its related data to the API. The entity constructor nests an
 * OrdemServicoDTO built together with the order's orcamentos, an optional ItemServicoDTO, the
 * dates, status and amounts, and one ChatDTO per chat message. The chat list starts empty and has
 * no setter. It is filled only by the entity constructor or by callers adding to the list that
 * getChat returns. Every other field has both a getter and a setter.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoFatura;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FaturaDTO {

    private Long id;
    private OrdemServicoDTO ordemServico;
    private ItemServicoDTO itemServico;
    private LocalDate dtCriacao;
    private LocalDate dtEmissao;
    private LocalDate dtPrevisao;
    private LocalDate dtQuitacao;
    private LocalDate dtCancelamento;
    private String informacoes;
    private SituacaoFatura situacao;
    private Double valor;
    private String numNf;
    private String modalidade;
    private Double aliquotaIss;
    /**
     * Initialised here so it is never null, even after the empty constructor or when the entity
     * has no messages.
     */
    private List<ChatDTO> chat = new ArrayList<>();

    public FaturaDTO() {
    }

    /**
     * Does not take a chat list, so instances built this way start with no messages.
     */
    public FaturaDTO(Long id, OrdemServicoDTO ordemServico, ItemServicoDTO itemServico, LocalDate dtCriacao, LocalDate dtEmissao, LocalDate dtPrevisao, LocalDate dtQuitacao, LocalDate dtCancelamento, String informacoes, SituacaoFatura situacao, Double valor, String numNf, String modalidade, Double aliquotaIss) {
        this.id = id;
        this.ordemServico = ordemServico;
        this.itemServico = itemServico;
        this.dtCriacao = dtCriacao;
        this.dtEmissao = dtEmissao;
        this.dtPrevisao = dtPrevisao;
        this.dtQuitacao = dtQuitacao;
        this.dtCancelamento = dtCancelamento;
        this.informacoes = informacoes;
        this.situacao = situacao;
        this.valor = valor;
        this.numNf = numNf;
        this.modalidade = modalidade;
        this.aliquotaIss = aliquotaIss;
    }

    public FaturaDTO(Fatura entity) {

        this.id = entity.getId();
        // Requires a non-null service order on the entity, because getOrcamentos is called on it
        // directly. A null order throws NullPointerException here, after only the id has been set.
        this.ordemServico = new OrdemServicoDTO(entity.getOrdemServico(), entity.getOrdemServico().getOrcamentos());
        // The item is optional: with no item on the entity, itemServico stays null.
        if(entity.getItemServico() != null)
            this.itemServico = new ItemServicoDTO(entity.getItemServico());
        this.dtCriacao = entity.getDtCriacao();
        this.dtEmissao = entity.getDtEmissao();
        this.dtPrevisao = entity.getDtPrevisao();
        this.dtQuitacao = entity.getDtQuitacao();
        this.dtCancelamento = entity.getDtCancelamento();
        this.informacoes = entity.getInformacoes();
        // A null situacao on the entity leaves the field at its default null.
        if(entity.getSituacao() != null)
            this.situacao = entity.getSituacao();
        this.valor = entity.getValor();
        this.numNf = entity.getNumNf();
        this.modalidade = entity.getModalidade();
        this.aliquotaIss = entity.getAliquotaIss();

        // The entity's getChat must not return null, since size is called on it. An empty list
        // skips the loop and leaves this DTO's list empty.
        if (entity.getChat().size() > 0){

            // Converts each message in the entity's iteration order; for example, three Chat
            // entities become three ChatDTO entries appended in the same order.
            entity.getChat().forEach(x -> this.chat.add(new ChatDTO(x)));
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getNumNf() {
        return numNf;
    }

    public void setNumNf(String numNf) {
        this.numNf = numNf;
    }

    public String getModalidade() {
        return modalidade;
    }

    public Double getAliquotaIss() {
        return aliquotaIss;
    }

    public void setAliquotaIss(Double aliquotaIss) {
        this.aliquotaIss = aliquotaIss;
    }

    public void setModalidade(String modalidade) {
        this.modalidade = modalidade;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this DTO's messages.
     */
    public List<ChatDTO> getChat() {
        return chat;
    }
}
