/*
 * CRUD for PosVendas, listing by Cliente or by the due date of the linked Alvara.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Cliente;
import br.com.valvoto.bhlegal.app.entities.PosVendas;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PosVendasRepository  extends JpaRepository<PosVendas, Long>{
	
	List<PosVendas> findByCliente(Cliente cliente);
	
	/**
	 * Path navigation through alvara acts as an inner join, dropping PosVendas without an Alvara;
	 * range is inclusive, earliest dtVencimento first.
	 */
	@Query("SELECT obj FROM PosVendas obj "
			+ "WHERE obj.alvara.dtVencimento BETWEEN :inicio AND :fim "
			+ "ORDER BY obj.alvara.dtVencimento ASC")
	List<PosVendas> findByAlvaraSortVencimento(LocalDate inicio, LocalDate fim);

}
