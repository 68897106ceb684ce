/*
 * Inherited JpaRepository operations for Cargo keyed by Long; nothing added.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Cargo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CargoRepository extends JpaRepository<Cargo, Long>{
	
}
