/*
 * Carries one chat message between the Chat entity and the API. The empty constructor and setters
 * let it be filled field by field, while the entity constructor copies the id, text and timestamp
 * and wraps the author in a UserDTO.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Chat;

import java.time.Instant;

public class ChatDTO {

    private Long id;
    private String mensagem;
    private UserDTO usuario;
    private Instant dtMensagem;

    public ChatDTO() {
    }

    public ChatDTO(Long id, String mensagem, UserDTO usuario, Instant dtMensagem) {
        this.id = id;
        this.mensagem = mensagem;
        this.usuario = usuario;
        this.dtMensagem = dtMensagem;
    }

    /**
     * Unlike ChatMinDTO, this converts the author to a UserDTO. The timestamp is the same Instant
     * object, which is immutable, so sharing it is harmless.
     */
    public ChatDTO(Chat entity) {
        this.id = entity.getId();
        this.mensagem = entity.getMensagem();
        this.usuario = new UserDTO(entity.getUsuario());
        this.dtMensagem = entity.getDtMensagem();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public UserDTO getUsuario() {
        return usuario;
    }

    public void setUsuario(UserDTO usuario) {
        this.usuario = usuario;
    }

    public Instant getDtMensagem() {
        return dtMensagem;
    }

    public void setDtMensagem(Instant dtMensagem) {
        this.dtMensagem = dtMensagem;
    }
}
