/*
 * Repository for User, with a derived email lookup and a native query producing
 * UserDetailsProjection rows.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.projections.UserDetailsProjection;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UserRepository  extends JpaRepository<User, Long> {
	
	/**
	 * Returns null when no user has that email.
	 */
	User findByEmail(String email);
	
	/**
	 * Joins tb_user through tb_user_role to tb_role, so a user with three roles yields three rows
	 * and one with no role yields none; email is aliased to username.
	 */
	@Query(nativeQuery = true, value = """
		SELECT tb_user.email AS username, tb_user.password, tb_role.id AS roleId, tb_role.authority
		FROM tb_user
		INNER JOIN tb_user_role ON tb_user.id = tb_user_role.user_id
		INNER JOIN tb_role ON tb_role.id = tb_user_role.role_id
		WHERE tb_user.email = :email
	""")
	List<UserDetailsProjection> searchUserAndRolesByEmail(String email);
	
}
