/*
 * Exposes tarefa records over HTTP under /tarefa. Each handler checks the caller's roles through
 * @PreAuthorize, passes the path variable or body straight to TarefaService, and wraps the result
 * in a ResponseEntity. Reads, inserts, updates and the three add operations accept the same four
 * roles, and deletion accepts only MASTER and GERENTE. The two listings at the end accept a wider
 * set of roles and are answered by OrdemServicoService with service-order DTOs rather than tarefa
 * DTOs. The controller holds no state of its own beyond the two injected services.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.AlvaraDTO;
import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoDTO;
import br.com.valvoto.bhlegal.app.dto.ProtocoloDTO;
import br.com.valvoto.bhlegal.app.dto.TarefaDTO;
import br.com.valvoto.bhlegal.app.services.OrdemServicoService;
import br.com.valvoto.bhlegal.app.services.TarefaService;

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
@RequestMapping(value = "/tarefa")
public class TarefaController {

    /**
     * Field injection means Spring sets this after construction, so the field is null if the class
     * is built by hand, for example in a plain unit test.
     */
    @Autowired
    private TarefaService service;

    /**
     * Only the two listing endpoints at the end of the class use this service.
     */
    @Autowired
    private OrdemServicoService osService;

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @GetMapping
    public ResponseEntity<Page<TarefaDTO>> findAll (Pageable pageable) {

        Page<TarefaDTO> dto = service.findAll(pageable);
        return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @GetMapping(value = "/{id}")
    public ResponseEntity<TarefaDTO> findById (@PathVariable Long id) {

       TarefaDTO dto = service.findById(id);
       return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @GetMapping(value = "/situacao/{situacao}")
    public ResponseEntity<List<TarefaDTO>> findBySituacao (@PathVariable String situacao) {

       List<TarefaDTO> dto = service.findBySituacao(situacao);
       return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @GetMapping(value = "/os/{id}")
    public ResponseEntity<List<TarefaDTO>> findByOs (@PathVariable Long id) {

       List<TarefaDTO> dto = service.findByOs(id);
       return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @PostMapping()
    public ResponseEntity<TarefaDTO> insert (@RequestBody TarefaDTO dto) {

        TarefaDTO rs = service.insert(dto);
        // The Location header is built from the current request URI plus the new id, so a POST to
        // /tarefa that yields id 42 answers 201 with Location /tarefa/42.
        URI uri = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(rs.getId()).toUri();
        return ResponseEntity.created(uri).body(rs);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @PutMapping(value = "/{id}")
    public ResponseEntity<TarefaDTO> update (@RequestBody TarefaDTO dto, @PathVariable Long id) {

        // The target id comes from the path and is handed to the service alongside the body. The
        // returned DTO replaces the request one, so the response reflects the service's result.
        dto = service.update(id, dto);
        return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @PutMapping(value = "addchat/{id}")
    public ResponseEntity<TarefaDTO> addChat (@RequestBody ChatDTO dto,@PathVariable Long id) {


        service.addChat(id, dto);
        // Answers 200 with an empty body even though the declared type is TarefaDTO, so the caller
        // receives no tarefa back.
        return ResponseEntity.ok().build();
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @PutMapping(value = "addprotocolo/{id}")
    public ResponseEntity<TarefaDTO> addProtocolo (@RequestBody ProtocoloDTO dto,@PathVariable Long id) {


        service.addProtocolo(id, dto);
        return ResponseEntity.ok().build();
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COORDENADOR', 'ROLE_MEMBRO')")
    @PutMapping(value = "addalvara/{id}")
    public ResponseEntity<TarefaDTO> addAlvara (@RequestBody AlvaraDTO dto,@PathVariable Long id) {


        service.addAlvara(id, dto);
        return ResponseEntity.ok().build();
    }

    /**
     * Deletion is narrower than the other write endpoints: only MASTER and GERENTE may call it,
     * and success is 204 No Content.
     */
    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE')")
    @DeleteMapping(value = "/{id}")
    public ResponseEntity<Void> delete (@PathVariable Long id) {

        service.delete(id);
        return ResponseEntity.noContent().build();
    }

    /**
     * These listings admit three more roles than the tarefa endpoints above: COMERCIAL, FINANCEIRO
     * and ADMINISTRATIVO.
     */
    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
    @GetMapping(value = "/tarefanaoiniciada")
    public ResponseEntity<List<OrdemServicoDTO>> findTarefaNaoIniciadas () {

        List<OrdemServicoDTO> dto = osService.findTarefasNaoIniciadas();
        return ResponseEntity.ok(dto);
    }

    @PreAuthorize("hasAnyRole('ROLE_MASTER', 'ROLE_GERENTE', 'ROLE_COMERCIAL', 'ROLE_COORDENADOR', 'ROLE_MEMBRO', 'ROLE_FINANCEIRO', 'ROLE_ADMINISTRATIVO')")
    @GetMapping(value = "/tarefainiciada")
    public ResponseEntity<List<OrdemServicoDTO>> findTarefaIniciadas () {

        List<OrdemServicoDTO> dto = osService.findTarefasIniciadas();
        return ResponseEntity.ok(dto);
    }


}
