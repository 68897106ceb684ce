/*
 * JPA entity mapped to table tb_empresa. It holds a company's registration, contact, tax and
 * service fields as plain columns, plus a one-to-one link to an Endereco row. The database assigns
 * the id on insert, so there is no id setter, and getId returns null until the entity has been
 * saved. Equality and hashing use only that id, so two loaded copies of the same row compare equal
 * whatever their other fields hold.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.util.Objects;

@Entity
@Table(name = "tb_empresa")
public class Empresa {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String cnpj;
	private String inscricaoMunicipal;
	private String inscricaoEstadual;
	private String razaoSocial;
	private String nomeFantasia;
	/**
	 * This is a boxed Boolean, so null means unset rather than false. Unboxing a null into a
	 * primitive boolean throws a NullPointerException.
	 */
	private Boolean optanteSimplesNacional;
	private String email;
	private String telefoneComercial;
	private Boolean incentivadorCultural;
	@OneToOne
	private Endereco endereco;
	private Boolean regimeEspecialTributacao;
	private String codigoServicoMunicipal;
	private String itemListaServicoLC116;
	private String cnae;
	/**
	 * Stored as a Double with no scale or range check here, so any value, including null or a
	 * negative one, is persisted as given.
	 */
	private Double aliquotaIss;
	private String descricaoServico;

	public Long getId() {
		return id;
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

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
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

	@Override
	public int hashCode() {
		// Hashes only the id. An unsaved instance with a null id hashes to 31 through
		// Objects.hash. The value changes once the id is assigned, so an instance placed in a
		// hash-based collection before saving ends up in the wrong bucket afterwards.
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Pattern-matching instanceof rejects null and non-Empresa objects and binds other in one
		// step. Subclasses still pass the check.
		if (!(obj instanceof Empresa other))
			return false;
		// Reads the other side's id through its getter, which also works for a subclass instance.
		// Two unsaved instances both have null ids, so they compare equal.
		return Objects.equals(id, other.getId());
	}
}
