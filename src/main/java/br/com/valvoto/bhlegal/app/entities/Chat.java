/*
 * JPA entity for table tb_chat: one message, its author and the instant it was written. The id is
 * generated by the database identity column, and equality and hash code use that id alone.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.Instant;
import java.util.Objects;

@Entity
@Table(name = "tb_chat")
public class Chat {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * TEXT column type, so the message is not held to the default VARCHAR length.
	 */
	@Column(columnDefinition = "TEXT")
	private String mensagem;
	/**
	 * Many messages can point to one User, and this table holds the foreign key to it.
	 */
	@ManyToOne
	private User usuario;
	/**
	 * An Instant, so it marks a point on the timeline with no time zone stored.
	 */
	private Instant dtMensagem;

	public Long getId() {
		return id;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public User getUsuario() {
		return usuario;
	}

	public void setUsuario(User usuario) {
		this.usuario = usuario;
	}

	public Instant getDtMensagem() {
		return dtMensagem;
	}

	public void setDtMensagem(Instant dtMensagem) {
		this.dtMensagem = dtMensagem;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Chat other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
