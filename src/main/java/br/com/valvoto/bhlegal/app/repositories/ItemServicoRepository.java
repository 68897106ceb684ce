/*
 * Inherited CRUD and paging for ItemServico keyed by Long.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.ItemServico;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ItemServicoRepository extends JpaRepository<ItemServico, Long>{

}
