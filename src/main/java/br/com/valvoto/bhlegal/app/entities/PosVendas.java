/*
 * JPA entity for tb_pos_vendas that links a Cliente, a single Alvara and a User as comercial. It
 * also holds a SituacaoPosVendas status, a LocalDate contact date and a list of Chat rows.
 * Equality and hashing go through the database id only.
 */
package br.com.valvoto.bhlegal.app.entities;

import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoPosVendas;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity
@Table(name = "tb_pos_vendas")
public class PosVendas {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@ManyToOne
	private Cliente cliente;
	@OneToOne
	private Alvara alvara;
	private SituacaoPosVendas status;
	private LocalDate dtContato;
	@ManyToOne
	private User comercial;
	@OneToMany
	private List<Chat> chat = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Alvara getAlvara() {
		return alvara;
	}

	public void setAlvara(Alvara alvara) {
		this.alvara = alvara;
	}

	public SituacaoPosVendas getStatus() {
		return status;
	}

	public void setStatus(SituacaoPosVendas status) {
		this.status = status;
	}

	public LocalDate getDtContato() {
		return dtContato;
	}

	public void setDtContato(LocalDate dtContato) {
		this.dtContato = dtContato;
	}

	public User getComercial() {
		return comercial;
	}

	public void setComercial(User comercial) {
		this.comercial = comercial;
	}

	public List<Chat> getChat() {
		return chat;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PosVendas other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
