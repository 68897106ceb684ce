/*
 * Base class for the API tests. It signs in through the OAuth2 password grant, sends JSON requests
 * through MockMvc and reads values back with JsonPath. The helpers chain: cliente creates a record
 * whose id feeds orcamento, osIniciada starts the order of an orcamento, and fatura, situacao, nf
 * and tarefa work on that order and its item.
 */
package br.com.valvoto.bhlegal.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

// O programa inteiro (perfil test, H2 com import.sql), chamado por HTTP com o token do master semeado.
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

	@Autowired
	protected MockMvc mockMvc;

	/**
	 * Cached per instance. JUnit creates one instance per test method by default, so each test
	 * signs in once, at its first call.
	 */
	private String masterToken;

	protected String token(String username, String password) throws Exception {
		ResultActions result = mockMvc.perform(post("/oauth2/token").param("grant_type", "password")
				.param("username", username).param("password", password)).andExpect(status().isOk());
		// The status is asserted as 200 before the read, so a failed sign-in fails the test here
		// rather than as a JsonPath error.
		return read(result, "$.access_token");
	}

	protected ResultActions call(HttpMethod method, String url, String json) throws Exception {
		if (masterToken == null) {
			masterToken = token("master@bhlegal.com", "123456");
		}
		return callAs(masterToken, method, url, json);
	}

	protected ResultActions callAs(String token, HttpMethod method, String url, String json) throws Exception {
		MockHttpServletRequestBuilder request = request(method, url).header("Authorization", "Bearer " + token);
		// A null json sends no body and no content type, as for GET and DELETE.
		if (json != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(json);
		}
		return mockMvc.perform(request);
	}

	/**
	 * The generic return lets callers pick the type. JsonPath yields Integer for small JSON
	 * numbers and a List for filter paths, so a wrong T fails with ClassCastException at the
	 * caller.
	 */
	protected static <T> T read(ResultActions result, String path) throws Exception {
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
	}

	protected Integer cliente(String nome, boolean issRetido) throws Exception {
		// System.nanoTime fills cpfCnpj, so every call sends a distinct document and tests don't
		// clash on it.
		return read(call(HttpMethod.POST, "/cliente", """
				{"tipoPessoa":"PJ","nome":"%s","cpfCnpj":"%d","issRetido":%b,"logradouro":"Rua da Bahia","cidade":"Belo Horizonte","uf":"MG"}
				""".formatted(nome, System.nanoTime(), issRetido)).andExpect(status().isCreated()), "$.id");
	}

	// orçamento com um item de 1000,00; sem OS abre uma nova
	protected ResultActions orcamento(Integer cliente, Integer os) throws Exception {
		// The order goes out either as JSON null or as an object holding only its id.
		String ordemServico = os == null ? "null" : "{\"id\":" + os + "}";
		return call(HttpMethod.POST, "/orcamento", """
				{"cliente":{"id":%d},"ordemServico":%s,"observacao":"Alvará de funcionamento",
				"itemServico":[{"descricao":"Alvará de funcionamento","sigla":"AF","valor":1000.0}]}
				""".formatted(cliente, ordemServico)).andExpect(status().isCreated());
	}

	// OS iniciada a partir de um orçamento aprovado: devolve [id da OS, id do item, id do cliente]
	protected Integer[] osIniciada(boolean issRetido) throws Exception {
		// The name also carries nanoTime, so every call makes its own cliente.
		Integer cliente = cliente("Cliente " + System.nanoTime(), issRetido);
		ResultActions orcamento = orcamento(cliente, null);
		// The start uses the id from the creation response. The ids returned below come from that
		// same response, which was read before the order started.
		call(HttpMethod.PUT, "/orcamento/iniciaos/" + read(orcamento, "$.id"), "{}").andExpect(status().isOk());
		return new Integer[] { read(orcamento, "$.ordemServico.id"), read(orcamento, "$.itemServico[0].id"), cliente };
	}

	protected Integer fatura(Integer os, Integer item, double valor) throws Exception {
		// item may be null and is then sent as JSON null.
		String itemServico = item == null ? "null" : "{\"id\":" + item + "}";
		// valor goes through %s, so a double such as 300.0 is written as 300.0 whatever the
		// locale, where %f could write a comma.
		return read(call(HttpMethod.POST, "/fatura", """
				{"ordemServico":{"id":%d},"itemServico":%s,"valor":%s,"modalidade":"PIX"}
				""".formatted(os, itemServico, valor)).andExpect(status().isCreated()), "$.id");
	}

	/**
	 * Returns the raw result so callers can assert on the status or ignore it.
	 */
	protected ResultActions situacao(Integer fatura, String situacao) throws Exception {
		return call(HttpMethod.PUT, "/fatura/" + fatura, "{\"situacao\":\"" + situacao + "\"}");
	}

	protected void nf(Integer fatura) throws Exception {
		// The NF number is derived from the fatura id, e.g. id 7 gives NF-7, so it differs for
		// each fatura.
		call(HttpMethod.PUT, "/fatura/" + fatura + "/nf", "{\"numNf\":\"NF-" + fatura + "\"}").andExpect(status().isOk());
	}

	protected Integer tarefa(Integer os, Integer item) throws Exception {
		// Creates the task at priority 1 with user id 2 as responsavel; the tests read that user
		// back as the seeded member account.
		return read(call(HttpMethod.POST, "/tarefa", """
				{"prioridade":1,"ordemServico":{"id":%d},"itemServico":{"id":%d},"responsavel":[{"id":2}]}
				""".formatted(os, item)).andExpect(status().isCreated()), "$.id");
	}

	protected String statusOs(Integer os) throws Exception {
		// Fetched fresh each time, so it reflects the current state on the server.
		return read(call(HttpMethod.GET, "/ordemservico/" + os, null), "$.status");
	}

}
