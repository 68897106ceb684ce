/*
 * Maps REST endpoints under /cliente onto ClienteService. The endpoints cover paged search by
 * nome, lookup by id or by CPF/CNPJ document, and listing PosVendasDTO entries for one client or
 * sorted by vencimento. They also create, update and delete clients, add an alvara or a chat
 * entry, and update a posvendas record. Handlers only delegate and choose the status code and
 * Location header. Reads are open to seven roles, writes to five (no COORDENADOR or MEMBRO), and
 * deletion only to MASTER and GERENTE.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.AlvaraDTO;
import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.ClienteDTO;
import br.com.valvoto.bhlegal.app.dto.ClienteInsertDTO;
import br.com.valvoto.bhlegal.app.dto.PosVendasDTO;
import br.com.valvoto.bhlegal.app.services.ClienteService;

import java.net.URI;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
@RequestMapping(value = "/cliente")
public class ClienteController {

	@Autowired
	private ClienteService service;

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping
	public ResponseEntity<Page<ClienteDTO>> findAll(@RequestParam(value = "nome", defaultValue = "") final String nome,
			final Pageable pageable) {
		// A missing nome parameter arrives as the declared default rather than null, so the
		// service always receives a non-null filter.
		final Page<ClienteDTO> dto = service.findAll(nome, pageable);
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<ClienteDTO> findById(@PathVariable final Long id) {
		final ClienteDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}
	
	/**
	 * Only numeric ids bind here. The literal path ending in /vencimento is a more specific
	 * pattern, so Spring routes it to findByAlvaraSortVencimento instead of trying to parse it as
	 * a Long.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/posvendas/alvara/cliente/{id}")
	public ResponseEntity<List<PosVendasDTO>> findByAlvara(@PathVariable final Long id) {
		final List<PosVendasDTO> dto = service.findByAlvara(id);
		return ResponseEntity.ok(dto);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/posvendas/alvara/cliente/vencimento")
	public ResponseEntity<List<PosVendasDTO>> findByAlvaraSortVencimento() {
		// Takes no parameters; the ordering by vencimento happens inside the service.
		final List<PosVendasDTO> dto = service.findByAlvaraSortVencimento();
		return ResponseEntity.ok(dto);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/doc/{cpf}")
	public ResponseEntity<ClienteInsertDTO> findByCpfCnpj(@PathVariable final String cpf) {
		// Returns ClienteInsertDTO rather than ClienteDTO, which is the same type callers send to
		// insert and update.
		final ClienteInsertDTO dto = service.findByCpfCnpj(cpf);
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PostMapping
	public ResponseEntity<ClienteDTO> insert(@RequestBody ClienteInsertDTO dto) {
		ClienteDTO rs = service.insert(dto);
        // The Location header is the request URL plus the new id; for example, POST /cliente
        // returning id 12 gives /cliente/12.
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/posvendas/alvara/cliente/{id}")
	public ResponseEntity<ClienteDTO> addAlvara(@PathVariable Long id, @RequestBody AlvaraDTO dto) {
		ClienteDTO rs = service.addAlvara(id, dto);
        // This PUT also answers 201 Created. Because path() appends to the current request URL, a
        // call on /cliente/posvendas/alvara/cliente/5 returning id 5 yields a Location ending in
        // /cliente/5/5.
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/posvendas/{id}/addchat")
	public ResponseEntity<ClienteDTO> addChatPosVendas(@PathVariable Long id, @RequestBody ChatDTO dto){
		// The path id goes to addChatPosVendas as is, and the response body is a ClienteDTO, not
		// the chat entry.
		ClienteDTO rs = service.addChatPosVendas(id, dto);
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/posvendas/{id}")
	public ResponseEntity<ClienteDTO> updatePosVendas(@PathVariable Long id, @RequestBody PosVendasDTO dto){
		ClienteDTO rs = service.updatePosVendas(id, dto);
        // This uses the same Location pattern: PUT /cliente/posvendas/3 with result id 9 gives
        // /cliente/posvendas/3/9.
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/{id}")
	public ResponseEntity<ClienteDTO> update(@PathVariable Long id, @RequestBody ClienteInsertDTO dto){
		// The plain update answers 200 with the body, unlike the posvendas PUTs above, which
		// answer 201 with a Location.
		ClienteDTO rs = service.update(id, dto);
		return ResponseEntity.ok(rs);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE')")
	@DeleteMapping(value = "/{id}")
	public ResponseEntity<Void> delete(@PathVariable Long id){
		// Answers 204 with no body once the service returns.
		service.delete(id);
		return ResponseEntity.noContent().build();
	}

}
