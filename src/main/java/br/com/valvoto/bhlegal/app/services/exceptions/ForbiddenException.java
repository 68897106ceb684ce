/*
 * Unchecked exception for forbidden actions, carrying only its message.
 */
package br.com.valvoto.bhlegal.app.services.exceptions;

public class ForbiddenException extends RuntimeException{

	public ForbiddenException(String msg) {
		super(msg);
		
	}
}
