/*
 * Has the same shape as ChatDTO, but the author is held as a UserMinDTO instead of a UserDTO.
 * Otherwise it copies id, text and timestamp from a Chat entity, or it is filled through setters
 * after the empty constructor.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Chat;

import java.time.Instant;

public class ChatMinDTO {

    private Long id;
    private String mensagem;
    private UserMinDTO usuario;
    private Instant dtMensagem;

    public ChatMinDTO() {
    }

    public ChatMinDTO(Long id, String mensagem, UserMinDTO usuario, Instant dtMensagem) {
        this.id = id;
        this.mensagem = mensagem;
        this.usuario = usuario;
        this.dtMensagem = dtMensagem;
    }

    /**
     * This line is the only difference from ChatDTO's entity constructor: here the entity's user
     * is wrapped in a UserMinDTO.
     */
    public ChatMinDTO(Chat entity) {
        this.id = entity.getId();
        this.mensagem = entity.getMensagem();
        this.usuario = new UserMinDTO(entity.getUsuario());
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

    public UserMinDTO getUsuario() {
        return usuario;
    }

    public void setUsuario(UserMinDTO usuario) {
        this.usuario = usuario;
    }

    public Instant getDtMensagem() {
        return dtMensagem;
    }

    public void setDtMensagem(Instant dtMensagem) {
        this.dtMensagem = dtMensagem;
    }
}
