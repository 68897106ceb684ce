/*
 * Unchecked exception for rejected requests, such as a second task for one item.
 */
package br.com.valvoto.bhlegal.app.services.exceptions;

public class BadRequestException extends RuntimeException {


	public BadRequestException(String msg) {
		super(msg);
		
	}
}
