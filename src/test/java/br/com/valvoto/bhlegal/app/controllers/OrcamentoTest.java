/*
 * Tests orcamento flows. Successive orcamentos become versions within one ordemServico, and chat,
 * listing and deletion are covered. A shared orcamento can be read without a token within a window
 * of up to 120 hours. Starting or rejecting an orcamento sets the state of its order.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import java.time.Duration;
import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

public class OrcamentoTest extends ApiTest {

	@Test
	public void orcamentoOpensOsAndTheNextOneIsItsNewVersion() throws Exception {
		Integer cliente = cliente("Restaurante Orçado", false);
		// A first orcamento sent without an order gets versao 1 and a new PENDENTE order.
		ResultActions primeiro = orcamento(cliente, null).andExpect(jsonPath("$.versao").value(1))
				.andExpect(jsonPath("$.ordemServico.status").value("PENDENTE"))
				.andExpect(jsonPath("$.itemServico[0].valor").value(1000.0));
		Integer os = read(primeiro, "$.ordemServico.id");
		// Passing the existing order makes the next orcamento versao 2 on that same order.
		Integer segundo = read(orcamento(cliente, os).andExpect(jsonPath("$.versao").value(2))
				.andExpect(jsonPath("$.ordemServico.id").value(os)), "$.id");

		call(HttpMethod.GET, "/orcamento/agrupadoporos/" + os, null).andExpect(jsonPath("$.length()").value(2));
		call(HttpMethod.PUT, "/orcamento/addchat/" + segundo, "{\"mensagem\":\"Enviado ao cliente\"}").andExpect(status().isOk());
		call(HttpMethod.GET, "/orcamento/" + segundo, null).andExpect(jsonPath("$.chat[0].mensagem").value("Enviado ao cliente"))
				.andExpect(jsonPath("$.chat[0].usuario.nome").value("Master"));
		call(HttpMethod.GET, "/orcamento?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(segundo)));

		call(HttpMethod.DELETE, "/orcamento/" + segundo, null).andExpect(status().isNoContent());
		call(HttpMethod.GET, "/orcamento/" + segundo, null).andExpect(status().isNotFound());
	}

	@Test
	public void sharedOrcamentoIsReadWithoutTokenFor120Hours() throws Exception {
		Integer id = read(orcamento(cliente("Hotel Público", false), null), "$.id");
		// Before sharing, the public endpoint refuses with 400 and this message, even though the
		// id exists.
		mockMvc.perform(get("/orcamento/public/" + id)).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.error").value("Inválido ou expirado"));

		call(HttpMethod.PUT, "/orcamento/updateshare/" + id, null).andExpect(status().isOk());
		// The public read needs no token, and dtCompartilhamento marks the end of the share.
		String ate = read(mockMvc.perform(get("/orcamento/public/" + id)).andExpect(status().isOk())
				.andExpect(jsonPath("$.itemServico[0].sigla").value("AF")), "$.dtCompartilhamento");
		Duration validade = Duration.between(Instant.now(), Instant.parse(ate));
		// The window is measured after the response, so time spent in the request puts it just
		// under 120 hours. The check accepts anything above 119 hours up to 120, e.g. 119h59m58s
		// passes.
		assertTrue(validade.compareTo(Duration.ofHours(119)) > 0 && validade.compareTo(Duration.ofHours(120)) <= 0);
	}

	@Test
	public void decisionStartsOrRejectsTheOs() throws Exception {
		Integer cliente = cliente("Academia Decidida", false);
		ResultActions aceito = orcamento(cliente, null);
		// Both orcamentos are sent without an order, so each opens its own, and starting one
		// doesn't touch the other.
		ResultActions rejeitado = orcamento(cliente, null);

		call(HttpMethod.PUT, "/orcamento/iniciaos/" + read(aceito, "$.id"), "{\"infoComplementar\":\"Urgente\"}")
				.andExpect(status().isOk());
		call(HttpMethod.PUT, "/orcamento/rejeitaos/" + read(rejeitado, "$.id"), null).andExpect(status().isOk());

		call(HttpMethod.GET, "/ordemservico/" + read(aceito, "$.ordemServico.id"), null)
				.andExpect(jsonPath("$.status").value("INICIADA")).andExpect(jsonPath("$.infoComplementar").value("Urgente"))
				.andExpect(jsonPath("$.orcamentos[0].dtFechamento", notNullValue()));
		assertEquals("REJEITADA", statusOs(read(rejeitado, "$.ordemServico.id")));
	}

}
