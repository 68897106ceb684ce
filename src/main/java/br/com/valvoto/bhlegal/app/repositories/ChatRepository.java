/*
 * Plain JpaRepository for Chat entities keyed by Long, with no extra queries.
 */
package br.com.valvoto.bhlegal.app.repositories;

import br.com.valvoto.bhlegal.app.entities.Chat;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ChatRepository  extends JpaRepository<Chat, Long>{

}
