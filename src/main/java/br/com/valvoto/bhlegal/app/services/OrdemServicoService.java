/*
 * Manages service orders (OrdemServico) through their status lifecycle and exposes filtered views
 * of them as DTOs. insert creates an order as PENDENTE from a budget. iniciaOs and rejeitaOs then
 * move it to INICIADA or REJEITADA, updateSituacaoProducao moves it to PRODUCAO,
 * updateSituacaoFinalizada to FINALIZADA, and updateDevolucaoComercial back to PENDENTE. Most list
 * queries load every order with findAll and filter in memory by status and by the state of its
 * invoices (Fatura) or tasks. Lookups by id turn a missing row into ResourceNotFoundException.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.OrcamentoDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoEquipeDTO;
import br.com.valvoto.bhlegal.app.dto.UserDTO;
import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoFatura;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoOrdemServico;
import br.com.valvoto.bhlegal.app.repositories.OrdemServicoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.BadRequestException;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrdemServicoService {

	@Autowired
	private OrdemServicoRepository repository;

	@Autowired
	private ChatService chatService;

	@Transactional(readOnly = true)
	public Page<OrdemServicoDTO> findAll(Pageable pageable) {

		Page<OrdemServico> ordemServico = repository.findAll(pageable);

		// The single-argument DTO constructor is used here, unlike findById, which passes the
		// members, budgets, invoices, tasks and chat to the DTO.
		return ordemServico.map(x -> new OrdemServicoDTO(x));
	}

	@Transactional(readOnly = true)
	public OrdemServicoDTO findById(Long id) {
		OrdemServico entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("OrdemServico não encontrada"));
		return new OrdemServicoDTO(entity, entity.getMembros(), entity.getOrcamentos(), entity.getFaturas(),
				entity.getTarefas(), entity.getChat());
	}
	
	/**
	 * Returns the managed entity itself rather than a DTO, for callers that need to attach other
	 * entities to the order.
	 */
	@Transactional(readOnly = true)
	public OrdemServico findEntityById(Long id) {
		OrdemServico entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("OrdemServico não encontrada"));
		return entity;
	}
	
	@Transactional(readOnly = true)
	public Page<OrdemServicoDTO> findByState(SituacaoOrdemServico status, Pageable pageable) {
		Page<OrdemServico> page = repository.findByState(status, pageable);
		return page.map(x -> new OrdemServicoDTO(x, x.getOrcamentos()));
	}
	
	@Transactional(readOnly = true)
	public Page<OrdemServicoDTO> findByAssumidos(Pageable pageable) {
		// The repository already excludes PENDENTE and REJEITADA, so the loop below keeps every
		// row of the page. The rebuilt page reuses the original pageable and total count.
		Page<OrdemServico> page = repository.findByStatusNotIn(List.of(SituacaoOrdemServico.PENDENTE, SituacaoOrdemServico.REJEITADA), pageable);
		List<OrdemServico> list = new ArrayList<>();
		for(OrdemServico os : page.getContent()) {
			if(!os.getStatus().equals(SituacaoOrdemServico.PENDENTE)) {
				if(!os.getStatus().equals(SituacaoOrdemServico.REJEITADA)) {
					list.add(os);
				}
			}
		}
		Page<OrdemServico> newPage = new PageImpl<>(list, page.getPageable(), page.getTotalElements());
		return newPage.map(x -> new OrdemServicoDTO(x, x.getOrcamentos()));
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findFaturaNaoCriada() {
		// Loads every order and filters in memory, so the cost grows with the whole table.
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			// iniciada com faturas: entra somente se nenhuma fatura estiver pendente
			if(os.getStatus().equals(SituacaoOrdemServico.INICIADA) && !os.getFaturas().isEmpty()) {
				// The flag stays true only if no invoice of this order is PENDENTE. For example,
				// invoices QUITADA and COBRANCA keep the order, while a single PENDENTE invoice
				// drops it.
				boolean flag = true;
				for(Fatura fat : os.getFaturas()) {
					if(fat.getSituacao().equals(SituacaoFatura.PENDENTE)) {
						flag = false;
					}
				}
				if(flag) {
					dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
				}
			}
			// iniciada sem faturas: sempre entra
			if(os.getStatus().equals(SituacaoOrdemServico.INICIADA) && os.getFaturas().isEmpty()) {
				dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public Set<OrdemServicoDTO> findFaturaEntrada() {
		List<OrdemServico> list = repository.findAll();
		Set<OrdemServicoDTO> dto = new HashSet<>();
		for(OrdemServico os : list) {
			// Because && binds tighter than ||, this reads as INICIADA, or PRODUCAO with invoices.
			// An INICIADA order with no invoices passes the test but adds nothing, because the
			// inner loop has nothing to visit.
			if(os.getStatus().equals(SituacaoOrdemServico.INICIADA) || os.getStatus().equals(SituacaoOrdemServico.PRODUCAO) && !os.getFaturas().isEmpty()) {
				for(Fatura fat : os.getFaturas()) {
					// Matches invoices that are PENDENTE or LIBERADA and have no itemServico yet.
					// An order with several matching invoices is passed to add once per match, and
					// the Set collects the results.
					if((fat.getSituacao().equals(SituacaoFatura.PENDENTE) || fat.getSituacao().equals(SituacaoFatura.LIBERADA)) && fat.getItemServico() == null) {
						dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
					}
				}
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findFaturaAssumidas() {
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			if(os.getStatus().equals(SituacaoOrdemServico.PRODUCAO)) {
				dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findFaturaCobranca() {
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			if(os.getStatus().equals(SituacaoOrdemServico.PRODUCAO)) {
				for(Fatura fat : os.getFaturas()) {
					if(fat.getSituacao().equals(SituacaoFatura.COBRANCA)) {
						dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
						// The break stops at the first COBRANCA invoice, so each order appears at
						// most once in the list.
						break;
					}
				}
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findFaturaConcluidas() {
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			if(os.getStatus().equals(SituacaoOrdemServico.FINALIZADA)) {
				dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findTarefasNaoIniciadas() {
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			// Orders in PRODUCAO with no tasks at all. findTarefasIniciadas returns the
			// complementary PRODUCAO orders that have at least one task.
			if(os.getStatus().equals(SituacaoOrdemServico.PRODUCAO) && os.getTarefas().isEmpty()) {
				dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
			}
		}
		return dto;
	}
	
	@Transactional(readOnly = true)
	public List<OrdemServicoDTO> findTarefasIniciadas() {
		List<OrdemServico> list = repository.findAll();
		List<OrdemServicoDTO> dto = new ArrayList<>();
		for(OrdemServico os : list) {
			if(os.getStatus().equals(SituacaoOrdemServico.PRODUCAO)) {
				if(!os.getTarefas().isEmpty()) {
					dto.add(new OrdemServicoDTO(os, os.getOrcamentos()));
				}
			}
		}
		return dto;
	}
	
	@Transactional
	public OrdemServico insert(OrcamentoDTO dto) {
		
		Integer ano = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the increment before formatting.
		Integer mes = Calendar.getInstance().get(Calendar.MONTH);
		mes++;
		Integer dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Integer hora = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Integer minuto = Calendar.getInstance().get(Calendar.MINUTE);
		
		// Builds the year followed by two-digit month and day, a bar, then two-digit hour and
		// minute. For example, 09:05 on day 3 of month 7 yields the year followed by 0703|0905.
		String numOs = String.format("%d%02d%02d|%02d%02d", ano, mes, dia, hora, minuto);
		
		OrdemServico os = new OrdemServico();
		os.setStatus(SituacaoOrdemServico.PENDENTE);
		os.setInfoComplementar(dto.getInfoComplementar());
		// The order must be saved first so it has an id. The number is then completed as the
		// timestamp, a bar and the id, and the change is written at commit by the transaction.
		os = repository.save(os);
		os.setNumOs(numOs + "|" + os.getId());
		
		return os;
	}

	@Transactional
	public void iniciaOs(Orcamento entity, OrcamentoDTO dto) {
		
		try {
			// getReferenceById returns a lazy proxy. A missing row surfaces as
			// EntityNotFoundException when the proxy is first touched by the setters, which is
			// translated below.
			OrdemServico os = repository.getReferenceById(entity.getOrdemServico().getId());
			os.setStatus(SituacaoOrdemServico.INICIADA);
			// dtEntrada is stamped on both acceptance and rejection (see rejeitaOs).
			os.setDtEntrada(Instant.now());
			os.setObservacao(entity.getObservacao());
			os.setInfoComplementar(dto.getInfoComplementar());
			repository.save(os);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public void rejeitaOs(Orcamento entity) {
		
		try {
			OrdemServico os = repository.getReferenceById(entity.getOrdemServico().getId());
			os.setStatus(SituacaoOrdemServico.REJEITADA);
			os.setDtEntrada(Instant.now());
			os.setObservacao(entity.getObservacao());
			repository.save(os);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public OrdemServicoDTO updateEquipe(Long id, OrdemServicoEquipeDTO equipe) {
		try {
			OrdemServico entity = repository.getReferenceById(id);
			// Replaces the coordinator and the whole member list with id-only User references
			// built from the DTO.
			copyEquipeToEntity(equipe, entity);
			entity = repository.save(entity);
			return new OrdemServicoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public OrdemServicoDTO addOsChat(Long id, ChatDTO dto) {
		try {
			OrdemServico entity = repository.getReferenceById(id);
			// The chat message is persisted through ChatService first, and the returned entity is
			// then linked to this order.
			entity.getChat().add(chatService.insert(dto));
			entity = repository.save(entity);
			return new OrdemServicoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public OrdemServicoDTO updateSituacaoFinalizada(Long id) {
		try {
			// Any invoice still PENDENTE, COBRANCA or LIBERADA blocks finalization. An order with
			// no invoices, or with all of them in other states, becomes FINALIZADA.
			boolean flag = true;
			OrdemServico entity = repository.getReferenceById(id);
			for(Fatura fat : entity.getFaturas()) {
				if(fat.getSituacao().equals(SituacaoFatura.PENDENTE) || fat.getSituacao().equals(SituacaoFatura.COBRANCA) || fat.getSituacao().equals(SituacaoFatura.LIBERADA)) {
					flag = false;
				}
			}
			if(flag) {
				entity.setStatus(SituacaoOrdemServico.FINALIZADA);
				entity = repository.save(entity);
			}
			// When finalization is blocked, the order is returned unchanged, without an error, so
			// callers must check the status in the DTO.
			return new OrdemServicoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public OrdemServicoDTO updateSituacaoProducao(Long id) {
		try {
			OrdemServico entity = repository.getReferenceById(id);
			entity.setStatus(SituacaoOrdemServico.PRODUCAO);
			entity = repository.save(entity);
			return new OrdemServicoDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional
	public List<Fatura> updateDevolucaoComercial(Long id, String infoComplementar) {
		try {
			List<Fatura> list = new ArrayList<>();
			OrdemServico entity = repository.getReferenceById(id);
			
			// An order can go back to the sales team only if it has no tasks and no QUITADA
			// invoice. Either condition throws BadRequestException before anything is changed.
			if(!entity.getTarefas().isEmpty()) {
				throw new BadRequestException("Existe tarefa associada, não pode devolver para o comercial.");
			}
			else {
				for(Fatura fat : entity.getFaturas()) {
					if(fat.getSituacao().equals(SituacaoFatura.QUITADA)) {
						throw new BadRequestException("Existe fatura quitada, não pode devolver para o comercial.");
					}
				}
				// The invoices are copied into a separate list that is returned to the caller. The
				// order's own invoice collection is left as it is.
				entity.getFaturas().forEach(x -> list.add(x));
				entity.setStatus(SituacaoOrdemServico.PENDENTE);
				entity.setInfoComplementar(infoComplementar);
				entity = repository.save(entity);
			}
			return list;
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
	}
	
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// The existence check gives a not-found error before deleteById is attempted.
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("OrdemServico não encontrada");
			}
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("OrdemServico não encontrada");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}
	
	private void copyEquipeToEntity(OrdemServicoEquipeDTO equipe, OrdemServico entity) {
		User coordenador = new User();
		// Only the id is copied into a new User, so the relation points at an existing user by
		// key. getCoordenador() must be non-null.
		coordenador.setId(equipe.getCoordenador().getId());
		entity.setCoordenador(coordenador);
		// Clearing first makes the DTO's member list a full replacement rather than an addition.
		entity.getMembros().clear();
		for(UserDTO dto : equipe.getMembros()) {
			User us = new User();
			us.setId(dto.getId());
			entity.getMembros().add(us);
		}
	}
}
