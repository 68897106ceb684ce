/*
 * Handles after-sales follow-up records (PosVendas) that link a client to an alvará. insert
 * creates a record as PENDENTE, and update moves it to INICIADO on first contact or to any status
 * given afterwards. Every method is guarded by role checks through @PreAuthorize. Deletion is
 * limited to the MASTER, GERENTE and COORDENADOR roles.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.PosVendasDTO;
import br.com.valvoto.bhlegal.app.entities.Alvara;
import br.com.valvoto.bhlegal.app.entities.Cliente;
import br.com.valvoto.bhlegal.app.entities.PosVendas;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoPosVendas;
import br.com.valvoto.bhlegal.app.repositories.PosVendasRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PosVendasService {
	
	@Autowired
	private PosVendasRepository repository;
	
	@Autowired
	private UserService userService;
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional(readOnly = true)
	public PosVendas findById(Long id) {
		PosVendas entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Registro não encontrado"));
		return entity;
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional(readOnly = true)
	public List<PosVendas> findByCliente(Cliente cliente) {
		List<PosVendas> entity = repository.findByCliente(cliente);
		return entity;
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional(readOnly = true)
	public List<PosVendas> findByAlvaraSortByVencimento() {
		LocalDate inicio = LocalDate.now();
		// The window runs from today to 60 days ahead, using the server's default time zone.
		LocalDate fim = LocalDate.now().plusDays(60);
		List<PosVendas> entity = repository.findByAlvaraSortVencimento(inicio, fim);
		return entity;
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional
	public PosVendas insert(Cliente cliente, Alvara alvara) {
			PosVendas entity = new PosVendas();
			entity.setAlvara(alvara);
			entity.setCliente(cliente);
			entity.setStatus(SituacaoPosVendas.PENDENTE);
			entity = repository.save(entity);
			return entity;
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@Transactional
	public PosVendas update(Long id, PosVendasDTO dto) {
		try {
			PosVendas entity = repository.getReferenceById(id);
			// The first update of a PENDENTE record ignores dto and records today's date, the
			// logged-in user as the salesperson, and INICIADO. Later updates only copy dto's
			// status.
			if(entity.getStatus().equals(SituacaoPosVendas.PENDENTE)) {
				entity.setDtContato(LocalDate.now());
				entity.setComercial(userService.authenticated());
				entity.setStatus(SituacaoPosVendas.INICIADO);
			}
			else {
				entity.setStatus(dto.getStatus());
			}
			// No explicit save is made: changes to the managed entity are written when the
			// transaction commits.
			return entity;
		}
		catch(EntityNotFoundException e) {
			throw new ResourceNotFoundException("Registro não encontrado");
		}
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR')")
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// Unlike OrdemServicoService.delete, there is no existence check beforehand. Not-found
			// is reported only through EmptyResultDataAccessException.
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Registro não encontrado");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}
}
