/*
 * CRUD for Endereco plus findByCep, returning every address with that cep value, possibly none.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Endereco;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EnderecoRepository  extends JpaRepository<Endereco, Long>{
	
	List<Endereco> findByCep(String cep);

}
