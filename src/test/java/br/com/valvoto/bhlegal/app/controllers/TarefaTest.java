/*
 * Runs one scenario on a tarefa for an item of a started order. It checks that only one tarefa
 * exists per item and lists tarefas by order state and by the signed-in user. It then adds and
 * edits protocols, chats, attaches an alvara that shows up in pos-venda, edits the tarefa and
 * deletes it.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.notNullValue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

public class TarefaTest extends ApiTest {

	@Test
	public void tarefaPorItemComSuaEquipeProtocolosEAlvara() throws Exception {
		Integer[] os = osIniciada(false);
		// With a LIBERADA fatura and no tarefa yet, the order is expected on tarefanaoiniciada,
		// whose ids are order ids.
		situacao(fatura(os[0], null, 300.0), "LIBERADA");
		call(HttpMethod.GET, "/tarefa/tarefanaoiniciada", null).andExpect(jsonPath("$[*].id", hasItem(os[0])));

		Integer tarefa = tarefa(os[0], os[1]);
		// A second tarefa for the same item is refused with 400 and this message.
		call(HttpMethod.POST, "/tarefa", "{\"ordemServico\":{\"id\":" + os[0] + "},\"itemServico\":{\"id\":" + os[1] + "}}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.error").value("Já existe uma tarefa criada para esse serviço"));
		// Once the tarefa exists, the order moves from the not-started list to the started one.
		call(HttpMethod.GET, "/tarefa/tarefainiciada", null).andExpect(jsonPath("$[*].id", hasItem(os[0])));
		call(HttpMethod.GET, "/tarefa/tarefanaoiniciada", null).andExpect(jsonPath("$[*].id", not(hasItem(os[0]))));

		String url = "/tarefa/situacao/SERVICO_FAZER";
		// SERVICO_FAZER lists the tarefa for its responsavel, user 2, but not for the master. This
		// listing is therefore filtered by the signed-in user.
		callAs(token("membro@bhlegal.com", "123456"), HttpMethod.GET, url, null).andExpect(jsonPath("$[*].id", hasItem(tarefa)));
		call(HttpMethod.GET, url, null).andExpect(jsonPath("$[*].id", not(hasItem(tarefa))));

		// Without an id, addprotocolo creates a protocol, which starts ATIVO.
		call(HttpMethod.PUT, "/tarefa/addprotocolo/" + tarefa, "{\"descricao\":\"Prefeitura\",\"numero\":\"P-1\"}").andExpect(status().isOk());
		Integer protocolo = read(call(HttpMethod.GET, "/tarefa/" + tarefa, null).andExpect(jsonPath("$.protocolo[0].situacao").value("ATIVO")),
				"$.protocolo[0].id");
		// With an id, it edits that protocol, and each call changes only the field it sends.
		// situacao stays FINAL after the date edit, and the count stays at one.
		call(HttpMethod.PUT, "/tarefa/addprotocolo/" + tarefa, "{\"id\":" + protocolo + ",\"situacao\":\"FINAL\"}");
		call(HttpMethod.PUT, "/tarefa/addprotocolo/" + tarefa, "{\"id\":" + protocolo + ",\"dtVencimento\":\"2027-03-01\"}");
		call(HttpMethod.PUT, "/tarefa/addchat/" + tarefa, "{\"mensagem\":\"Protocolado\"}").andExpect(status().isOk());
		// The alvara also reaches the cliente's pos-venda list as PENDENTE, as checked below.
		call(HttpMethod.PUT, "/tarefa/addalvara/" + tarefa, "{\"documento\":\"AF\",\"dtVencimento\":\"2030-01-01\"}").andExpect(status().isOk());
		// The edit sets prioridade and situacao, and dtPrevisao is expected to be filled
		// afterwards.
		call(HttpMethod.PUT, "/tarefa/" + tarefa, "{\"prioridade\":3,\"situacao\":\"AGUARDANDO_VISTORIA\",\"responsavel\":[{\"id\":2}]}")
				.andExpect(jsonPath("$.prioridade").value(3));

		call(HttpMethod.GET, "/tarefa/" + tarefa, null).andExpect(jsonPath("$.responsavel[0].email").value("membro@bhlegal.com"))
				.andExpect(jsonPath("$.dtPrevisao", notNullValue())).andExpect(jsonPath("$.protocolo.length()").value(1))
				.andExpect(jsonPath("$.protocolo[0].situacao").value("FINAL")).andExpect(jsonPath("$.protocolo[0].dtVencimento").value("2027-03-01"))
				.andExpect(jsonPath("$.protocolo[0].dtCadastro").value(LocalDate.now().toString()))
				.andExpect(jsonPath("$.chat[0].mensagem").value("Protocolado")).andExpect(jsonPath("$.alvara.documento").value("AF"));
		call(HttpMethod.GET, "/cliente/posvendas/alvara/cliente/" + os[2], null).andExpect(jsonPath("$[0].status").value("PENDENTE"))
				.andExpect(jsonPath("$[0].alvara.documento").value("AF"));
		call(HttpMethod.GET, "/tarefa/situacao/AGUARDANDO_VISTORIA", null).andExpect(jsonPath("$[*].id", hasItem(tarefa)));
		// value with a matcher is applied to the whole id array.
		call(HttpMethod.GET, "/tarefa/os/" + os[0], null).andExpect(jsonPath("$[*].id").value(hasItem(tarefa)));
		call(HttpMethod.GET, "/tarefa?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(tarefa)));

		call(HttpMethod.DELETE, "/tarefa/" + tarefa, null).andExpect(status().isNoContent());
		// After deletion the tarefa is gone, with 404.
		call(HttpMethod.GET, "/tarefa/" + tarefa, null).andExpect(status().isNotFound());
	}

}
