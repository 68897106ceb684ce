/*
 * Loads a user for Spring Security by email from a projection query that returns one row per role.
 * It also resolves the currently logged-in User for other services. loadUserByUsername rebuilds a
 * partial User from those rows, while authenticated fetches the full entity by the username that
 * AuthRepository reports.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.entities.Role;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.projections.UserDetailsProjection;
import br.com.valvoto.bhlegal.app.repositories.AuthRepository;
import br.com.valvoto.bhlegal.app.repositories.UserRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserService implements UserDetailsService {

	@Autowired
	private UserRepository repository;

	@Autowired
	private AuthRepository authRepository;

	@Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		List<UserDetailsProjection> result = repository.searchUserAndRolesByEmail(username);
		// No rows means no account with that email, which Spring Security treats as a failed
		// sign-in.
		if (result.isEmpty()) {
			throw new UsernameNotFoundException("Usuário não encontrado");
		}
		User user = new User();
		user.setEmail(username);
		// All rows belong to one user, so the first row's password stands for all of them. Only
		// email, password and roles are set on this User.
		user.setPassword(result.get(0).getPassword());
		// One Role is added per row, e.g. two rows for a user with two roles give two roles.
		for (UserDetailsProjection projection : result) {
			user.getRoles().add(new Role(projection.getRoleId(), projection.getAuthority()));
		}
		return user;
	}

	@Transactional(readOnly = true)
	public User authenticated() {
		// Unlike loadUserByUsername, this returns the stored entity looked up by the logged-in
		// username.
		return repository.findByEmail(authRepository.searchLoggedUsername());
	}

}
