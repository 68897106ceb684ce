/*
 * Exposes invoice ("fatura") operations over HTTP under /fatura. Each endpoint first checks the
 * caller's roles through Spring Security's @PreAuthorize, then passes its parameters to a service
 * and wraps the result in a ResponseEntity. Most endpoints call FaturaService. The five listing
 * endpoints at the end instead ask OrdemServicoService for service orders by invoicing stage, and
 * they admit a wider set of roles. The controller keeps no state besides the two injected
 * services.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.FaturaDTO;
import br.com.valvoto.bhlegal.app.dto.FaturaVisaoGerencialDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoDTO;
import br.com.valvoto.bhlegal.app.services.FaturaService;
import br.com.valvoto.bhlegal.app.services.OrdemServicoService;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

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
@RequestMapping("/fatura")
public class FaturaController {

	/**
	 * Receives every invoice read, write and delete call made by this controller.
	 */
	@Autowired
	private FaturaService service;

	/**
	 * Used only by the stage listings at the end, which return service orders rather than
	 * invoices.
	 */
	@Autowired
	private OrdemServicoService osService;

	/**
	 * Spring Data binds the page, size and sort query parameters into the Pageable, so GET
	 * /fatura?page=0&size=20 reaches the service as the first page of 20.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping
	public ResponseEntity<Page<FaturaDTO>> findAll(Pageable pageable) {
		Page<FaturaDTO> dto = service.findAll(pageable);
		return ResponseEntity.ok(dto);
	}

	/**
	 * Both dates are passed on as raw text. An absent parameter arrives as an empty string, and
	 * the service does any parsing.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/visaogerencial")
	public ResponseEntity<List<FaturaVisaoGerencialDTO>> visaoGerencial(
			@RequestParam(value = "dti", defaultValue = "") String dti,
			@RequestParam(value = "dtf", defaultValue = "") String dtf
			) {
		List<FaturaVisaoGerencialDTO> dto = service.visaoGerencial(dti, dtf);
		return ResponseEntity.ok(dto);
	}

	/**
	 * Unlike the other listings, dti and dtf are bound as LocalDate, so Spring converts the text
	 * before the method runs. Text it cannot convert fails binding without reaching the service.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/listafaturasfinanceiro")
	public ResponseEntity<List<FaturaDTO>> listaFaturasFinanceiro(
			@RequestParam(value = "dti", defaultValue = "") LocalDate dti,
			@RequestParam(value = "dtf", defaultValue = "") LocalDate dtf
			) {
		List<FaturaDTO> dto = service.listaFaturasFinanceiro(dti, dtf);
		return ResponseEntity.ok(dto);
	}

	/**
	 * When situacao is omitted the service receives "pendentes", while the other three filters
	 * default to empty strings.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/listafaturasgerencial")
	public ResponseEntity<List<FaturaDTO>> listaFaturasGerencial(
			@RequestParam(value = "dti", defaultValue = "") String dti,
			@RequestParam(value = "dtf", defaultValue = "") String dtf,
			@RequestParam(value = "nome", defaultValue = "") String nome,
			@RequestParam(value = "situacao", defaultValue = "pendentes") String situacao
			) {
		List<FaturaDTO> dto = service.listaFaturasGerencial(dti, dtf, nome, situacao);
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<FaturaDTO> findById(@PathVariable Long id) {
		FaturaDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/getaliquotaiss")
	public ResponseEntity<Double> findAliquotaIss() {
		Double dto = service.findAliquotaIss();
		return ResponseEntity.ok(dto);
	}

	/**
	 * The path id is a service order id, not an invoice id, and the reply lists the invoices the
	 * service links to that order.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@GetMapping(value = "/os/{id}")
	public ResponseEntity<List<FaturaDTO>> findByOs(@PathVariable Long id) {
		List<FaturaDTO> dto = service.findByOs(id);
		return ResponseEntity.ok(dto);
	}

	/**
	 * After the service saves the invoice, the new id is appended to the current request URI for
	 * the Location header. A POST to /fatura saved as id 42 answers 201 Created pointing at
	 * /fatura/42, so the returned DTO must carry the generated id.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PostMapping
	public ResponseEntity<FaturaDTO> insert(@RequestBody FaturaDTO dto) {
		FaturaDTO rs = service.insert(dto);
		URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
		return ResponseEntity.created(uri).body(rs);
	}

	/**
	 * Replies 200 with an empty body, so a client must fetch the invoice again to see the added
	 * chat entry.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/addchat/{id}")
	public ResponseEntity<FaturaDTO> addChat(@RequestBody ChatDTO dto, @PathVariable Long id) {
		service.addChat(id, dto);
		return ResponseEntity.ok().build();
	}

	/**
	 * The whole body goes to updateSituacao, and the service decides which fields it applies; the
	 * reply has no body.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/{id}")
	public ResponseEntity<FaturaDTO> updateSituacao(@RequestBody FaturaDTO dto, @PathVariable Long id) {
		service.updateSituacao(id, dto);
		return ResponseEntity.ok().build();
	}

	/**
	 * Follows the same pattern as the situation update, routed to the service's note update under
	 * the /nf subpath.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/{id}/nf")
	public ResponseEntity<FaturaDTO> updateNf(@RequestBody FaturaDTO dto, @PathVariable Long id) {
		service.updateNf(id, dto);
		return ResponseEntity.ok().build();
	}

	/**
	 * Pairs an invoice id from the path with an OrdemServicoDTO body.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_FINANCEIRO')")
	@PutMapping(value = "/{id}/retornacomercial")
	public ResponseEntity<Void> retornaComercial(@PathVariable Long id, @RequestBody OrdemServicoDTO dto) {
		service.retornaComercial(id, dto);
		return ResponseEntity.ok().build();
	}

	/**
	 * Deletion drops ROLE_FINANCEIRO from the allowed roles and answers 204 No Content.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE')")
	@DeleteMapping(value = "/{id}")
	public ResponseEntity<Void> delete(@PathVariable Long id) {
		service.delete(id);
		return ResponseEntity.noContent().build();
	}

	/**
	 * This endpoint and the four after it return service orders from OrdemServicoService, one
	 * invoicing stage each, and are open to all seven listed roles.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/naocriada")
	public ResponseEntity<List<OrdemServicoDTO>> faturaNaoCriada() {
		List<OrdemServicoDTO> dto = osService.findFaturaNaoCriada();
		return ResponseEntity.ok(dto);
	}

	/**
	 * Returns a Set, so entries that the DTO's equals treats as equal collapse into one.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/entrada")
	public ResponseEntity<Set<OrdemServicoDTO>> faturaEntrada() {
		Set<OrdemServicoDTO> dto = osService.findFaturaEntrada();
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/assumido")
	public ResponseEntity<List<OrdemServicoDTO>> faturaAssumidas() {
		List<OrdemServicoDTO> dto = osService.findFaturaAssumidas();
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/cobranca")
	public ResponseEntity<List<OrdemServicoDTO>> faturaCobranca() {
		List<OrdemServicoDTO> dto = osService.findFaturaCobranca();
		return ResponseEntity.ok(dto);
	}

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/concluida")
	public ResponseEntity<List<OrdemServicoDTO>> faturaConcluidas() {
		List<OrdemServicoDTO> dto = osService.findFaturaConcluidas();
		return ResponseEntity.ok(dto);
	}

}
