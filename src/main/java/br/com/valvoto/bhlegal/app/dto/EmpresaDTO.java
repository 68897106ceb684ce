/*
 * Read-only view of a company record with registration, contact and tax fields. One constructor
 * takes every value positionally, and the other copies them from an Empresa entity; only getters
 * are exposed. With no setters and no empty constructor, an instance's values are fixed once
 * built, so reporting different values means building a new instance. Unlike ClienteDTO, the
 * address is taken from the entity itself rather than passed in separately.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Empresa;

public class EmpresaDTO {

    private Long id;
    private String cnpj;
    private String inscricaoMunicipal;
    private String inscricaoEstadual;
    private String razaoSocial;
    private String nomeFantasia;
    private Boolean optanteSimplesNacional;
    private String email;
    private String telefoneComercial;
    private Boolean incentivadorCultural;
    private EnderecoDTO endereco;
    private Boolean regimeEspecialTributacao;
    private String codigoServicoMunicipal;
    private String itemListaServicoLC116;
    private String cnae;
    /**
     * Held as a Double, so it may be null and is copied unchanged; no rounding or range check
     * happens here.
     */
    private Double aliquotaIss;
    private String descricaoServico;

    /**
     * Seventeen positional parameters in field order, taking an already built EnderecoDTO rather
     * than an entity.
     */
    public EmpresaDTO(Long id, String cnpj, String inscricaoMunicipal, String inscricaoEstadual, String razaoSocial, String nomeFantasia, Boolean optanteSimplesNacional, String email, String telefoneComercial, Boolean incentivadorCultural, EnderecoDTO endereco, Boolean regimeEspecialTributacao, String codigoServicoMunicipal, String itemListaServicoLC116, String cnae, Double aliquotaIss,String descricaoServico) {
        this.id = id;
        this.cnpj = cnpj;
        this.inscricaoMunicipal = inscricaoMunicipal;
        this.inscricaoEstadual = inscricaoEstadual;
        this.razaoSocial = razaoSocial;
        this.nomeFantasia = nomeFantasia;
        this.optanteSimplesNacional = optanteSimplesNacional;
        this.email = email;
        this.telefoneComercial = telefoneComercial;
        this.incentivadorCultural = incentivadorCultural;
        this.endereco = endereco;
        this.regimeEspecialTributacao = regimeEspecialTributacao;
        this.codigoServicoMunicipal = codigoServicoMunicipal;
        this.itemListaServicoLC116 = itemListaServicoLC116;
        this.cnae = cnae;
        this.aliquotaIss = aliquotaIss;
        this.descricaoServico = descricaoServico;
    }

    /**
     * Copies each scalar field one for one, and always converts the entity's own address. As a
     * result, every EmpresaDTO built from an entity carries an EnderecoDTO object, not a null
     * endereco.
     */
    public EmpresaDTO(Empresa entity) {

        id = entity.getId();
        cnpj = entity.getCnpj();
        inscricaoMunicipal = entity.getInscricaoMunicipal();
        inscricaoEstadual = entity.getInscricaoEstadual();
        razaoSocial = entity.getRazaoSocial();
        nomeFantasia = entity.getNomeFantasia();
        optanteSimplesNacional = entity.getOptanteSimplesNacional();
        email = entity.getEmail();
        telefoneComercial = entity.getTelefoneComercial();
        incentivadorCultural = entity.getIncentivadorCultural();
        // Each call creates a fresh EnderecoDTO, so two DTOs built from the same Empresa do not
        // share an address object.
        endereco = new EnderecoDTO(entity.getEndereco());
        regimeEspecialTributacao = entity.getRegimeEspecialTributacao();
        codigoServicoMunicipal = entity.getCodigoServicoMunicipal();
        itemListaServicoLC116 = entity.getItemListaServicoLC116();
        cnae = entity.getCnae();
        aliquotaIss = entity.getAliquotaIss();
        descricaoServico = entity.getDescricaoServico();
    }

    /**
     * Only getters follow; the Boolean and Double getters may return null.
     */
    public Long getId() {
        return id;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public Boolean getOptanteSimplesNacional() {
        return optanteSimplesNacional;
    }

    public String getEmail() {
        return email;
    }

    public String getTelefoneComercial() {
        return telefoneComercial;
    }

    public Boolean getIncentivadorCultural() {
        return incentivadorCultural;
    }

    public EnderecoDTO getEndereco() {
        return endereco;
    }

    public Boolean getRegimeEspecialTributacao() {
        return regimeEspecialTributacao;
    }

    public String getCodigoServicoMunicipal() {
        return codigoServicoMunicipal;
    }

    public String getItemListaServicoLC116() {
        return itemListaServicoLC116;
    }

    public String getCnae() {
        return cnae;
    }

    public Double getAliquotaIss() {
        return aliquotaIss;
    }

    public String getDescricaoServico() {
        return descricaoServico;
    }
}
