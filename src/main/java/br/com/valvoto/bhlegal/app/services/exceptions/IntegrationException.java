/*
 * Unchecked exception keeping a short basicMessage, read through getBasicMessage, alongside the
 * fuller detail message passed to RuntimeException.
 */
package br.com.valvoto.bhlegal.app.services.exceptions;

public class IntegrationException extends RuntimeException{
	
	private String basicMessage;

	public IntegrationException(String basicMessage, String msg) {
		super(msg);
		this.basicMessage = basicMessage;
	}

	public String getBasicMessage() {
		return basicMessage;
	}
	
	
}
