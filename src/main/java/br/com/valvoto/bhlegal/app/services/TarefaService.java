/*
 * Manages tasks tied to a service order and one of its service items. Reads map entities to
 * TarefaDTO, and writes create a task, patch some of its fields, attach chats, protocols or a
 * permit, or delete it. Most methods modify entities obtained through getReferenceById inside a
 * Spring transaction, so the changes are flushed at commit. A missing task id surfaces as
 * EntityNotFoundException on first access and is rethrown as ResourceNotFoundException. Finishing
 * a task moves invoices of its item to billing, and attaching a permit also records an after-sales
 * entry for the order's first budget client.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.AlvaraDTO;
import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.ProtocoloDTO;
import br.com.valvoto.bhlegal.app.dto.TarefaDTO;
import br.com.valvoto.bhlegal.app.dto.UserDTO;
import br.com.valvoto.bhlegal.app.entities.Alvara;
import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.Protocolo;
import br.com.valvoto.bhlegal.app.entities.Tarefa;
import br.com.valvoto.bhlegal.app.entities.User;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoFatura;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoProtocolo;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoTarefa;
import br.com.valvoto.bhlegal.app.repositories.FaturaRepository;
import br.com.valvoto.bhlegal.app.repositories.ItemServicoRepository;
import br.com.valvoto.bhlegal.app.repositories.OrdemServicoRepository;
import br.com.valvoto.bhlegal.app.repositories.ProtocoloRepository;
import br.com.valvoto.bhlegal.app.repositories.TarefaRepository;
import br.com.valvoto.bhlegal.app.repositories.UserRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.BadRequestException;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TarefaService {

	@Autowired
	private TarefaRepository repository;
	
	@Autowired
	private OrdemServicoRepository osRepository;
	
	@Autowired
	private ItemServicoRepository itemServicoRepository;
	
	@Autowired
	private UserRepository userRepository;
	
	@Autowired
	private ChatService chatService;
	
	@Autowired
	private ProtocoloRepository protocoloRepository;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private AlvaraService alvaraService;
	
	@Autowired
	private FaturaRepository faturaRepository;
	
	@Autowired
	private PosVendasService posVendasService;
	
	@Transactional(readOnly = true)
	public Page<TarefaDTO> findAll(Pageable pageable) {
		Page<Tarefa> page = repository.findAll(pageable);
		// page.map keeps the page number, size and total while converting each entity.
		return page.map(x -> new TarefaDTO(x));
	}
	
	@Transactional(readOnly = true)
	public TarefaDTO findById(Long id) {
		Tarefa entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Tarefa não encontrada"));
		// Unlike the other reads, this builds the fuller DTO that also carries responsibles,
		// protocols and chats.
		return new TarefaDTO(entity, entity.getResponsavel(), entity.getProtocolo(), entity.getChat());
	}
	
	@Transactional(readOnly = true)
	public List<TarefaDTO> findBySituacao(String situacao){
		
		// Only SERVICO_FAZER is narrowed to the authenticated user; any other value goes straight
		// to SituacaoTarefa.valueOf, which throws IllegalArgumentException for a name outside the
		// enum.
		if(situacao.equals("SERVICO_FAZER")) {
			List<Tarefa> list = repository.findBySituacao(SituacaoTarefa.valueOf(situacao));
			List<TarefaDTO> dto = new ArrayList<>();
			
			// only tasks assigned to the authenticated user
			for(Tarefa t : list) {
				// userService.authenticated() is called once per task, and the match relies on the
				// User equality used by the responsavel collection's contains.
				if(t.getResponsavel().contains(userService.authenticated())) {
					dto.add(new TarefaDTO(t));
				}
			}
			
			return dto;
		}else {
			List<Tarefa> list = repository.findBySituacao(SituacaoTarefa.valueOf(situacao));
			return list.stream().map(x -> new TarefaDTO(x)).collect(Collectors.toList());
		}
	}
	
	@Transactional(readOnly = true)
	public List<TarefaDTO> findByOs(Long id){
		// Only the order's id is needed to run the query, so a reference proxy is enough here.
		OrdemServico os = osRepository.getReferenceById(id);
		List<Tarefa> list = repository.findByOrdemServico(os);
		return list.stream().map(x -> new TarefaDTO(x)).collect(Collectors.toList());
	}
	
	@Transactional(readOnly = true)
	public boolean findIfAlvaraExists(Long id) {
		ItemServico servico = itemServicoRepository.getReferenceById(id);
		// An item with no task raises ResourceNotFoundException rather than returning false.
		Tarefa entity = repository.findByItemServico(servico).orElseThrow(() -> new ResourceNotFoundException("Tarefa não encontrada"));
		if(entity.getAlvara() != null) {
			return true;
		}else {
			return false;
		}
	}
	
	@Transactional
	public TarefaDTO insert(TarefaDTO dto) {
		OrdemServico os = osRepository.getReferenceById(dto.getOrdemServico().getId());
		ItemServico is = itemServicoRepository.getReferenceById(dto.getItemServico().getId());
		
		// Reading os.getTarefas() loads the order proxy, so an unknown order id fails here with
		// EntityNotFoundException, which insert does not catch; Objects.equals tolerates null ids.
		for(Tarefa t : os.getTarefas()) {
			if(Objects.equals(t.getItemServico().getId(), is.getId())) {
				throw new BadRequestException("Já existe uma tarefa criada para esse serviço");
			}
		}
		
		var entity = new Tarefa();
		entity.setPrioridade(dto.getPrioridade());
		entity.setOrdemServico(os);
		entity.setItemServico(is);
		entity.setDtCadastro(Instant.now());
		// The forecast is always 20 days (20 × 86400 seconds) after the creation instant, and any
		// forecast sent in the DTO is ignored.
		entity.setDtPrevisao(Instant.now().plus(20, ChronoUnit.DAYS));
		entity.setDtRetornoCliente(dto.getDtRetornoCliente());
		entity.setDtConclusao(dto.getDtConclusao());
		// New tasks start in SERVICO_FAZER whatever situacao the DTO carries.
		entity.setSituacao(SituacaoTarefa.SERVICO_FAZER);
		
		entity = repository.save(entity);
		
		// Responsibles are added to the already saved, managed entity, so their join rows are
		// written when the transaction flushes; a null list throws NullPointerException.
		for(UserDTO udto : dto.getResponsavel()) {
			User u = userRepository.getReferenceById(udto.getId());
			entity.getResponsavel().add(u);
		}
		
		return new TarefaDTO(entity);
	}
	
	@Transactional
	public TarefaDTO update(Long id, TarefaDTO dto) {
		try {
			var entity = repository.getReferenceById(id);
			
			// Only non-null fields are applied; for dtInicio and dtRetornoCliente the DTO value
			// acts only as a flag, and the stored value is the current instant.
			if(dto.getPrioridade() != null) {
				entity.setPrioridade(dto.getPrioridade());
			}
			
			if(dto.getDtInicio() != null) {
				entity.setDtInicio(Instant.now());
			}
			
			if(dto.getDtRetornoCliente() != null) {
				entity.setDtRetornoCliente(Instant.now());
			}
			
			if(dto.getSituacao() != null) {
				entity.setSituacao(dto.getSituacao());
			}
			
			// finishing the task moves its pending invoices to billing
			if(dto.getSituacao() == SituacaoTarefa.FINALIZADO) {
				entity.setSituacao(dto.getSituacao());
				// Invoices are looked up by the task's service item, so every pending invoice of
				// that item is moved, and those in other situations are left alone.
				List<Fatura> list = faturaRepository.findByItemServico(entity.getItemServico());
				
				for(Fatura fat : list) {
					if(fat.getSituacao().equals(SituacaoFatura.PENDENTE)) {
						fat.setSituacao(SituacaoFatura.COBRANCA);
						faturaRepository.save(fat);
					}
				}
			}
			
			// A non-null list replaces the whole set: an empty list removes every responsible,
			// while null keeps the current ones.
			if(dto.getResponsavel() != null) {
				entity.getResponsavel().clear();
				for(UserDTO udto : dto.getResponsavel()) {
					User u = userRepository.getReferenceById(udto.getId());
					entity.getResponsavel().add(u);
				}
			}
			
			entity = repository.save(entity);
			return new TarefaDTO(entity);
			
		}catch(EntityNotFoundException e) {
			throw new ResourceNotFoundException("Tarefa não encontrada");
		}
	}
	
	@Transactional
	public TarefaDTO addChat(Long id, ChatDTO dto) {
		try {
			var entity = repository.getReferenceById(id);
			
			// The chat is created before the task proxy is touched, so an unknown task id is only
			// detected at entity.getChat().
			var chat = chatService.insert(dto);
			entity.getChat().add(chat);
			entity = repository.save(entity);
			
			return new TarefaDTO(entity);
			
		}catch(EntityNotFoundException e) {
			throw new ResourceNotFoundException("Tarefa não encontrada");
		}
	}
	
	@Transactional
	public TarefaDTO addProtocolo(Long id, ProtocoloDTO dto) {
		try {
			var entity = repository.getReferenceById(id);
			
			// With an id, an existing protocol only gets its due date and situation updated and is
			// not added to this task's list; without one, a new protocol dated today is created,
			// defaults to ATIVO and is linked.
			if(dto.getId() != null) {
				Protocolo prot = protocoloRepository.getReferenceById(dto.getId());
				
				if(dto.getDtVencimento() != null) {
					prot.setDtVencimento(dto.getDtVencimento());
				}
				if(dto.getSituacao() != null) {
					prot.setSituacao(dto.getSituacao());
				}
				// saveAndFlush writes the row immediately instead of waiting for the commit.
				prot = protocoloRepository.saveAndFlush(prot);
			}else {
				Protocolo prot = new Protocolo();
				prot.setDtCadastro(LocalDate.now());
				prot.setDescricao(dto.getDescricao());
				prot.setAcesso(dto.getAcesso());
				if(dto.getDtVencimento() != null) {
					prot.setDtVencimento(dto.getDtVencimento());
				}
				prot.setNumero(dto.getNumero());
				if(dto.getSituacao() != null) {
					prot.setSituacao(dto.getSituacao());
				}else {
					prot.setSituacao(SituacaoProtocolo.ATIVO);
				}
				prot = protocoloRepository.saveAndFlush(prot);
				entity.getProtocolo().add(prot);
			}
			
			entity = repository.save(entity);
			return new TarefaDTO(entity);
		}catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Tarefa não encontrada");
		}
	}
	
	@Transactional
	public TarefaDTO addAlvara(Long id, AlvaraDTO dto) {
		try {
			var entity = repository.getReferenceById(id);
			
			var alvara = alvaraService.insert(dto);
			
			// The client comes from the first budget (index 0) of the task's order; an order with
			// no budgets throws IndexOutOfBoundsException, which is not translated.
			posVendasService.insert(entity.getOrdemServico().getOrcamentos().get(0).getCliente(), alvara);
			
			// Any earlier permit is replaced, and findIfAlvaraExists returns true from then on.
			entity.setAlvara(alvara);
			entity = repository.save(entity);
			return new TarefaDTO(entity);
		}catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Tarefa não encontrada");
		}
	}
	
	/**
	 * SUPPORTS joins a caller's transaction if one exists, otherwise the delete runs without one.
	 * existsById reports a missing id first; a foreign-key violation is rethrown as
	 * DatabaseException.
	 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Tarefa não encontrada");
			}
			repository.deleteById(id);
			
		}catch(EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Tarefa não encontrada");
		}catch(DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}
}
