/*
 * Holds one row of a summary: a label, a count and two money totals. It has no entity constructor,
 * so it is filled only through setters. Every field is a boxed type and stays null until set,
 * including the count and both totals.
 */
package br.com.valvoto.bhlegal.app.dto;

public class FaturaVisaoGerencialDTO {

	private String label;
	private Integer quantidade;
	private Double valorTotal;
	private Double valorRecebido;

	public FaturaVisaoGerencialDTO() {
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public Double getValorRecebido() {
		return valorRecebido;
	}

	public void setValorRecebido(Double valorRecebido) {
		this.valorRecebido = valorRecebido;
	}
}
