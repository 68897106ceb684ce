/*
 * Three constants with no fields or behaviour of their own.
 */
package br.com.valvoto.bhlegal.app.entities.enuns;

public enum SituacaoProtocolo {

	ATIVO,
	INATIVO,
	FINAL
	
}
