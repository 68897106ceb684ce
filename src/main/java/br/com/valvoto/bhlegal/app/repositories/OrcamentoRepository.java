/*
 * CRUD for Orcamento plus a query listing every Orcamento attached to a given OrdemServico.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface OrcamentoRepository extends JpaRepository<Orcamento, Long>{

	/**
	 * No GROUP BY here: a plain equality filter on the ordemServico association, returning all
	 * matches.
	 */
	@Query("SELECT obj From Orcamento obj "
			+ "WHERE obj.ordemServico = :os")
	List<Orcamento> findGroupByOs(OrdemServico os);
}
