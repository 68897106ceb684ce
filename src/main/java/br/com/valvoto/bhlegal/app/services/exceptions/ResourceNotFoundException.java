/*
 * Unchecked exception that TarefaService raises for lookups of ids that do not exist.
 */
package br.com.valvoto.bhlegal.app.services.exceptions;

public class ResourceNotFoundException extends RuntimeException {
	public ResourceNotFoundException(String msg) {
		super(msg);
	}
}
