/*
 * Creates and looks up service items. insert copies descricao, sigla and valor from the DTO into a
 * new entity on each call, so identical DTOs produce separate rows. findByEntityId returns the
 * stored entity or throws ResourceNotFoundException.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ItemServicoDTO;
import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.repositories.ItemServicoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ItemServicoService {

    @Autowired
    private ItemServicoRepository repository;

    @Transactional
    public ItemServico insert(ItemServicoDTO dto) {

        ItemServico entity = new ItemServico();
        entity.setDescricao(dto.getDescricao());
        entity.setSigla(dto.getSigla());
        entity.setValor(dto.getValor());
        entity = repository.save(entity);
        return entity;

    }

    /**
     * Used by invoice creation to attach an existing item by id.
     */
    @Transactional(readOnly = true)
    public ItemServico findByEntityId(Long id) {
        ItemServico entity = repository.findById(id).orElseThrow(
                () -> new ResourceNotFoundException("ItemServicoOs não encontrada")
        );
        return entity;
    }

}
