/*
 * Stores and reads chat messages through ChatRepository and converts them to ChatDTO for reads.
 * Insert fills the timestamp and author on the server side and takes only the message text from
 * the DTO. It returns the saved entity, which ClienteService.addChatPosVendas attaches to a
 * pos-venda.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.repositories.ChatRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ChatService {
	
	@Autowired
	private ChatRepository repository;
	
	@Autowired
	private UserService userService;	
	
	@Transactional(readOnly = true)
    public Page<ChatDTO> findAll(Pageable pageable) {
        
		Page<Chat> chat = repository.findAll(pageable);
		return chat.map(x -> new ChatDTO(x));
    }
	
	@Transactional(readOnly = true)
    public ChatDTO findById(Long id) {
        
		Chat entity = repository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Chat não encontrada"));
        return new ChatDTO(entity);
    }
	
	@Transactional
	public Chat insert(ChatDTO dto) {
		Chat entity = new Chat();
		// The time comes from the server clock and the author from userService.authenticated();
		// getMensagem is the only DTO value read.
		entity.setDtMensagem(Instant.now());
		entity.setUsuario(userService.authenticated());
		entity.setMensagem(dto.getMensagem());
		
		// Saving before returning gives the chat an id, so it can be added to another entity's
		// collection.
		entity = repository.save(entity);
		return entity;
	}
	
	@Transactional
	public ChatDTO update(Long id, ChatDTO dto) {
		try {
			Chat entity = repository.getReferenceById(id);
	
			entity = repository.save(entity);
			return new ChatDTO(entity);
		}
		catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Chat não encontrada");
		}
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// Absent rows and foreign-key failures reported by deleteById are translated into the
			// service-layer exceptions below.
			repository.deleteById(id);
		}
		catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Chat não encontrada");
		}
		catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}
	
}
