/*
 * Manages clients and their address, and coordinates the pos-venda flow that links a client to
 * alvarás and chat messages. Reads convert Cliente to ClienteDTO or ClienteInsertDTO. Insert and
 * update share copyDtoToEntity, which saves the address before the client. addAlvara and
 * addChatPosVendas call AlvaraService, ChatService and PosVendasService in turn inside one
 * transaction; AlvaraService.insert and ChatService.insert join it, so an exception at a later
 * step rolls back their inserts too. Pos-venda reads return PosVendasDTO lists built with each
 * record's chat collection.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.AlvaraDTO;
import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.ClienteDTO;
import br.com.valvoto.bhlegal.app.dto.ClienteInsertDTO;
import br.com.valvoto.bhlegal.app.dto.PosVendasDTO;
import br.com.valvoto.bhlegal.app.entities.Alvara;
import br.com.valvoto.bhlegal.app.entities.Chat;
import br.com.valvoto.bhlegal.app.entities.Cliente;
import br.com.valvoto.bhlegal.app.entities.Endereco;
import br.com.valvoto.bhlegal.app.entities.PosVendas;
import br.com.valvoto.bhlegal.app.repositories.ClienteRepository;
import br.com.valvoto.bhlegal.app.repositories.EnderecoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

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
public class ClienteService {

	@Autowired
	private ClienteRepository repository;

	@Autowired
	private EnderecoRepository enderecoRepository;

	@Autowired
	private AlvaraService alvaraService;

	@Autowired
	private PosVendasService posService;

	@Autowired
	private ChatService chatService;

	@Transactional(readOnly = true)
	public Page<ClienteDTO> findAll(String nome, Pageable pageable) {

		Page<Cliente> cliente = repository.findAll(nome, pageable);
		// Each DTO is built with the client's address, read while this transaction is still open.
		return cliente.map(x -> new ClienteDTO(x, x.getEndereco()));
	}

	@Transactional(readOnly = true)
	public ClienteDTO findById(Long id) {

		Cliente entity = repository.findById(id)
				.orElseThrow(() -> new ResourceNotFoundException("Registro não encontrado"));

		return new ClienteDTO(entity);
	}

	@Transactional(readOnly = true)
	public List<PosVendasDTO> findByAlvara(Long id) {

		// Here id is a client id; the client is passed to posService.findByCliente as a reference
		// without loading its row.
		Cliente cli = repository.getReferenceById(id);
		List<PosVendas> list = posService.findByCliente(cli);
		List<PosVendasDTO> pos = new ArrayList<>();
		// Each PosVendasDTO takes the record's chat list, which is read while the read-only
		// transaction is still open.
		list.forEach(x -> pos.add(new PosVendasDTO(x, x.getChat())));

		return pos;
	}

	@Transactional(readOnly = true)
	public List<PosVendasDTO> findByAlvaraSortVencimento() {

		List<PosVendas> list = posService.findByAlvaraSortByVencimento();
		List<PosVendasDTO> pos = new ArrayList<>();
		list.forEach(x -> pos.add(new PosVendasDTO(x, x.getChat())));

		return pos;
	}

	@Transactional(readOnly = true)
	public Cliente findEntityById(Long id) {
		Cliente entity = repository.findById(id)
				.orElseThrow(() -> new ResourceNotFoundException("Registro não encontrado"));

		return entity;
	}

	@Transactional(readOnly = true)
	public ClienteInsertDTO findByCpfCnpj(String cpf) {

		// The CPF/CNPJ string is passed to the repository exactly as received; nothing here strips
		// its formatting.
		Cliente entity = repository.findByCpfCnpj(cpf)
				.orElseThrow(() -> new ResourceNotFoundException("CNPJ/CPF não encontrada"));
		return new ClienteInsertDTO(entity);
	}

	@Transactional
	public ClienteDTO insert(ClienteInsertDTO dto) {
		Cliente entity = new Cliente();
		// copyDtoToEntity saves the address first, so the client is persisted already pointing at
		// an address row.
		copyDtoToEntity(dto, entity);

		entity = repository.save(entity);
		return new ClienteDTO(entity);
	}

	@Transactional
	public ClienteDTO update(Long id, ClienteInsertDTO dto) {
		try {
			Cliente entity = repository.getReferenceById(id);
			copyDtoToEntity(dto, entity);

			entity = repository.save(entity);
			return new ClienteDTO(entity);
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Registro não encontrado");
		}
	}

	@Transactional
	public ClienteDTO addAlvara(Long id, AlvaraDTO dto) {
		// The client is only referenced, not loaded. AlvaraService.insert is called through the
		// Spring bean, so its own role check applies to this call.
		Cliente c = repository.getReferenceById(id);
		Alvara a = alvaraService.insert(dto);
		// posService.insert ties the new alvará to this client; the returned DTO is built from the
		// client, not from the new records.
		posService.insert(c, a);

		return new ClienteDTO(c);
	}

	@Transactional
	public ClienteDTO addChatPosVendas(Long id, ChatDTO dto) {
		// Here id is a pos-venda id. The chat is saved first so that it has an id before being
		// added to the pos-venda's chat collection.
		Chat c = chatService.insert(dto);
		PosVendas p = posService.findById(id);
		p.getChat().add(c);

		// The modified pos-venda is turned back into a PosVendasDTO for posService.update, and the
		// entity it returns supplies the client for the response.
		p = posService.update(p.getId(), new PosVendasDTO(p));
		return new ClienteDTO(p.getCliente());
	}

	@Transactional
	public ClienteDTO updatePosVendas(Long id, PosVendasDTO dto) {

		PosVendas p = posService.update(id, dto);
		return new ClienteDTO(p.getCliente());
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// The existence check gives ResourceNotFoundException for a missing id before
			// deleteById is reached.
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Registro não encontrado");
			}
			repository.deleteById(id);
		} catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Registro não encontrado");
		} catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}

	/**
	 * Copies every client field from the DTO, overwriting on update even where the DTO holds null,
	 * and then resolves the address.
	 */
	private void copyDtoToEntity(ClienteInsertDTO dto, Cliente entity) {
		entity.setTipoPessoa(dto.getTipoPessoa());
		entity.setNome(dto.getNome());
		entity.setNomeFantasia(dto.getNomeFantasia());
		entity.setResponsavel(dto.getResponsavel());
		entity.setEmail(dto.getEmail());
		entity.setCpfCnpj(dto.getCpfCnpj());
		entity.setTelefone(dto.getTelefone());
		entity.setInscricaoMunicipal(dto.getInscricaoMunicipal());
		entity.setInscricaoEstadual(dto.getInscricaoEstadual());
		entity.setIndicadorContribuinteIcms(dto.getIndicadorContribuinteIcms());
		entity.setEnviarPorEmail(dto.getEnviarPorEmail());
		entity.setIssRetido(dto.getIssRetido());

		// ENDEREÇO
		if (dto.getEndereco() != null) {
			// An address id in the DTO selects an existing row that is updated in place; for
			// example, endereco=7 rewrites address 7 and links it to this client.
			Endereco endereco = enderecoRepository.getReferenceById(dto.getEndereco());
			endereco.setLogradouro(dto.getLogradouro());
			endereco.setNumero(dto.getNumero());
			endereco.setComplemento(dto.getComplemento());
			endereco.setBairro(dto.getBairro());
			endereco.setCidade(dto.getCidade());
			endereco.setUf(dto.getUf());
			endereco.setCep(dto.getCep());
			endereco.setPais(dto.getPais());
			endereco.setCodigoIbgeCidade(dto.getCodigoIbgeCidade());
			endereco.setCodigoIbgeUf(dto.getCodigoIbgeUf());

			endereco = enderecoRepository.save(endereco);
			entity.setEndereco(endereco);

		} else {
			// Without an address id a new address row is created, also on update, so an update
			// sent with no id links the client to a new address.
			Endereco endereco = new Endereco();
			endereco.setLogradouro(dto.getLogradouro());
			endereco.setNumero(dto.getNumero());
			endereco.setComplemento(dto.getComplemento());
			endereco.setBairro(dto.getBairro());
			endereco.setCidade(dto.getCidade());
			endereco.setUf(dto.getUf());
			endereco.setCep(dto.getCep());
			endereco.setPais(dto.getPais());
			endereco.setCodigoIbgeCidade(dto.getCodigoIbgeCidade());
			endereco.setCodigoIbgeUf(dto.getCodigoIbgeUf());

			endereco = enderecoRepository.save(endereco);
			entity.setEndereco(endereco);
		}
	}

}
