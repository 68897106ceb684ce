/*
 * Creates, reads, updates and deletes Alvara records through AlvaraRepository, and each public
 * method first passes a Spring Security role check. Insert and update copy the same six DTO fields
 * onto the entity. Every method hands back the entity itself rather than a DTO. A missing row or a
 * foreign-key violation is rethrown as the service-layer ResourceNotFoundException or
 * DatabaseException.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.AlvaraDTO;
import br.com.valvoto.bhlegal.app.entities.Alvara;
import br.com.valvoto.bhlegal.app.repositories.AlvaraRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AlvaraService {
	
	@Autowired
	private AlvaraRepository repository;
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional(readOnly = true)
    public Alvara findById(Long id) {
        
		Alvara entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Protocolo não encontrada"));
        return entity;
    }
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional
	public Alvara insert(AlvaraDTO dto) {
		Alvara entity = new Alvara();
		entity.setDocumento(dto.getDocumento());
		entity.setDtEmissao(dto.getDtEmissao());
		entity.setDtVencimento(dto.getDtVencimento());
		entity.setEmissor(dto.getEmissor());
		entity.setInformacao(dto.getInformacao());
		entity.setNumero(dto.getNumero());
		
		// save returns the persisted instance carrying the generated id, so the reassigned
		// variable is what the caller receives.
		entity = repository.save(entity);
		return entity;
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional
	public Alvara update(Long id, AlvaraDTO dto) {
		try {
			// getReferenceById returns a lazy proxy without querying; if the id has no row,
			// EntityNotFoundException is raised when the first setter touches the proxy, which is
			// why the setters sit inside the try.
			Alvara entity = repository.getReferenceById(id);
			entity.setDocumento(dto.getDocumento());
			entity.setDtEmissao(dto.getDtEmissao());
			entity.setDtVencimento(dto.getDtVencimento());
			entity.setEmissor(dto.getEmissor());
			entity.setInformacao(dto.getInformacao());
			entity.setNumero(dto.getNumero());
		
			// There is no explicit save: the entity is managed inside this transaction, so JPA
			// dirty checking writes the changed fields at commit.
			return entity;
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Protocolo não encontrada");
		}
	}

	/**
	 * Only three roles may delete, fewer than the seven allowed to read, insert and update.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR')")
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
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
