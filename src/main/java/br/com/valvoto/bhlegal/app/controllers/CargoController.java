/*
 * Maps REST endpoints under /cargo onto CargoService for paged listing, lookup by id, create,
 * update and delete of CargoDTOs. Each handler only delegates to the service and wraps the result
 * in a status code. Method-level @PreAuthorize sets three access tiers: seven roles may read, five
 * of them may create or update, and only MASTER and GERENTE may delete.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.CargoDTO;
import br.com.valvoto.bhlegal.app.services.CargoService;

import java.net.URI;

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
@RequestMapping(value = "/cargo")
public class CargoController {

	@Autowired
	private CargoService service;

	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping
	public ResponseEntity<Page<CargoDTO>> findAll(final Pageable pageable) {
		// Spring builds the Pageable from the page, size and sort query parameters; for example,
		// ?page=1&size=20 asks for items 20 to 39.
		final Page<CargoDTO> dto = service.findAll(pageable);
		return ResponseEntity.ok(dto);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@GetMapping(value = "/{id}")
	public ResponseEntity<CargoDTO> findById(@PathVariable final Long id) {
		final CargoDTO dto = service.findById(id);
		return ResponseEntity.ok(dto);
	}
	
	/**
	 * COORDENADOR and MEMBRO can read but are left out of this write tier.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PostMapping
	public ResponseEntity<CargoDTO> insert(@RequestBody CargoDTO dto) {
		CargoDTO rs = service.insert(dto);
        // The Location header joins the request URL with the new id; for example, POST /cargo
        // returning id 7 gives /cargo/7.
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
	}
	
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
	@PutMapping(value = "/{id}")
	public ResponseEntity<CargoDTO> update(@PathVariable Long id, @RequestBody CargoDTO dto){
		CargoDTO rs = service.update(id, dto);
		return ResponseEntity.ok(rs);
	}
	
	/**
	 * Delete is the narrowest tier, and success returns 204 with no body.
	 */
	@PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE')")
	@DeleteMapping(value = "/{id}")
	public ResponseEntity<Void> delete(@PathVariable Long id){
		service.delete(id);
		return ResponseEntity.noContent().build();
	}

}
