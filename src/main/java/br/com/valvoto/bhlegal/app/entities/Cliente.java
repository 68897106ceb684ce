/*
 * JPA entity for table tb_cliente holding a client's identification, contact and tax data and a
 * link to one Endereco. The id is generated by the database identity column and has no setter.
 * Equality and hash code depend on the id alone, so two unsaved clients compare equal and the hash
 * changes once the row is saved. Reading other.getId() keeps the comparison working on proxy
 * subclasses.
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
@Table(name = "tb_cliente")
public class Cliente {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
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
	 * Boolean, not boolean, so an unset flag stays null rather than false.
	 */
	private Boolean enviarPorEmail;
	private Boolean issRetido;
	/**
	 * Without mappedBy this side owns the link, so tb_cliente holds the address foreign key. No
	 * cascade is declared, so saving a client does not save its Endereco.
	 */
	@OneToOne
	private Endereco endereco;

	public Long getId() {
		return id;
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

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Cliente other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
