/*
 * Manages the company record and its address through EmpresaRepository and EnderecoRepository,
 * with paged and single reads, insert, update and delete. Insert and update share copyDtoToEntity,
 * which saves the address first and then links it to the company, and both return an
 * EmpresaInsertDTO built from the saved entity. findAliquotaEmpresa reads the ISS rate from the
 * stored company data.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.EmpresaDTO;
import br.com.valvoto.bhlegal.app.dto.EmpresaInsertDTO;
import br.com.valvoto.bhlegal.app.entities.Empresa;
import br.com.valvoto.bhlegal.app.entities.Endereco;
import br.com.valvoto.bhlegal.app.repositories.EmpresaRepository;
import br.com.valvoto.bhlegal.app.repositories.EnderecoRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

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
public class EmpresaService {

	@Autowired
	private EmpresaRepository repository;

	@Autowired
	private EnderecoRepository enderecoRepository;

	@Transactional(readOnly = true)
	public Page<EmpresaDTO> findAll(Pageable pageable) {

		Page<Empresa> empresa = repository.findAll(pageable);
		// Page.map converts only the content and keeps the paging figures of the original query.
		return empresa.map(x -> new EmpresaDTO(x));
	}

	@Transactional(readOnly = true)
	public EmpresaDTO findById(Long id) {

		Empresa entity = repository.findById(id)
				.orElseThrow(() -> new ResourceNotFoundException("Empresa não encontrada"));

		return new EmpresaDTO(entity);
	}
	
	@Transactional(readOnly = true)
	public Double findAliquotaEmpresa() {

		// Every company row is loaded and only the first one in the returned list is used; with no
		// rows, ResourceNotFoundException is thrown instead of a value being returned.
		List<Empresa> empresa = repository.findAll();
		
		if (empresa.isEmpty()) {
			throw new ResourceNotFoundException("Empresa não encontrada");
		}
		return empresa.get(0).getAliquotaIss();
	}

	@Transactional
	public EmpresaInsertDTO insert(EmpresaInsertDTO dto) {
		Empresa entity = new Empresa();
		copyDtoToEntity(dto, entity);

		entity = repository.save(entity);
		// The response is an EmpresaInsertDTO, the same type as the input, built from the saved
		// entity so it carries the generated id.
		return new EmpresaInsertDTO(entity);
	}

	@Transactional
	public EmpresaInsertDTO update(Long id, EmpresaInsertDTO dto) {
		try {
			// Reference proxy: a missing id surfaces as EntityNotFoundException when
			// copyDtoToEntity first touches it, and the catch maps that.
			Empresa entity = repository.getReferenceById(id);
			copyDtoToEntity(dto, entity);

			entity = repository.save(entity);
			return new EmpresaInsertDTO(entity);
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Empresa não encontrada");
		}
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			// The existence check makes a missing id fail with ResourceNotFoundException before
			// any delete is attempted.
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Empresa não encontrada");
			}
			repository.deleteById(id);
		} catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Empresa não encontrada");
		} catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Erro de banco de dados! Violacao de chave estrangeira.");
		}
	}

	/**
	 * Copies all company and tax fields, replacing stored values with whatever the DTO holds, null
	 * included.
	 */
	private void copyDtoToEntity(EmpresaInsertDTO dto, Empresa entity) {
		entity.setCnpj(dto.getCnpj());
		entity.setInscricaoMunicipal(dto.getInscricaoMunicipal());
		entity.setInscricaoEstadual(dto.getInscricaoEstadual());
		entity.setRazaoSocial(dto.getRazaoSocial());
		entity.setNomeFantasia(dto.getNomeFantasia());
		entity.setOptanteSimplesNacional(dto.getOptanteSimplesNacional());
		entity.setEmail(dto.getEmail());
		entity.setTelefoneComercial(dto.getTelefoneComercial());
		entity.setIncentivadorCultural(dto.getIncentivadorCultural());
		entity.setRegimeEspecialTributacao(dto.getRegimeEspecialTributacao());
		entity.setCodigoServicoMunicipal(dto.getCodigoServicoMunicipal());
		entity.setItemListaServicoLC116(dto.getItemListaServicoLC116());
		entity.setCnae(dto.getCnae());
		entity.setAliquotaIss(dto.getAliquotaIss());
		entity.setDescricaoServico(dto.getDescricaoServico());

		// ENDEREÇO
		if (dto.getEndereco() != null) {
			// An address id in the DTO selects an existing row to update in place. IBGE codes are
			// not copied in this mapping, so an existing address keeps its codes and a new one
			// leaves them unset.
			Endereco end = enderecoRepository.getReferenceById(dto.getEndereco());
			end.setLogradouro(dto.getLogradouro());
			end.setNumero(dto.getNumero());
			end.setComplemento(dto.getComplemento());
			end.setBairro(dto.getBairro());
			end.setCidade(dto.getCidade());
			end.setUf(dto.getUf());
			end.setPais(dto.getPais());
			end.setCep(dto.getCep());

			// The address is saved before being linked, so the company is persisted already
			// pointing at a stored address row.
			end = enderecoRepository.save(end);
			entity.setEndereco(end);
		} else {

			// On update with no address id, this new row becomes the company's address in place of
			// the one linked before.
			Endereco end = new Endereco();
			end.setLogradouro(dto.getLogradouro());
			end.setNumero(dto.getNumero());
			end.setComplemento(dto.getComplemento());
			end.setBairro(dto.getBairro());
			end.setCidade(dto.getCidade());
			end.setUf(dto.getUf());
			end.setPais(dto.getPais());
			end.setCep(dto.getCep());

			end = enderecoRepository.save(end);
			entity.setEndereco(end);
		}
	}

}
