/*
 * JPA entity for tb_user that implements Spring Security's UserDetails, so the same object serves
 * as the login principal. getUsername returns the unique email, getPassword returns the stored
 * value, and getAuthorities returns the Role set loaded through the tb_user_role join table. The
 * account-status methods of UserDetails are not overridden here, so the interface defaults apply.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

@Entity
@Table(name = "tb_user")
public class User implements UserDetails {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String nome;

	/**
	 * Unique column, and also the login name returned by getUsername. PasswordRecoverService looks
	 * users up by this value.
	 */
	@Column(unique = true)
	private String email;
	/**
	 * Stored as given. PasswordRecoverService encodes it with PasswordEncoder before calling the
	 * setter.
	 */
	private String password;

	@ManyToMany
	@JoinTable(name = "tb_user_role", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "role_id"))
	private Set<Role> roles = new HashSet<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Set<Role> getRoles() {
		return roles;
	}

	@Override
	public String getUsername() {
		return email;
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Returns the live Role set, typed as GrantedAuthority, without copying it.
		return roles;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof User other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
