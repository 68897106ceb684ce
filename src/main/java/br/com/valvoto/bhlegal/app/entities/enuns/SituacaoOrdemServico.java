/*
 * Six states for an OrdemServico; OrdemServicoRepository pages by one state or excludes a list.
 */
package br.com.valvoto.bhlegal.app.entities.enuns;

public enum SituacaoOrdemServico {
    PENDENTE,
    INICIADA,
	CONCLUIDA,
    REJEITADA,
    FINALIZADA,
	PRODUCAO
}
