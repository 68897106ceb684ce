/*
 * Turns exceptions thrown by controllers into JSON error replies with one fixed shape. Each
 * handler picks an HTTP status and a message, then delegates to error, which builds a body of
 * timestamp, status, error and path. The validation handler then adds a list of field errors to
 * that same body.
 */
package br.com.valvoto.bhlegal.app.controllers.handlers;

import br.com.valvoto.bhlegal.app.services.exceptions.BadRequestException;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ForbiddenException;
import br.com.valvoto.bhlegal.app.services.exceptions.IntegrationException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.servlet.http.HttpServletRequest;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

@ControllerAdvice
public class ControllerExceptionHandler {

	@ExceptionHandler(ResourceNotFoundException.class)
	public ResponseEntity<Map<String, Object>> resourceNotFound(ResourceNotFoundException e, HttpServletRequest request) {
		return error(HttpStatus.NOT_FOUND, e.getMessage(), request);
	}

	/**
	 * Both exception types share this handler and both answer 400, and the parameter is typed as
	 * RuntimeException so it can take either one.
	 */
	@ExceptionHandler({ BadRequestException.class, DatabaseException.class })
	public ResponseEntity<Map<String, Object>> badRequest(RuntimeException e, HttpServletRequest request) {
		return error(HttpStatus.BAD_REQUEST, e.getMessage(), request);
	}

	@ExceptionHandler(ForbiddenException.class)
	public ResponseEntity<Map<String, Object>> forbidden(ForbiddenException e, HttpServletRequest request) {
		return error(HttpStatus.FORBIDDEN, e.getMessage(), request);
	}

	@ExceptionHandler(IntegrationException.class)
	public ResponseEntity<Map<String, Object>> integration(IntegrationException e, HttpServletRequest request) {
		// Replies with getBasicMessage instead of getMessage, still with status 400.
		return error(HttpStatus.BAD_REQUEST, e.getBasicMessage(), request);
	}

	@ExceptionHandler(MethodArgumentNotValidException.class)
	public ResponseEntity<Map<String, Object>> validation(MethodArgumentNotValidException e, HttpServletRequest request) {
		// Bean-validation failures get 422, not 400. The body is a LinkedHashMap, so it can still
		// be extended after error returns.
		ResponseEntity<Map<String, Object>> response = error(HttpStatus.UNPROCESSABLE_ENTITY, "Dados inválidos", request);
		// Each field error becomes a map of fieldName and message. Map.of rejects null values, so
		// a constraint with no default message would throw here.
		response.getBody().put("errors", e.getBindingResult().getFieldErrors().stream()
				.map(f -> Map.of("fieldName", f.getField(), "message", f.getDefaultMessage())).toList());
		return response;
	}

	/**
	 * LinkedHashMap keeps insertion order, so the JSON keys come out as timestamp, status, error,
	 * path, with errors last for validation failures.
	 */
	private ResponseEntity<Map<String, Object>> error(HttpStatus status, String message, HttpServletRequest request) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("timestamp", Instant.now());
		body.put("status", status.value());
		body.put("error", message);
		body.put("path", request.getRequestURI());
		return ResponseEntity.status(status).body(body);
	}

}
