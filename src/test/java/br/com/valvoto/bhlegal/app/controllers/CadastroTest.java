/*
 * Runs HTTP round trips for cargo, servico and cliente. Cargo and servico are each created, found
 * in a listing, updated, deleted and checked gone. The cliente test also searches by a partial
 * name in another case, looks the record up by document and updates its address in place.
 */
package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

public class CadastroTest extends ApiTest {

	@Test
	public void cargoCrud() throws Exception {
		// Creation answers 201 with a Location header for the new resource.
		ResultActions criado = call(HttpMethod.POST, "/cargo", "{\"descricao\":\"Analista\"}")
				.andExpect(status().isCreated()).andExpect(header().exists("Location"));
		Integer id = read(criado, "$.id");

		// size=1000 widens the page so the new id shows up among the rows that other tests
		// created.
		call(HttpMethod.GET, "/cargo?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(id)));
		call(HttpMethod.PUT, "/cargo/" + id, "{\"descricao\":\"Coordenador\"}").andExpect(jsonPath("$.descricao").value("Coordenador"));
		call(HttpMethod.DELETE, "/cargo/" + id, null).andExpect(status().isNoContent());
		call(HttpMethod.GET, "/cargo/" + id, null).andExpect(status().isNotFound());
	}

	@Test
	public void servicoCrud() throws Exception {
		ResultActions criado = call(HttpMethod.POST, "/servico", "{\"descricao\":\"AVCB\",\"sigla\":\"AV\",\"valor\":800.0}")
				.andExpect(status().isCreated()).andExpect(header().exists("Location"));
		Integer id = read(criado, "$.id");

		// /servico isn't paged, so the ids sit at the array root instead of under content.
		call(HttpMethod.GET, "/servico", null).andExpect(jsonPath("$[*].id", hasItem(id)));
		call(HttpMethod.PUT, "/servico/" + id, "{\"descricao\":\"AVCB\",\"sigla\":\"AV\",\"valor\":900.0}")
				.andExpect(jsonPath("$.valor").value(900.0));
		call(HttpMethod.DELETE, "/servico/" + id, null).andExpect(status().isNoContent());
		call(HttpMethod.GET, "/servico/" + id, null).andExpect(status().isNotFound());
	}

	@Test
	public void clienteSavedWithAddressFoundByNameAndDocument() throws Exception {
		Integer id = cliente("Padaria Pão Quente", true);
		// cpfCnpj was generated by the cliente helper, so it's read back rather than known in
		// advance.
		String doc = read(call(HttpMethod.GET, "/cliente/" + id, null), "$.cpfCnpj");

		// Searching 'PÃO QUEN' must find 'Pão Quente', so the name filter matches a substring
		// whatever the case, accented letters included.
		call(HttpMethod.GET, "/cliente?nome=PÃO QUEN&size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(id)))
				.andExpect(jsonPath("$.content[?(@.id == " + id + ")].endereco.logradouro", hasItem("Rua da Bahia")));
		ResultActions porDoc = call(HttpMethod.GET, "/cliente/doc/" + doc, null).andExpect(jsonPath("$.id").value(id))
				.andExpect(jsonPath("$.cidade").value("Belo Horizonte"));

		// By document the address comes flattened: endereco is an id, and cidade and logradouro
		// sit at the top level.
		Integer endereco = read(porDoc, "$.endereco");
		// Sending the same endereco id makes the update change that address in place. The next
		// check confirms it by the unchanged id and the new logradouro.
		call(HttpMethod.PUT, "/cliente/" + id, """
				{"nome":"Padaria Pão Quente","cpfCnpj":"%s","endereco":%d,"logradouro":"Avenida Amazonas"}
				""".formatted(doc, endereco)).andExpect(status().isOk());
		call(HttpMethod.GET, "/cliente/doc/" + doc, null).andExpect(jsonPath("$.endereco").value(endereco))
				.andExpect(jsonPath("$.logradouro").value("Avenida Amazonas"));

		// A document that matches no cliente gives 404.
		call(HttpMethod.GET, "/cliente/doc/000", null).andExpect(status().isNotFound());
		call(HttpMethod.DELETE, "/cliente/" + id, null).andExpect(status().isNoContent());
	}

}
