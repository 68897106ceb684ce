/*
 * Flattens a Cliente and its single Endereco into one object, so one JSON body carries both the
 * client's data and its address fields. The address appears as its id in endereco plus a copy of
 * each address value, not as a nested object. The object is either built from an entity through
 * the constructor or created empty and filled by setters when a request body is bound.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Cliente;

public class ClienteInsertDTO {

	private Long id;
	private String tipoPessoa;
	private String nome;
	private String nomeFantasia;
	private String responsavel;
	private String email;
	private String cpfCnpj;
	private String telefone;
	private String inscricaoMunicipal;
	private String inscricaoEstadual;
	private String indicadorContribuinteIcms;
	/**
	 * Boolean, not boolean, so a flag missing from the request stays null instead of becoming
	 * false.
	 */
	private Boolean enviarPorEmail;
	private Boolean issRetido;
	/**
	 * Id of the client's address, not the address itself; the fields below hold copies of that
	 * address's values.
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
	private String codigoIbgeCidade;
	private String codigoIbgeUf;

	/**
	 * Needed for JSON binding, which creates the object and then calls the setters, so any field a
	 * request leaves out stays null.
	 */
	public ClienteInsertDTO() {
	}

	/**
	 * Reads every client field first, then every field of entity.getEndereco(). A client whose
	 * endereco is null throws NullPointerException at the address id, after the client fields have
	 * already been copied into this object.
	 */
	public ClienteInsertDTO(Cliente entity) {
		id = entity.getId();
		tipoPessoa = entity.getTipoPessoa();
		nome = entity.getNome();
		nomeFantasia = entity.getNomeFantasia();
		responsavel = entity.getResponsavel();
		email = entity.getEmail();
		cpfCnpj = entity.getCpfCnpj();
		telefone = entity.getTelefone();
		inscricaoMunicipal = entity.getInscricaoMunicipal();
		inscricaoEstadual = entity.getInscricaoEstadual();
		indicadorContribuinteIcms = entity.getIndicadorContribuinteIcms();
		enviarPorEmail = entity.getEnviarPorEmail();
		issRetido = entity.getIssRetido();
		// Only the id is kept from the related Endereco. The other address values are copied one
		// by one, so later edits to this object do not touch the entity.
		endereco = entity.getEndereco().getId();
		logradouro = entity.getEndereco().getLogradouro();
		numero = entity.getEndereco().getNumero();
		complemento = entity.getEndereco().getComplemento();
		bairro = entity.getEndereco().getBairro();
		cidade = entity.getEndereco().getCidade();
		uf = entity.getEndereco().getUf();
		cep = entity.getEndereco().getCep();
		pais = entity.getEndereco().getPais();
		codigoIbgeCidade = entity.getEndereco().getCodigoIbgeCidade();
		codigoIbgeUf = entity.getEndereco().getCodigoIbgeUf();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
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

	public String getIndicadorContribuinteIcms() {
		return indicadorContribuinteIcms;
	}

	public void setIndicadorContribuinteIcms(String indicadorContribuinteIcms) {
		this.indicadorContribuinteIcms = indicadorContribuinteIcms;
	}

	public Boolean getEnviarPorEmail() {
		return enviarPorEmail;
	}

	public void setEnviarPorEmail(Boolean enviarPorEmail) {
		this.enviarPorEmail = enviarPorEmail;
	}

	public Boolean getIssRetido() {
		return issRetido;
	}

	public void setIssRetido(Boolean issRetido) {
		this.issRetido = issRetido;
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

	public String getCodigoIbgeCidade() {
		return codigoIbgeCidade;
	}

	public void setCodigoIbgeCidade(String codigoIbgeCidade) {
		this.codigoIbgeCidade = codigoIbgeCidade;
	}

	public String getCodigoIbgeUf() {
		return codigoIbgeUf;
	}

	public void setCodigoIbgeUf(String codigoIbgeUf) {
		this.codigoIbgeUf = codigoIbgeUf;
	}
}
