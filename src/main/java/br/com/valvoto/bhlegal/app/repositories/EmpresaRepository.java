/*
 * JpaRepository for Empresa keyed by Long; only inherited CRUD and paging.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Empresa;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmpresaRepository  extends JpaRepository<Empresa, Long>{

}
