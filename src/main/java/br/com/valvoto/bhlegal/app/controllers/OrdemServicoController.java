/*
 * Handles service orders under /ordemservico and forwards each call to OrdemServicoService. It
 * offers paged listings, lookup by id or situation, finishing an order, replacing its team, adding
 * chat notes and deletion. All seven listed roles may read. Master, manager and finance may write,
 * coordinators may also change the team, and only master and manager may delete.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoEquipeDTO;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoOrdemServico;
import br.com.valvoto.bhlegal.app.services.OrdemServicoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ordemservico")
public class OrdemServicoController {

	/**
	 * Sole collaborator; no other state is held.
	 */
	@Autowired
	private OrdemServicoService service;

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping
	public ResponseEntity<Page<OrdemServicoDTO>> findAll(Pageable pageable) {
		Page<OrdemServicoDTO> dto = service.findAll(pageable);

		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<OrdemServicoDTO> findById(@PathVariable Long id) {
		OrdemServicoDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}

	/**
	 * Spring converts the status segment to SituacaoOrdemServico by constant name, so a name that
	 * matches no constant fails before the method runs. Paging comes from query parameters.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/stateby/{status}")
	public ResponseEntity<Page<OrdemServicoDTO>> findByState(
			@PathVariable SituacaoOrdemServico status, 
			Pageable pageable) {
		Page<OrdemServicoDTO> dto = service.findByState(status, pageable);
		return ResponseEntity.ok(dto);
	}

	/**
	 * Takes no filter besides paging; the service decides which orders count as assumed.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/comercial/assumidos")
	public ResponseEntity<Page<OrdemServicoDTO>> findByAssumidos(
			Pageable pageable) {
		Page<OrdemServicoDTO> dto = service.findByAssumidos(pageable);
		return ResponseEntity.ok(dto);
	}

	/**
	 * No body is read; the id alone drives the finish, and the updated DTO comes back with 200.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/finalizaos/{id}")
	public ResponseEntity<OrdemServicoDTO> updateSituacaoFinalizada(@PathVariable Long id) {
		OrdemServicoDTO rs = service.updateSituacaoFinalizada(id);
		return ResponseEntity.ok(rs);
	}

	/**
	 * The only write that also admits ROLE_COORDENADOR, and its body is the team DTO rather than
	 * the full order.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO', 'ROLE_COORDENADOR')")
	@PutMapping(value = "/updatemembers/{id}")
	public ResponseEntity<OrdemServicoDTO> updateEquipe(@PathVariable Long id, @RequestBody OrdemServicoEquipeDTO dto) {
		OrdemServicoDTO rs = service.updateEquipe(id, dto);
		return ResponseEntity.ok(rs);
	}

	/**
	 * Unlike the invoice and quote chat endpoints, this one returns the updated order in the body.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/addchat/{id}")
	public ResponseEntity<OrdemServicoDTO> addOsChat(@PathVariable Long id, @RequestBody ChatDTO dto) {
		OrdemServicoDTO rs = service.addOsChat(id, dto);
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
