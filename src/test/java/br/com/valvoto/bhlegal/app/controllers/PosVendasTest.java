/*
 * Tests the alvaras saved for a cliente and the pos-venda that each one opens. It covers the
 * listing, the near-expiry query, accepting the pos-venda twice and its chat.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

public class PosVendasTest extends ApiTest {

	@Test
	public void alvaraOpensPosVendaThatIsFollowedUp() throws Exception {
		Integer cliente = cliente("Farmácia Pós-venda", false);
		String url = "/cliente/posvendas/alvara/cliente/" + cliente;
		String proximo = LocalDate.now().plusDays(30).toString();
		// One due date 30 days out and one a year out, so the vencimento query is expected to
		// include the first and not the second.
		String distante = LocalDate.now().plusYears(1).toString();
		// Saving a new alvara through PUT answers 201.
		call(HttpMethod.PUT, url, "{\"documento\":\"AVCB\",\"numero\":\"1\",\"dtVencimento\":\"" + proximo + "\"}")
				.andExpect(status().isCreated());
		call(HttpMethod.PUT, url, "{\"documento\":\"Sanitário\",\"numero\":\"2\",\"dtVencimento\":\"" + distante + "\"}")
				.andExpect(status().isCreated());

		// Each alvara opened one pos-venda, and all start PENDENTE.
		ResultActions lista = call(HttpMethod.GET, url, null).andExpect(jsonPath("$.length()").value(2))
				.andExpect(jsonPath("$[*].status", everyItem(is("PENDENTE"))));
		// A filter path returns a list. Matching by due date picks the right id without relying on
		// the list's order.
		Integer posVenda = ApiTest.<List<Integer>>read(lista, "$[?(@.alvara.dtVencimento == '" + proximo + "')].id").get(0);
		Integer outra = ApiTest.<List<Integer>>read(lista, "$[?(@.alvara.dtVencimento == '" + distante + "')].id").get(0);
		call(HttpMethod.GET, "/cliente/posvendas/alvara/cliente/vencimento", null)
				.andExpect(jsonPath("$[*].id", hasItem(posVenda))).andExpect(jsonPath("$[*].id", not(hasItem(outra))));

		String daPosVenda = "$[?(@.id == " + posVenda + ")]";
		// The first ACEITO moves the pos-venda to INICIADO, stamps today as dtContato and sets the
		// signed-in user as comercial.
		call(HttpMethod.PUT, "/cliente/posvendas/" + posVenda, "{\"status\":\"ACEITO\"}").andExpect(status().isCreated());
		// Filter paths give lists, hence hasItem for a single row.
		call(HttpMethod.GET, url, null).andExpect(jsonPath(daPosVenda + ".status", hasItem("INICIADO")))
				.andExpect(jsonPath(daPosVenda + ".dtContato", hasItem(LocalDate.now().toString())))
				.andExpect(jsonPath(daPosVenda + ".comercial.email", hasItem("master@bhlegal.com")));

		// Sending ACEITO again, now from INICIADO, leaves the status at ACEITO.
		call(HttpMethod.PUT, "/cliente/posvendas/" + posVenda, "{\"status\":\"ACEITO\"}");
		call(HttpMethod.PUT, "/cliente/posvendas/" + posVenda + "/addchat", "{\"mensagem\":\"Cliente renovou\"}");
		call(HttpMethod.GET, url, null).andExpect(jsonPath(daPosVenda + ".status", hasItem("ACEITO")))
				.andExpect(jsonPath(daPosVenda + ".chat[0].mensagem", hasItem("Cliente renovou")))
				.andExpect(jsonPath(daPosVenda + ".chat[0].usuario.email", hasItem("master@bhlegal.com")));
	}

}
