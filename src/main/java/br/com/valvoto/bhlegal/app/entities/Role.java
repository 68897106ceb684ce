/*
 * JPA entity for tb_role that also serves as a Spring Security GrantedAuthority. getAuthority
 * returns the stored authority string, and User passes its role set directly to the framework as
 * its authorities.
 */
package br.com.valvoto.bhlegal.app.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;

import org.springframework.security.core.GrantedAuthority;

@Entity
@Table(name = "tb_role")
public class Role implements GrantedAuthority {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String authority;

	/**
	 * JPA needs a no-argument constructor to instantiate loaded rows. The two-argument form builds
	 * a role with a known id.
	 */
	public Role() {
	}

	public Role(Long id, String authority) {
		this.id = id;
		this.authority = authority;
	}

	public Long getId() {
		return id;
	}

	@Override
	public String getAuthority() {
		// Spring Security compares this exact string when checking authorities.
		return authority;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Role other))
			return false;
		return Objects.equals(id, other.getId());
	}
}
