/*
 * Runs one long scenario on an ordemServico. It changes the team, chats, adds a fatura and checks
 * the full detail view and the filtered listings. Finalizing is checked both before and after that
 * fatura is cancelled. A delete that breaks a foreign key must leave the order intact.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

public class OrdemServicoTest extends ApiTest {

	@Test
	public void ordemServicoShowsItsWholeFiltersByStateAndFinalizes() throws Exception {
		Integer[] os = osIniciada(false);
		// A second orcamento for the same cliente opens a separate PENDENTE order, used for the
		// numOs and state-filter checks.
		ResultActions pendente = orcamento(os[2], null);
		call(HttpMethod.PUT, "/ordemservico/updatemembers/" + os[0], "{\"coordenador\":{\"id\":1},\"membros\":[{\"id\":1}]}");
		// The second call replaces the first, so members ends with only user 2.
		call(HttpMethod.PUT, "/ordemservico/updatemembers/" + os[0], "{\"coordenador\":{\"id\":1},\"membros\":[{\"id\":2}]}")
				.andExpect(status().isOk());
		call(HttpMethod.PUT, "/ordemservico/addchat/" + os[0], "{\"mensagem\":\"Equipe definida\"}").andExpect(status().isOk());
		// A fatura of 300.0 against the 1000.0 item, left in the state it was created in.
		Integer entrada = fatura(os[0], null, 300.0);

		ResultActions completa = call(HttpMethod.GET, "/ordemservico/" + os[0], null).andExpect(jsonPath("$.status").value("INICIADA"))
				.andExpect(jsonPath("$.coordenador.email").value("master@bhlegal.com"))
				.andExpect(jsonPath("$.membros.length()").value(1)).andExpect(jsonPath("$.membros[0].email").value("membro@bhlegal.com"))
				.andExpect(jsonPath("$.orcamentos.length()").value(1)).andExpect(jsonPath("$.faturas[0].id").value(entrada))
				.andExpect(jsonPath("$.chat[0].mensagem").value("Equipe definida"));
		String numOsPendente = read(pendente, "$.ordemServico.numOs");
		// Each order gets its own numOs.
		assertNotEquals(numOsPendente, read(completa, "$.numOs"));
		call(HttpMethod.GET, "/ordemservico?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(os[0])));
		call(HttpMethod.GET, "/ordemservico/stateby/INICIADA?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(os[0])));
		call(HttpMethod.GET, "/ordemservico/stateby/PENDENTE?size=1000", null).andExpect(jsonPath("$.content[*].id", not(hasItem(os[0]))));
		// Sorted by id descending with one row per page, this order must head the list.
		call(HttpMethod.GET, "/ordemservico/comercial/assumidos?size=1&sort=id,desc", null).andExpect(jsonPath("$.content[0].id").value(os[0]));

		// While the fatura is still in its initial state, the call answers but the order stays
		// INICIADA.
		call(HttpMethod.PUT, "/ordemservico/finalizaos/" + os[0], null).andExpect(jsonPath("$.status").value("INICIADA"));
		situacao(entrada, "CANCELADA").andExpect(status().isOk());
		// With the only fatura cancelled, the same call now finalizes.
		call(HttpMethod.PUT, "/ordemservico/finalizaos/" + os[0], null).andExpect(jsonPath("$.status").value("FINALIZADA"));

		// The order still has an orcamento and a fatura, so the delete breaks a foreign key and
		// answers 400. The status check then proves the order was kept.
		call(HttpMethod.DELETE, "/ordemservico/" + os[0], null).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.error").value("Viola chave estrangeira"));
		assertEquals("FINALIZADA", statusOs(os[0]));
	}

}
