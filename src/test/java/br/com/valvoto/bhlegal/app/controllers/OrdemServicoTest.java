package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

public class OrdemServicoTest extends ApiTest {

	@Test
	public void ordemServicoShowsItsWholeFiltersByStateAndFinalizes() throws Exception {
		Integer[] os = osIniciada(false);
		call(HttpMethod.PUT, "/ordemservico/updatemembers/" + os[0], "{\"coordenador\":{\"id\":1},\"membros\":[{\"id\":2}]}")
				.andExpect(status().isOk());
		call(HttpMethod.PUT, "/ordemservico/addchat/" + os[0], "{\"mensagem\":\"Equipe definida\"}").andExpect(status().isOk());
		Integer entrada = fatura(os[0], null, 300.0);

		call(HttpMethod.GET, "/ordemservico/" + os[0], null).andExpect(jsonPath("$.status").value("INICIADA"))
				.andExpect(jsonPath("$.coordenador.email").value("master@bhlegal.com"))
				.andExpect(jsonPath("$.membros[0].email").value("membro@bhlegal.com"))
				.andExpect(jsonPath("$.orcamentos.length()").value(1)).andExpect(jsonPath("$.faturas[0].id").value(entrada))
				.andExpect(jsonPath("$.chat[0].mensagem").value("Equipe definida"));
		call(HttpMethod.GET, "/ordemservico?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(os[0])));
		call(HttpMethod.GET, "/ordemservico/stateby/INICIADA?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(os[0])));
		call(HttpMethod.GET, "/ordemservico/stateby/PENDENTE?size=1000", null).andExpect(jsonPath("$.content[*].id", not(hasItem(os[0]))));
		call(HttpMethod.GET, "/ordemservico/comercial/assumidos?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(os[0])));

		call(HttpMethod.PUT, "/ordemservico/finalizaos/" + os[0], null).andExpect(jsonPath("$.status").value("INICIADA"));
		situacao(entrada, "CANCELADA").andExpect(status().isOk());
		call(HttpMethod.PUT, "/ordemservico/finalizaos/" + os[0], null).andExpect(jsonPath("$.status").value("FINALIZADA"));

		call(HttpMethod.DELETE, "/ordemservico/" + os[0], null).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.error").value("Viola chave estrangeira"));
		assertEquals("FINALIZADA", statusOs(os[0]));
	}

}
