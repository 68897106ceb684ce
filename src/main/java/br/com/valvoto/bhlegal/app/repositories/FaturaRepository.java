/*
 * Spring Data repository for Fatura, adding lookups by OrdemServico or ItemServico and date-range
 * reports. Three queries list only faturas whose situacao is none of CANCELADA, SUBSTITUIDA or
 * QUITADA, filtered by creation date, emission date, or either. Two others ignore situacao and
 * filter by dtCancelamento or dtQuitacao.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface FaturaRepository  extends JpaRepository<Fatura, Long>{

	List<Fatura> findByOrdemServico(OrdemServico ordemServico);
	List<Fatura> findByItemServico(ItemServico itemServico);
	
	/**
	 * The parentheses make the three status exclusions apply to both date branches; BETWEEN is
	 * inclusive, so di 1 March and df 31 March keep faturas dated on either end.
	 */
	@Query("SELECT obj FROM Fatura obj WHERE obj.situacao <> CANCELADA AND obj.situacao <> SUBSTITUIDA AND obj.situacao <> QUITADA AND (obj.dtCriacao BETWEEN :di AND :df OR obj.dtEmissao BETWEEN :di AND :df)")
	Set<Fatura> faturasPeriodoByCriacaoAll(LocalDate di, LocalDate df);
	
	@Query("SELECT obj FROM Fatura obj WHERE obj.situacao <> CANCELADA AND obj.situacao <> SUBSTITUIDA AND obj.situacao <> QUITADA AND obj.dtCriacao BETWEEN :di AND :df")
	List<Fatura> faturasPeriodoByCriacao(LocalDate di, LocalDate df);
	
	@Query("SELECT obj FROM Fatura obj WHERE obj.situacao <> CANCELADA AND obj.situacao <> SUBSTITUIDA AND obj.situacao <> QUITADA AND obj.dtEmissao BETWEEN :di AND :df")
	List<Fatura> faturasPeriodoByEmissao(LocalDate di, LocalDate df);
	
	/**
	 * Matches on dtCancelamento alone; a null dtCancelamento never satisfies BETWEEN.
	 */
	@Query("SELECT obj FROM Fatura obj WHERE obj.dtCancelamento BETWEEN :di AND :df")
	List<Fatura> faturasPeriodoByCancelada(LocalDate di, LocalDate df);
	
	/**
	 * Likewise filters only on dtQuitacao, with both bounds inclusive.
	 */
	@Query("SELECT obj FROM Fatura obj WHERE obj.dtQuitacao BETWEEN :di AND :df")
	List<Fatura> faturasPeriodoByQuitada(LocalDate di, LocalDate df);
	
}
