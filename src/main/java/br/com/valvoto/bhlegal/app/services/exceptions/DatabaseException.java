/*
 * Unchecked exception that TarefaService raises when a delete violates a foreign key.
 */
package br.com.valvoto.bhlegal.app.services.exceptions;

public class DatabaseException extends RuntimeException{
	public DatabaseException(String msg) {
		super(msg);
	}
}
