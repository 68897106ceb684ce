/*
 * Spring Data repository for OrdemServico with two paged status filters: one keeps a single
 * status, the other drops each status in a list.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoOrdemServico;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface OrdemServicoRepository extends JpaRepository<OrdemServico, Long>{

	/**
	 * Explicit JPQL equality on status; the Pageable sets page size, offset and sort.
	 */
	@Query("SELECT obj FROM OrdemServico obj "
			+ "where obj.status = :status")
	Page<OrdemServico> findByState(SituacaoOrdemServico status, Pageable pageable);

	/**
	 * Derived NOT IN query; with [FINALIZADA, REJEITADA], rows in any of the other four states are
	 * returned.
	 */
	Page<OrdemServico> findByStatusNotIn(List<SituacaoOrdemServico> status, Pageable pageable);
	
}
