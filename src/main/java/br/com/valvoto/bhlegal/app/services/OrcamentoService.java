/*
 * Handles budgets (Orcamento) for service orders: creation with versioning, a time-limited public
 * view, chat, and closing a budget by starting or rejecting its order. A budget created without an
 * order gets a new order from OrdemServicoService and starts at version 1. A budget for an
 * existing order is numbered one past the budgets already grouped under that order. iniciaOs and
 * rejeitaOs pass the budget to OrdemServicoService and then stamp its closing time.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.ItemServicoDTO;
import br.com.valvoto.bhlegal.app.dto.OrcamentoDTO;
import br.com.valvoto.bhlegal.app.dto.OrcamentoPublicoDTO;
import br.com.valvoto.bhlegal.app.entities.Cliente;
import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.repositories.OrcamentoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.BadRequestException;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrcamentoService {

    @Autowired
    private OrcamentoRepository repository;
    @Autowired
    private OrdemServicoService ordemServicoService;
    @Autowired 
    private UserService userService;
    @Autowired 
    private ItemServicoService itemServicoService;
    @Autowired 
    private ClienteService clienteService;
    @Autowired
    private ChatService chatService;


    @Transactional(readOnly = true)
    public Page<OrcamentoDTO> findAll(Pageable pageable) {
        Page<Orcamento> orcamento = repository.findAll(pageable);
        return orcamento.map(x -> new OrcamentoDTO(x));
    }

    @Transactional(readOnly = true)
    public OrcamentoDTO findById(Long id) {
        Orcamento entity = repository.findById(id).orElseThrow(
                () -> new ResourceNotFoundException("Orcamento não encontrada")
        );
        return new OrcamentoDTO(entity);
    }

    /**
     * dtCompartilhamento holds the expiry instant set by compartilhaOrcamento, so the public view
     * works only while it is set and still in the future.
     */
    @Transactional(readOnly = true)
    public OrcamentoPublicoDTO findByIdPublic(Long id) {
        Orcamento entity = repository.findById(id).orElseThrow(
                () -> new ResourceNotFoundException("Orcamento não encontrada")
        );

        if(entity.getDtCompartilhamento() == null || entity.getDtCompartilhamento().isBefore(Instant.now()))
            throw new BadRequestException("Inválido ou expirado");

        return new OrcamentoPublicoDTO(entity);
    }
    

    @Transactional(readOnly = true)
    public List<OrcamentoDTO> findGroupByOs(Long id) {

        List<OrcamentoDTO> dto = new ArrayList<>();
        OrdemServico os = ordemServicoService.findEntityById(id);
        
        List<Orcamento> list = repository.findGroupByOs(os);
        
        for(Orcamento orcamento : list){
            dto.add(new OrcamentoDTO(orcamento));
        }

        return dto;
    }



    @Transactional
    public OrcamentoDTO insert(OrcamentoDTO dto) {

        Orcamento orcamentoEntity = new Orcamento();
        copyDtoToEntity(dto, orcamentoEntity);
        orcamentoEntity = repository.save(orcamentoEntity);
        return new OrcamentoDTO(orcamentoEntity);
    }

    /**
     * The order service runs first, so if it throws, the closing time is never stamped. An unknown
     * id fails on first access to the lazy reference and is turned into ResourceNotFoundException.
     */
    @Transactional
    public void iniciaOs(Long id,OrcamentoDTO dto) {
        try {
            Orcamento entity = repository.getReferenceById(id);


            ordemServicoService.iniciaOs(entity,dto);

            entity.setDtFechamento(Instant.now());

            repository.save(entity);
            
        } catch (EntityNotFoundException e) {
            throw new ResourceNotFoundException("Orcamento não encontrada");
        }
    }

    @Transactional
    public void rejeitaOs(Long id) {
        try {
            Orcamento entity = repository.getReferenceById(id);

            ordemServicoService.rejeitaOs(entity);

            entity.setDtFechamento(Instant.now());

            repository.save(entity);

        } catch (EntityNotFoundException e) {
            throw new ResourceNotFoundException("Orcamento não encontrada");
        }
    }

    /**
     * The chat entry is persisted by ChatService before it is added to the budget's collection.
     */
    @Transactional
    public void addChat(Long id,ChatDTO chat) {
        try {
            Orcamento entity = repository.getReferenceById(id);

            entity.getChat().add(chatService.insert(chat));
            

            repository.save(entity);

        } catch (EntityNotFoundException e) {
            throw new ResourceNotFoundException("Orcamento não encontrada");
        }
    }

    @Transactional
    public void compartilhaOrcamento(Long id) {
        try {
            Orcamento entity = repository.getReferenceById(id);

            // 1 * 60 * 60 * 120 = 432000 seconds, which is 120 hours or five days from now;
            // sharing again restarts the window.
            entity.setDtCompartilhamento(Instant.now().plusSeconds(1 * 60 * 60 * 120));
            
            repository.save(entity);

        } catch (EntityNotFoundException e) {
            throw new ResourceNotFoundException("Orcamento não encontrada");
        }
    }


    /**
     * Same pattern as invoice deletion: SUPPORTS joins an existing transaction, a missing id maps
     * to not-found, and a foreign-key violation becomes DatabaseException.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public void delete(Long id) {
        try {
            if (!repository.existsById(id)) {
                throw new ResourceNotFoundException("Orcamento não encontrada");
            }
            repository.deleteById(id);
        } catch (EmptyResultDataAccessException e) {
            throw new ResourceNotFoundException("Orcamento não encontrada");
        } catch (DataIntegrityViolationException e) {
            throw new DatabaseException("Viola chave estrangeira");
        }
    }

    private void copyDtoToEntity(OrcamentoDTO dto, Orcamento entity) {

        Cliente cliente = clienteService.findEntityById(dto.getCliente().getId());

        entity.setCliente(cliente);

        // The budget's comercial is always the currently authenticated user, not a value taken
        // from the DTO.
        entity.setComercial(userService.authenticated());

        entity.setDtEntrada(Instant.now());

        entity.setObservacao(dto.getObservacao());


        if(dto.getOrdemServico()!= null){

            OrdemServico os = ordemServicoService.findEntityById(dto.getOrdemServico().getId());

            
            // The count runs before this budget is saved, so two existing budgets for the order
            // make this one version 3.
            entity.setVersao(repository.findGroupByOs(os).size()+1);
    
            entity.setOrdemServico(os);

        } else{

            // The new order is built from this budget's DTO.
            OrdemServico os = ordemServicoService.insert(dto);

            entity.setVersao(1);
    
            entity.setOrdemServico(os);

        }


        // Items are always inserted as new rows through itemServicoService.insert, never reused,
        // even when the DTO describes an existing item.
        entity.getItemServico().clear();

        for (ItemServicoDTO is : dto.getItemServico()) {
            ItemServico item = itemServicoService.insert(is);
            entity.getItemServico().add(item);
        }




    }

}
