/*
 * Flattens an Empresa and its Endereco into one flat object: company registration and tax fields,
 * an ISS rate, a service description, the address id and a copy of each address value. It is
 * either built from an entity through the constructor or created empty and filled by setters when
 * a request body is bound. Unlike ClienteInsertDTO, the address part stops at pais and has no
 * codigoIbge fields.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Empresa;

public class EmpresaInsertDTO {

	private Long id;
	private String cnpj;
	private String inscricaoMunicipal;
	private String inscricaoEstadual;
	private String razaoSocial;
	private String nomeFantasia;
	/**
	 * The Boolean flags here and below stay null when unset rather than defaulting to false.
	 */
	private Boolean optanteSimplesNacional;
	private String email;
	private String telefoneComercial;
	private Boolean incentivadorCultural;
	private Boolean regimeEspecialTributacao;
	private String codigoServicoMunicipal;
	private String itemListaServicoLC116;
	private String cnae;
	/**
	 * Copied unchanged from the entity; nothing in this class rounds it or checks its range.
	 */
	private Double aliquotaIss;
	private String descricaoServico;
	/**
	 * Address id only; the fields below repeat that address's values.
	 */
	private Long endereco;
	private String logradouro;
	private String numero;
	private String complemento;
	private String bairro;
	private String cidade;
	private String uf;
	private String cep;
	private String pais;

	/**
	 * Used for JSON binding, so fields absent from the request stay null.
	 */
	public EmpresaInsertDTO() {
	}

	/**
	 * Copies the company fields first, then the address fields through entity.getEndereco(). A
	 * null address makes the read of its id throw NullPointerException, after the company fields
	 * are already set.
	 */
	public EmpresaInsertDTO(Empresa entity) {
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
		regimeEspecialTributacao = entity.getRegimeEspecialTributacao();
		codigoServicoMunicipal = entity.getCodigoServicoMunicipal();
		itemListaServicoLC116 = entity.getItemListaServicoLC116();
		cnae = entity.getCnae();
		aliquotaIss = entity.getAliquotaIss();
		descricaoServico = entity.getDescricaoServico();
		// endereco takes only the id of the related entity, and each other address value is copied
		// separately.
		endereco = entity.getEndereco().getId();
		logradouro = entity.getEndereco().getLogradouro();
		numero = entity.getEndereco().getNumero();
		complemento = entity.getEndereco().getComplemento();
		bairro = entity.getEndereco().getBairro();
		cidade = entity.getEndereco().getCidade();
		uf = entity.getEndereco().getUf();
		cep = entity.getEndereco().getCep();
		pais = entity.getEndereco().getPais();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public Boolean getOptanteSimplesNacional() {
		return optanteSimplesNacional;
	}

	public void setOptanteSimplesNacional(Boolean optanteSimplesNacional) {
		this.optanteSimplesNacional = optanteSimplesNacional;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefoneComercial() {
		return telefoneComercial;
	}

	public void setTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
	}

	public Boolean getIncentivadorCultural() {
		return incentivadorCultural;
	}

	public void setIncentivadorCultural(Boolean incentivadorCultural) {
		this.incentivadorCultural = incentivadorCultural;
	}

	public Boolean getRegimeEspecialTributacao() {
		return regimeEspecialTributacao;
	}

	public void setRegimeEspecialTributacao(Boolean regimeEspecialTributacao) {
		this.regimeEspecialTributacao = regimeEspecialTributacao;
	}

	public String getCodigoServicoMunicipal() {
		return codigoServicoMunicipal;
	}

	public void setCodigoServicoMunicipal(String codigoServicoMunicipal) {
		this.codigoServicoMunicipal = codigoServicoMunicipal;
	}

	public String getItemListaServicoLC116() {
		return itemListaServicoLC116;
	}

	public void setItemListaServicoLC116(String itemListaServicoLC116) {
		this.itemListaServicoLC116 = itemListaServicoLC116;
	}

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

	public Double getAliquotaIss() {
		return aliquotaIss;
	}

	public void setAliquotaIss(Double aliquotaIss) {
		this.aliquotaIss = aliquotaIss;
	}

	public String getDescricaoServico() {
		return descricaoServico;
	}

	public void setDescricaoServico(String descricaoServico) {
		this.descricaoServico = descricaoServico;
	}

	public Long getEndereco() {
		return endereco;
	}

	public void setEndereco(Long endereco) {
		this.endereco = endereco;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}
}
