/*
 * JPA entity for tb_endereco that stores an address as string columns, including two IBGE code
 * fields. Empresa refers to it through a one-to-one link. The id is assigned by the database on
 * insert, and equality and hashing depend on that id alone.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;

@Entity
@Table(name = "tb_endereco")
public class Endereco {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String logradouro;
	private String numero;
	private String complemento;
	private String bairro;
	private String cidade;
	private String uf;
	/**
	 * Every address part, including cep and the code fields, is kept as a String. Leading zeros
	 * are therefore preserved, and no format is checked here.
	 */
	private String cep;
	private String pais;
	private String codigoIbgeCidade;
	private String codigoIbgeUf;

	public Long getId() {
		return id;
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

	@Override
	public int hashCode() {
		// Objects.hash on a single null id yields 31, so every unsaved Endereco has that same
		// hash.
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Endereco other))
			return false;
		// Compares ids only. When both are null the result is true, so two distinct unsaved
		// addresses count as equal.
		return Objects.equals(id, other.getId());
	}
}
