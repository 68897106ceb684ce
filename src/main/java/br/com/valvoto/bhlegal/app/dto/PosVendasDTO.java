/*
 * Maps a PosVendas entity to a DTO holding the client, permit, status, contact date, an optional
 * commercial user and, optionally, the chat messages. Equality and hashing use only the id.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.entities.PosVendas;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoPosVendas;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosVendasDTO {
	
	private Long id;
	private ClienteDTO cliente;
	private AlvaraDTO alvara;
	private SituacaoPosVendas status;
	private LocalDate dtContato;
	private UserDTO comercial;
	private List<ChatDTO> chat = new ArrayList<>();
	
	public PosVendasDTO() {
	}

	public PosVendasDTO(Long id, ClienteDTO cliente, AlvaraDTO alvara, SituacaoPosVendas status, LocalDate dtContato,
			UserDTO comercial) {
		this.id = id;
		this.cliente = cliente;
		this.alvara = alvara;
		this.status = status;
		this.dtContato = dtContato;
		this.comercial = comercial;
	}
	
	/**
	 * The client and permit are wrapped without any check, while comercial stays null when the
	 * entity has none.
	 */
	public PosVendasDTO(PosVendas entity) {
		this.id = entity.getId();
		this.cliente =  new ClienteDTO(entity.getCliente());
		this.alvara = new AlvaraDTO(entity.getAlvara()); 
		this.status = entity.getStatus();
		this.dtContato = entity.getDtContato();
		if (entity.getComercial() != null) {
			this.comercial = new UserDTO(entity.getComercial());
		}
	}

	/**
	 * The chat list must be non-null; its messages are wrapped in list order after the base fields
	 * are set.
	 */
	public PosVendasDTO(PosVendas entity, List<Chat> chat) {
		this(entity);
		chat.forEach(x-> this.chat.add(new ChatDTO(x)));
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ClienteDTO getCliente() {
		return cliente;
	}

	public void setCliente(ClienteDTO cliente) {
		this.cliente = cliente;
	}

	public AlvaraDTO getAlvara() {
		return alvara;
	}

	public void setAlvara(AlvaraDTO alvara) {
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

	public UserDTO getComercial() {
		return comercial;
	}

	public void setComercial(UserDTO comercial) {
		this.comercial = comercial;
	}

	public List<ChatDTO> getChat() {
		return chat;
	}

	/**
	 * Hashes on id alone, to match equals, so DTOs with the same id collide whatever their other
	 * fields hold.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class check, so an instance of a subclass is never equal to a PosVendasDTO.
		if (getClass() != obj.getClass())
			return false;
		PosVendasDTO other = (PosVendasDTO) obj;
		// Two DTOs whose ids are both null compare equal, because Objects.equals treats two nulls
		// as equal.
		return Objects.equals(id, other.id);
	}

	@Override
	public String toString() {
		// Leaves out status and chat.
		return "PosVendas [id=" + id + ", cliente=" + cliente + ", alvara=" + alvara + ", dtContato=" + dtContato
				+ ", comercial=" + comercial + "]";
	}
	
	
}
