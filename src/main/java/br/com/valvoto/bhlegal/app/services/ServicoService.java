/*
 * Runs transactional CRUD over Servico rows, mapping entities to and from ServicoDTO. Lookups,
 * updates and deletes turn a missing id into ResourceNotFoundException, and a delete blocked by
 * referencing rows becomes DatabaseException. insert and update share copyDtoToEntity, so both
 * write the same three fields and neither copies an id from the DTO.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ServicoDTO;
import br.com.valvoto.bhlegal.app.entities.Servico;
import br.com.valvoto.bhlegal.app.repositories.ServicoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ServicoService {

	@Autowired
	private ServicoRepository repository;

	@Transactional(readOnly = true)
	public List<ServicoDTO> findAll() {

		List<Servico> servico = repository.findAll();
		// Maps every row with no paging, so the list grows with the table; an empty table gives an
		// empty list.
		return servico.stream().map(x -> new ServicoDTO(x)).toList();
	}

	@Transactional(readOnly = true)
	public ServicoDTO findById(Long id) {

		// An absent id is raised inside the read-only transaction, before any DTO is built.
		Servico entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Serviço não encontrado"));
		return new ServicoDTO(entity);
	}

	@Transactional
	public ServicoDTO insert(ServicoDTO dto) {
		Servico entity = new Servico();
		copyDtoToEntity(dto, entity);

		entity = repository.save(entity);
		return new ServicoDTO(entity);
	}

	@Transactional
	public ServicoDTO update(Long id, ServicoDTO dto) {
		try {
			// getReferenceById returns a lazy proxy without querying. A missing row surfaces only
			// when the setters or save touch it, as EntityNotFoundException, which the catch below
			// maps to not found.
			Servico entity = repository.getReferenceById(id);
			copyDtoToEntity(dto, entity);
			
			entity = repository.save(entity);
			return new ServicoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Serviço não encontrado");
		}
	}

	/**
	 * SUPPORTS joins a caller's transaction if there is one and otherwise runs without one. That
	 * lets the integrity violation from deleteById surface within this call, where the catch can
	 * map it.
	 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// Existence is checked first, so a missing id gives not found even if deleteById stays
			// silent for it. The EmptyResultDataAccessException catch covers the case where it
			// throws instead.
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Serviço não encontrado");
			}
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Serviço não encontrado");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}

	/**
	 * Overwrites descricao, sigla and valor with the DTO's values, nulls included, and leaves the
	 * id alone so update keeps the id from the path.
	 */
	private void copyDtoToEntity(ServicoDTO dto, Servico entity) {
		entity.setDescricao(dto.getDescricao());
		entity.setSigla(dto.getSigla());
		entity.setValor(dto.getValor());
	}

}
