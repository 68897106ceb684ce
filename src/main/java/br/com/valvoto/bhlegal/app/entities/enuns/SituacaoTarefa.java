/*
 * Nine task states; TarefaRepository.findBySituacao takes one of them to list matching Tarefa
 * rows.
 */
package br.com.valvoto.bhlegal.app.entities.enuns;

public enum SituacaoTarefa {
	
    AGUARDANDO_DOC_CLIENTE,
    EM_ANDAMENTO_ADM,
    SERVICO_FAZER,
    EM_ANDAMENTO_EXT,
    AGUARDANDO_PROTOCOLO,
    OS_COM_PRAZO,
    FINALIZADO,
    AGUARDANDO_VISTORIA,
    AGUARDANDO_ADEQUACAO

}
