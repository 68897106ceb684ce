/*
 * Six fixed states; FaturaRepository's open-period queries skip CANCELADA, SUBSTITUIDA and
 * QUITADA.
 */
package br.com.valvoto.bhlegal.app.entities.enuns;

public enum SituacaoFatura {
    PENDENTE,
    QUITADA,
    SUBSTITUIDA,
    CANCELADA,
	COBRANCA,
	LIBERADA
}
