/*
 * Moves a customer record between the Cliente entity and the API as a mutable bean, with a getter
 * and a setter for each field. Building from an entity copies every scalar field but not the
 * address. The one-argument entity constructor leaves endereco null, and the two-argument one
 * first delegates to it and then wraps a separately supplied Endereco. Callers therefore decide
 * whether the address appears in the output by their choice of constructor.
 */
package br.com.valvoto.bhlegal.app.dto;

import br.com.valvoto.bhlegal.app.entities.Cliente;
import br.com.valvoto.bhlegal.app.entities.Endereco;

public class ClienteDTO {

    /**
     * Every field uses a nullable wrapper type, including the two Boolean flags, so an absent
     * value is null rather than false.
     */
    private Long id;
    private String tipoPessoa;
    private String nome;
    private String nomeFantasia;
    private String responsavel;
    private String email;
    private String cpfCnpj;
    private String inscricaoMunicipal;
    private String inscricaoEstadual;
    private String telefone;
    /**
     * Only the two-argument constructor or setEndereco fills this; the single-entity constructor
     * never touches it.
     */
    private EnderecoDTO endereco;
    private String indicadorContribuinteIcms;
    private Boolean enviarPorEmail;
    private Boolean issRetido;

    /**
     * Provides an empty instance for frameworks that create the object first and then fill it
     * through setters.
     */
    public ClienteDTO() {
    }

    /**
     * Values are taken in declaration order. With fourteen positional parameters, most of them
     * Strings, swapping two arguments such as email and cpfCnpj still compiles.
     */
    public ClienteDTO(Long id, String tipoPessoa, String nome, String nomeFantasia, String responsavel, String email, String cpfCnpj, String inscricaoMunicipal, String inscricaoEstadual, String telefone, EnderecoDTO endereco, String indicadorContribuinteIcms, Boolean enviarPorEmail, Boolean issRetido) {
        this.id = id;
        this.tipoPessoa = tipoPessoa;
        this.nome = nome;
        this.nomeFantasia = nomeFantasia;
        this.responsavel = responsavel;
        this.email = email;
        this.cpfCnpj = cpfCnpj;
        this.inscricaoMunicipal = inscricaoMunicipal;
        this.inscricaoEstadual = inscricaoEstadual;
        this.telefone = telefone;
        this.endereco = endereco;
        this.indicadorContribuinteIcms = indicadorContribuinteIcms;
        this.enviarPorEmail = enviarPorEmail;
        this.issRetido = issRetido;
    }

    /**
     * Copies every field except endereco, which stays null. The Boolean flags stay null when the
     * entity's are null.
     */
    public ClienteDTO(Cliente entity) {

        id = entity.getId();
        tipoPessoa = entity.getTipoPessoa();
        nome = entity.getNome();
        nomeFantasia = entity.getNomeFantasia();
        responsavel = entity.getResponsavel();
        email = entity.getEmail();
        cpfCnpj = entity.getCpfCnpj();
        inscricaoMunicipal = entity.getInscricaoMunicipal();
        inscricaoEstadual = entity.getInscricaoEstadual();
        telefone = entity.getTelefone();
        indicadorContribuinteIcms = entity.getIndicadorContribuinteIcms();
        enviarPorEmail = entity.getEnviarPorEmail();
        issRetido = entity.getIssRetido();
    }

    public ClienteDTO(Cliente entity, Endereco endereco) {

        // Delegating first keeps the field copying in one place. The address comes from the
        // endereco argument, not from the entity, so the caller decides which address is shown.
        this(entity);
        this.endereco = new EnderecoDTO(endereco);
    }

    public Long getId() {
        return id;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getNome() {
        return nome;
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

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getTelefone() {
        return telefone;
    }

    public EnderecoDTO getEndereco() {
        return endereco;
    }

    public String getIndicadorContribuinteIcms() {
        return indicadorContribuinteIcms;
    }

    public Boolean getEnviarPorEmail() {
        return enviarPorEmail;
    }

    public Boolean getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(Boolean issRetido) {
        this.issRetido = issRetido;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setEndereco(EnderecoDTO endereco) {
        this.endereco = endereco;
    }

    public void setIndicadorContribuinteIcms(String indicadorContribuinteIcms) {
        this.indicadorContribuinteIcms = indicadorContribuinteIcms;
    }

    public void setEnviarPorEmail(Boolean enviarPorEmail) {
        this.enviarPorEmail = enviarPorEmail;
    }
}
