/*
 * JPA entity stored in table tb_alvara, holding a document's number, issuer, free-text
 * information, and issue and expiry dates. The id comes from the database identity column and has
 * no setter, so only the persistence provider fills it. Equality and hash code depend on the id
 * alone.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.Objects;

@Entity
@Table(name = "tb_alvara")
public class Alvara {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String documento;
	private String numero;
	private String emissor;
	private String informacao;
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;

	public Long getId() {
		return id;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getEmissor() {
		return emissor;
	}

	public void setEmissor(String emissor) {
		this.emissor = emissor;
	}

	public String getInformacao() {
		return informacao;
	}

	public void setInformacao(String informacao) {
		this.informacao = informacao;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	@Override
	public int hashCode() {
		// Objects.hash wraps the id in an array: id 5 gives 31 + 5 = 36, and a null id gives 31,
		// so the value changes once the row is saved.
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Alvara other))
			return false;
		// Two instances that both lack an id compare equal, since Objects.equals(null, null) is
		// true. The other object's id is read through its getter, so a proxy subclass still yields
		// its real id.
		return Objects.equals(id, other.getId());
	}
}
