/*
 * Plain Spring Data CRUD and paging for Servico keyed by Long.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Servico;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ServicoRepository  extends JpaRepository<Servico, Long>{
	
}
