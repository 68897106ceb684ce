/*
 * CRUD for Role plus a derived lookup by authority string.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Role;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, Long>{
	
	/**
	 * Returns the first matching Role, or null when none exists.
	 */
	Role findFirstByAuthority(String authority);

}
