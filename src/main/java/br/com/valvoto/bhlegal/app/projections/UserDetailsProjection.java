/*
 * Filled by UserRepository's native query through matching column aliases, one instance per role
 * row.
 */
package br.com.valvoto.bhlegal.app.projections;

public interface UserDetailsProjection {

	String getUsername();
	String getPassword();
	Long getRoleId();
	String getAuthority();
	
}
