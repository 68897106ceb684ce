/*
 * Manages the services catalogue under /servico through ServicoService. It offers an unpaged list,
 * lookup by id, creation, update and deletion. All seven listed roles may read. Creation and
 * update exclude coordinators and members. Only master and manager may delete.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.ServicoDTO;
import br.com.valvoto.bhlegal.app.services.ServicoService;

import java.net.URI;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
@RequestMapping("/servico")
public class ServicoController {

	/**
	 * Sole collaborator; the controller holds nothing else.
	 */
	@Autowired
	private ServicoService service;

	/**
	 * Returns the whole list at once, since no Pageable is taken.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping
	public ResponseEntity<List<ServicoDTO>> findAll() {
		List<ServicoDTO> dto = service.findAll();
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<ServicoDTO> findById(@PathVariable Long id) {
		ServicoDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}

	/**
	 * The saved id is appended to the request URI for the Location header, for example /servico/3
	 * when the service assigns 3, answered with 201 Created.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PostMapping
	public ResponseEntity<ServicoDTO> insert(@RequestBody ServicoDTO dto) {
		ServicoDTO rs = service.insert(dto);
		URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
		return ResponseEntity.created(uri).body(rs);
	}

	/**
	 * The path id and body go to the service together, and the DTO it produces comes back with
	 * 200.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/{id}")
	public ResponseEntity<ServicoDTO> update(@PathVariable Long id, @RequestBody ServicoDTO dto) {
		ServicoDTO rs = service.update(id, dto);
		return ResponseEntity.ok(rs);
	}

	/**
	 * Answers 204 No Content once the service returns.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE')")
	@DeleteMapping(value = "/{id}")
	public ResponseEntity<Void> delete(@PathVariable Long id) {
		service.delete(id);
		return ResponseEntity.noContent().build();
	}

}
