/*
 * Runs one EmpresaService round trip with the service autowired: it inserts a company, updates its
 * name and city while reusing the saved address id, reads it back, checks the ISS rate lookup and
 * the not-found error, then deletes it.
 */
package br.com.valvoto.bhlegal.app.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.valvoto.bhlegal.app.ApiTest;
import br.com.valvoto.bhlegal.app.dto.EmpresaDTO;
import br.com.valvoto.bhlegal.app.dto.EmpresaInsertDTO;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class EmpresaServiceTest extends ApiTest {

	@Autowired
	private EmpresaService service;

	@Test
	public void empresaInsertedUpdatedFoundAndItsIssRead() {
		EmpresaInsertDTO dto = new EmpresaInsertDTO();
		dto.setRazaoSocial("BH Legal Filial");
		dto.setAliquotaIss(3.0);
		dto.setLogradouro("Rua Espírito Santo");
		EmpresaInsertDTO salva = service.insert(dto);

		// Passing the address id returned by insert makes the update edit that same address; the
		// id check below depends on this.
		dto.setEndereco(salva.getEndereco());
		dto.setRazaoSocial("BH Legal Contagem");
		dto.setCidade("Contagem");
		service.update(salva.getId(), dto);

		EmpresaDTO encontrada = service.findById(salva.getId());
		assertEquals("BH Legal Contagem", encontrada.getRazaoSocial());
		assertEquals(salva.getEndereco(), encontrada.getEndereco().getId());
		assertEquals("Contagem", encontrada.getEndereco().getCidade());
		assertEquals(5.0, service.findAliquotaEmpresa());
		// Id 999 is assumed to match no stored company.
		assertThrows(ResourceNotFoundException.class, () -> service.findById(999L));
		// Removes the inserted company after the checks pass.
		service.delete(salva.getId());
	}

}
