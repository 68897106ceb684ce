/*
 * Holds the coordinator and member list of a team. The constructor copies the given members into
 * this DTO's own list, so later changes to the caller's list do not reach it.
 */
package br.com.valvoto.bhlegal.app.dto;

import java.util.ArrayList;
import java.util.List;

public class OrdemServicoEquipeDTO {

	private UserDTO coordenador;
	private List<UserDTO> membros = new ArrayList<>();
	
	public OrdemServicoEquipeDTO() {
	}

	public OrdemServicoEquipeDTO(UserDTO coordenador, List<UserDTO> membros) {
		this.coordenador = coordenador;
		membros.forEach(x -> this.membros.add(x));
	}

	public UserDTO getCoordenador() {
		return coordenador;
	}

	public void setCoordenador(UserDTO coordenador) {
		this.coordenador = coordenador;
	}

	public List<UserDTO> getMembros() {
		return membros;
	}
	
	
	
}
