/*
 * Serves quotes ("orcamento") over HTTP under /orcamento and passes every call to
 * OrcamentoService. The master, manager and commercial roles can read, create, add chat notes,
 * share, and start or reject a service order from a quote. Deletion is limited to master and
 * manager. One read path has no role annotation and returns a separate public DTO.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.OrcamentoDTO;
import br.com.valvoto.bhlegal.app.dto.OrcamentoPublicoDTO;
import br.com.valvoto.bhlegal.app.services.OrcamentoService;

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
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
@RequestMapping("/orcamento")
public class OrcamentoController {

	/**
	 * Sole collaborator; the controller keeps no other state.
	 */
	@Autowired
	private OrcamentoService service;

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@GetMapping
	public ResponseEntity<Page<OrcamentoDTO>> findAll(Pageable pageable) {
		Page<OrcamentoDTO> dto = service.findAll(pageable);

		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<OrcamentoDTO> findById(@PathVariable Long id) {
		OrcamentoDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}
	@GetMapping(value = "/public/{id}")
	public ResponseEntity<OrcamentoPublicoDTO> findByIdPublic(@PathVariable Long id) {
		OrcamentoPublicoDTO dto = service.findByIdPublic(id);
		return ResponseEntity.ok(dto);
	}
	/**
	 * The path id is a service order id, and the reply lists the quotes the service groups under
	 * that order.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@GetMapping(value = "/agrupadoporos/{id}")
	public ResponseEntity<List<OrcamentoDTO>> findGroupByOs(@PathVariable Long id) {
		List<OrcamentoDTO> dto = service.findGroupByOs(id);
		return ResponseEntity.ok(dto);
	}

	/**
	 * The Location header is the request URI plus the saved id, for example /orcamento/7 for a
	 * quote saved as 7, sent with status 201.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@PostMapping
	public ResponseEntity<OrcamentoDTO> insert(@RequestBody OrcamentoDTO dto) {
		OrcamentoDTO rs = service.insert(dto);
		URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
		return ResponseEntity.created(uri).body(rs);
	}

	/**
	 * Mapped at /iniciaos; it forwards the quote id and body to iniciaOs and answers 200 with no
	 * body.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@PutMapping(value = "/iniciaos/{id}")
	public ResponseEntity<Void> makeOs(@PathVariable Long id, @RequestBody OrcamentoDTO dto) {
		service.iniciaOs(id, dto);
		return ResponseEntity.ok().build();
	}

	/**
	 * Needs only the id; no request body is read.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@PutMapping(value = "/rejeitaos/{id}")
	public ResponseEntity<Void> rejeitaOs(@PathVariable Long id) {
		service.rejeitaOs(id);
		return ResponseEntity.ok().build();
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@PutMapping(value = "/addchat/{id}")
	public ResponseEntity<Void> addChat(@PathVariable Long id, @RequestBody ChatDTO chat) {
		service.addChat(id, chat);
		return ResponseEntity.ok().build();
	}

	/**
	 * Takes no body, so the service makes the sharing change from the id alone.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL')")
	@PutMapping(value = "/updateshare/{id}")
	public ResponseEntity<Void> compartilhaOrcamento(@PathVariable Long id) {
		service.compartilhaOrcamento(id);
		return ResponseEntity.ok().build();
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
