/*
 * Exposes the two steps of password recovery over HTTP, both handled by PasswordRecoverService. A
 * POST carrying an email asks the service to create a recover token. A later PUT carrying that
 * token in the path and a new password has the service apply it. Both steps answer 204 with no
 * body.
 */
package br.com.valvoto.bhlegal.app.controllers;

import br.com.valvoto.bhlegal.app.dto.EmailDTO;
import br.com.valvoto.bhlegal.app.dto.NewPasswordDTO;
import br.com.valvoto.bhlegal.app.services.PasswordRecoverService;

import jakarta.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/auth")
public class AuthController {

	@Autowired
	private PasswordRecoverService passwordRecoverService;

	@PostMapping(value = "/create-recover-token")
	public ResponseEntity<Void> createRecoverToken(@Valid @RequestBody EmailDTO dto) {
		// Runs only after the EmailDTO passes its @Valid checks. The 204 reply says nothing about
		// whether the email matched anything.
		passwordRecoverService.createRecoverToken(dto);
		return ResponseEntity.noContent().build();
	}

	@PutMapping(value = "/password/{token}")
	public ResponseEntity<Void> updatePassword(@PathVariable String token, @Valid @RequestBody NewPasswordDTO dto) {
		passwordRecoverService.updatePassword(token, dto);
		return ResponseEntity.noContent().build();
	}

}
