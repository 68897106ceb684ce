/*
 * Spring Data repository for Cliente, adding a paged case-insensitive name search and a lookup by
 * cpfCnpj.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Cliente;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ClienteRepository  extends JpaRepository<Cliente, Long>{
	
	/**
	 * Wildcards on both sides after lower-casing both values, so nome 'sil' matches 'Ana Silva'.
	 */
	@Query("SELECT obj FROM Cliente obj "
			+ "WHERE (LOWER(obj.nome) LIKE LOWER(CONCAT('%', :nome, '%')))")
	Page<Cliente> findAll(String nome, Pageable pageable);
	/**
	 * Derived query; the Optional is empty when no row has that cpfCnpj.
	 */
	Optional<Cliente> findByCpfCnpj(String cpfCnpj);

}
