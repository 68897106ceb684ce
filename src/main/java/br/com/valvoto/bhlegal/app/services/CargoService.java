/*
 * Maps Cargo entities to and from CargoDTO through CargoRepository, with paged and single reads,
 * insert and update of the description, and delete. A lookup or update of an absent id ends in
 * ResourceNotFoundException, and a delete blocked by a foreign key ends in DatabaseException.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.CargoDTO;
import br.com.valvoto.bhlegal.app.entities.Cargo;
import br.com.valvoto.bhlegal.app.repositories.CargoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CargoService {
	
	@Autowired
	private CargoRepository repository;
	
	@Transactional(readOnly = true)
    public Page<CargoDTO> findAll(Pageable pageable) {
        
		Page<Cargo> cargo = repository.findAll(pageable);
		// Page.map keeps the page number, size and total count and converts only the content; for
		// example, page 0 of size 20 over 45 rows is still page 0 of 3 pages.
		return cargo.map(x -> new CargoDTO(x));
    }
	
	@Transactional(readOnly = true)
    public CargoDTO findById(Long id) {
        
		Cargo entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Cargo não encontrada"));
        return new CargoDTO(entity);
    }
	
	@Transactional
	public CargoDTO insert(CargoDTO dto) {
		Cargo entity = new Cargo();
		entity.setDescricao(dto.getDescricao());
		
		entity = repository.save(entity);
		return new CargoDTO(entity);
	}
	
	@Transactional
	public CargoDTO update(Long id, CargoDTO dto) {
		try {
			// Reference proxy: a missing id surfaces as EntityNotFoundException when setDescricao
			// first loads it, and the catch below maps that.
			Cargo entity = repository.getReferenceById(id);
			entity.setDescricao(dto.getDescricao());
			
			entity = repository.save(entity);
			return new CargoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Cargo não encontrada");
		}
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// The existence check makes a missing id fail with ResourceNotFoundException whatever
			// deleteById does for absent rows; that exception is not one of the caught types, so
			// it propagates unchanged.
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Cargo não encontrada");
			}
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Cargo não encontrada");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}
	
}
