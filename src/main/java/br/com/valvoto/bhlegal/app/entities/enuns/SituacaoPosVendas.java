/*
 * Four constants with no fields or methods; only their names and order distinguish them.
 */
package br.com.valvoto.bhlegal.app.entities.enuns;

public enum SituacaoPosVendas {
	
	PENDENTE,
	INICIADO,
	REJEITADO,
	ACEITO

}
