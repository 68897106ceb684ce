package br.com.valvoto.bhlegal.app.controllers;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import br.com.valvoto.bhlegal.app.ApiTest;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

public class FaturaTest extends ApiTest {

	/**
	 * Server-set dates are compared with this yyyy-MM-dd string.
	 */
	private final String hoje = LocalDate.now().toString();

	@Test
	public void faturaDeEntradaComNfEIssAteQuitar() throws Exception {
		Integer[] os = osIniciada(true);
		Integer entrada = fatura(os[0], null, 300.0);
		// An OS accepts only one entry invoice; a second POST without itemServico is refused with
		// 400.
		call(HttpMethod.POST, "/fatura", "{\"ordemServico\":{\"id\":" + os[0] + "},\"valor\":300.0}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.error").value("Fatura de entrada já existe"));
		// No invoice can be paid before it has an NF number.
		situacao(entrada, "QUITADA").andExpect(status().isBadRequest()).andExpect(jsonPath("$.error").value("Sem nf associado"));

		nf(entrada);
		// With ISS retained the rate is 5.0, and the expected payment date is emission plus 7
		// days.
		call(HttpMethod.GET, "/fatura/" + entrada, null).andExpect(jsonPath("$.numNf").value("NF-" + entrada))
				.andExpect(jsonPath("$.aliquotaIss").value(5.0)).andExpect(jsonPath("$.dtEmissao").value(hoje))
				.andExpect(jsonPath("$.dtPrevisao").value(LocalDate.now().plusDays(7).toString()));
		situacao(entrada, "QUITADA").andExpect(status().isOk());
		call(HttpMethod.GET, "/fatura/" + entrada, null).andExpect(jsonPath("$.situacao").value("QUITADA"))
				.andExpect(jsonPath("$.dtQuitacao").value(hoje));
		// Paying the entry invoice moves the OS to PRODUCAO.
		assertEquals("PRODUCAO", statusOs(os[0]));

		call(HttpMethod.PUT, "/fatura/addchat/" + entrada, "{\"mensagem\":\"Pago via PIX\"}").andExpect(status().isOk());
		call(HttpMethod.GET, "/fatura/os/" + os[0], null).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].chat[0].mensagem").value("Pago via PIX"));
		Integer porItem = fatura(os[0], os[1], 1000.0);
		call(HttpMethod.GET, "/fatura?size=1000", null).andExpect(jsonPath("$.content[*].id", hasItem(porItem)));
		call(HttpMethod.DELETE, "/fatura/" + porItem, null).andExpect(status().isNoContent());
		call(HttpMethod.GET, "/fatura/" + porItem, null).andExpect(status().isNotFound());
	}

	@Test
	public void updateSituacaoRules() throws Exception {
		Integer[] os = osIniciada(false);
		Integer entrada = fatura(os[0], null, 300.0);
		Integer porItem = fatura(os[0], os[1], 1000.0);
		nf(porItem);
		Integer tarefa = tarefa(os[0], os[1]);
		// The checks run in this order for an item invoice: the item's task must have an alvará,
		// then the entry invoice must no longer be open.
		situacao(porItem, "QUITADA").andExpect(jsonPath("$.error").value("Sem alvará associado"));
		call(HttpMethod.PUT, "/tarefa/addalvara/" + tarefa, "{\"documento\":\"AF\",\"dtVencimento\":\"2030-01-01\"}");
		situacao(porItem, "QUITADA").andExpect(jsonPath("$.error").value("Fatura de entrada se encontra em aberto"));

		// LIBERADA clears the entry without payment and also moves the OS to PRODUCAO.
		situacao(entrada, "LIBERADA").andExpect(status().isOk());
		assertEquals("PRODUCAO", statusOs(os[0]));

		Integer substituida = fatura(os[0], os[1], 50.0);
		// SUBSTITUIDA stamps dtCancelamento and counts as cancelled, so cancelling again is
		// refused.
		situacao(substituida, "SUBSTITUIDA").andExpect(status().isOk());
		call(HttpMethod.GET, "/fatura/" + substituida, null).andExpect(jsonPath("$.dtCancelamento").value(hoje));
		situacao(substituida, "CANCELADA").andExpect(jsonPath("$.error").value("Fatura já foi cancelada"));

		nf(entrada);
		situacao(entrada, "QUITADA").andExpect(status().isOk());
		// A paid invoice can be neither cancelled nor paid again.
		situacao(entrada, "CANCELADA").andExpect(status().isBadRequest()).andExpect(jsonPath("$.error").value("Fatura já está quitada"));
		situacao(entrada, "QUITADA").andExpect(jsonPath("$.error").value("Fatura quitada, substituída ou cancelada"));
	}

	@Test
	public void retornaComercialDeletesInvoicesAndReopensOsUnlessTaskOrPaidInvoice() throws Exception {
		Integer[] comTarefa = osIniciada(false);
		tarefa(comTarefa[0], comTarefa[1]);
		// Going back to sales is blocked first by any task and then by any paid invoice. Otherwise
		// all invoices of the OS are deleted and the OS returns to PENDENTE with the given note.
		call(HttpMethod.PUT, "/fatura/" + comTarefa[0] + "/retornacomercial", "{}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.error").value("Existe tarefa associada, não pode devolver para o comercial."));

		Integer[] quitada = osIniciada(false);
		Integer entrada = fatura(quitada[0], null, 300.0);
		nf(entrada);
		situacao(entrada, "QUITADA");
		call(HttpMethod.PUT, "/fatura/" + quitada[0] + "/retornacomercial", "{}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.error").value("Existe fatura quitada, não pode devolver para o comercial."));

		Integer[] os = osIniciada(false);
		fatura(os[0], null, 300.0);
		call(HttpMethod.PUT, "/fatura/" + os[0] + "/retornacomercial", "{\"infoComplementar\":\"Rever valores\"}")
				.andExpect(status().isOk());
		call(HttpMethod.GET, "/fatura/os/" + os[0], null).andExpect(jsonPath("$.length()").value(0));
		call(HttpMethod.GET, "/ordemservico/" + os[0], null).andExpect(jsonPath("$.status").value("PENDENTE"))
				.andExpect(jsonPath("$.infoComplementar").value("Rever valores"));
	}

	@Test
	public void osWalksThroughTheInvoicePipelines() throws Exception {
		Integer[] os = osIniciada(false);
		// The OS moves through naocriada, entrada, assumido, cobranca and concluida; each step
		// checks it is in one list and gone from the previous one.
		noPipeline("naocriada", os[0], true);
		noPipeline("entrada", os[0], false);

		Integer entrada = fatura(os[0], null, 300.0);
		noPipeline("entrada", os[0], true);
		noPipeline("naocriada", os[0], false);

		nf(entrada);
		situacao(entrada, "QUITADA");
		noPipeline("assumido", os[0], true);
		noPipeline("entrada", os[0], false);

		Integer porItem = fatura(os[0], os[1], 1000.0);
		Integer segunda = fatura(os[0], os[1], 500.0);
		Integer tarefa = tarefa(os[0], os[1]);
		// While the task is open the OS is not in cobranca. Finishing the task moves the item's
		// invoice to COBRANCA.
		noPipeline("cobranca", os[0], false);
		call(HttpMethod.PUT, "/tarefa/" + tarefa, "{\"situacao\":\"FINALIZADO\"}").andExpect(status().isOk());
		call(HttpMethod.GET, "/fatura/" + porItem, null).andExpect(jsonPath("$.situacao").value("COBRANCA"));
		call(HttpMethod.GET, "/fatura/cobranca", null).andExpect(jsonPath("$[?(@.id == " + os[0] + ")]", hasSize(1)));
		situacao(segunda, "CANCELADA").andExpect(status().isOk());

		call(HttpMethod.PUT, "/tarefa/addalvara/" + tarefa, "{\"documento\":\"AF\",\"dtVencimento\":\"2030-01-01\"}");
		nf(porItem);
		situacao(porItem, "QUITADA").andExpect(status().isOk());
		// With segunda cancelled and porItem paid, no invoice of the OS stays open, and the OS
		// leaves assumido for concluida.
		noPipeline("concluida", os[0], true);
		noPipeline("assumido", os[0], false);
	}

	@Test
	public void relatoriosDoPeriodoComESemIssRetido() throws Exception {
		// A snapshot is taken first because the shared database holds invoices from other tests;
		// only the differences are asserted.
		ResultActions resumoAntes = call(HttpMethod.GET, "/fatura/visaogerencial", null);
		Integer[] comIss = osIniciada(true);
		Integer semNf = fatura(comIss[0], null, 1000.0);
		Integer semIss = fatura(osIniciada(false)[0], null, 200.0);
		Integer comNf = fatura(osIniciada(true)[0], null, 100.0);
		nf(comNf);
		situacao(comNf, "QUITADA");

		ResultActions resumo = call(HttpMethod.GET, "/fatura/visaogerencial?dti=" + hoje + "&dtf=" + hoje, null);
		List<Double> antes = read(resumoAntes, "$[*].valorTotal"), depois = read(resumo, "$[*].valorTotal");
		List<Integer> quantidadeAntes = read(resumoAntes, "$[*].quantidade"), quantidade = read(resumo, "$[*].quantidade");
		assertEquals(2, quantidade.get(0) - quantidadeAntes.get(0));
		assertEquals(1, quantidade.get(3) - quantidadeAntes.get(3));
		// Worked numbers: semNf 1000 and semIss 200 add 1200 to row 0. Row 1 takes 5% ISS off only
		// where it is retained, giving 1000 - 50 + 200 = 1150. The paid comNf adds 100 - 5 = 95 to
		// row 3, and row 2 does not move.
		assertEquals(1200.0, depois.get(0) - antes.get(0), 0.001);
		assertEquals(950.0 + 200.0, depois.get(1) - antes.get(1), 0.001);
		assertEquals(0.0, depois.get(2) - antes.get(2), 0.001);
		assertEquals(95.0, depois.get(3) - antes.get(3), 0.001);

		call(HttpMethod.GET, "/fatura/listafaturasfinanceiro?dti=" + hoje + "&dtf=" + hoje, null)
				.andExpect(jsonPath("$[*].id", hasItem(semNf))).andExpect(jsonPath("$[*].id", hasItem(semIss)))
				.andExpect(jsonPath("$[*].id", not(hasItem(comNf))));
		String nome = read(call(HttpMethod.GET, "/cliente/" + comIss[2], null), "$.nome");
		// The six-character nanoTime suffix matches only this client, and contains requires semNf
		// to be its sole invoice.
		call(HttpMethod.GET, "/fatura/listafaturasgerencial?nome=" + nome.substring(nome.length() - 6), null)
				.andExpect(jsonPath("$[*].id", contains(semNf)));
		call(HttpMethod.GET, "/fatura/listafaturasgerencial?situacao=quitadas&dti=" + hoje, null)
				.andExpect(jsonPath("$[*].id", hasItem(comNf)));
		call(HttpMethod.GET, "/fatura/getaliquotaiss", null).andExpect(jsonPath("$").value(5.0));
	}

	private void noPipeline(String pipeline, Integer os, boolean esta) throws Exception {
		call(HttpMethod.GET, "/fatura/" + pipeline, null)
				.andExpect(jsonPath("$[*].id", esta ? hasItem(os) : not(hasItem(os))));
	}

}
