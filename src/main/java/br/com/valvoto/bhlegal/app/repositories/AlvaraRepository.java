/*
 * Spring Data CRUD and paging for Alvara entities keyed by Long, with no custom queries.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Alvara;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AlvaraRepository extends JpaRepository<Alvara, Long>{

}
