/*
 * Provides basic create, read, update and delete for Protocolo records, whose only editable field
 * is descricao, and returns them as ProtocoloDTO. Lookups and updates by id turn a missing row
 * into ResourceNotFoundException. Deletion maps foreign-key conflicts to DatabaseException.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ProtocoloDTO;
import br.com.valvoto.bhlegal.app.entities.Protocolo;
import br.com.valvoto.bhlegal.app.repositories.ProtocoloRepository;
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
public class ProtocoloService {

	@Autowired
	private ProtocoloRepository repository;

	@Transactional(readOnly = true)
	public Page<ProtocoloDTO> findAll(Pageable pageable) {

		Page<Protocolo> protocolo = repository.findAll(pageable);

		return protocolo.map(x -> new ProtocoloDTO(x));
	}

	@Transactional(readOnly = true)
	public ProtocoloDTO findById(Long id) {
		Protocolo entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Protocolo não encontrada"));
		return new ProtocoloDTO(entity);
	}
	
	@Transactional
	public ProtocoloDTO insert(ProtocoloDTO dto) {	
		// Only descricao is taken from the DTO. Any id in the DTO is ignored, so insert always
		// creates a new row.
		Protocolo entity = new Protocolo();
		entity.setDescricao(dto.getDescricao());
		entity = repository.save(entity);
		return new ProtocoloDTO(entity);
	}

	
	@Transactional
	public ProtocoloDTO update(Long id, ProtocoloDTO dto)
	{
		try {
			// The lazy proxy raises EntityNotFoundException when setDescricao first touches it,
			// and the exception is translated below.
			Protocolo entity = repository.getReferenceById(id);
			entity.setDescricao(dto.getDescricao());
			entity = repository.save(entity);
			return new ProtocoloDTO(entity);
		}
		catch(EntityNotFoundException e) {
			throw new ResourceNotFoundException("Protocolo não encontrada");
		}
	}
	
	
	/**
	 * SUPPORTS joins a caller's transaction if there is one and otherwise runs without one.
	 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// No existence check is made first. A missing id is reported only if deleteById throws
			// EmptyResultDataAccessException.
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Protocolo não encontrada");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}

}
