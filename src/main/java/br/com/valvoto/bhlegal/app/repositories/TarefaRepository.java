/*
 * CRUD for Tarefa with derived lookups by situacao, by OrdemServico and by ItemServico.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.Tarefa;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoTarefa;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TarefaRepository extends JpaRepository<Tarefa, Long>{

	List<Tarefa> findBySituacao(SituacaoTarefa situacao);
	List<Tarefa> findByOrdemServico(OrdemServico ordemServico);
	/**
	 * Optional allows at most one Tarefa per ItemServico; two matches raise
	 * IncorrectResultSizeDataAccessException.
	 */
	Optional<Tarefa> findByItemServico(ItemServico itemServico);
	
}
