/*
 * Manages invoices (Fatura) that belong to service orders: creating them, listing them by period
 * and status, moving them between states, recording the NF and building management summaries.
 * Reads go through FaturaRepository and are mapped to FaturaDTO. Writes check the entity's dates
 * and status first, and some transitions also advance the linked order through
 * OrdemServicoService. An invoice with no ItemServico is the order's entry invoice, and an invoice
 * with an item can be settled only after an entry invoice of the same order is QUITADA. ISS is
 * deducted at the company rate from EmpresaService, or at the rate stored on the invoice once an
 * NF is recorded.
 */
package br.com.valvoto.bhlegal.app.services;

import br.com.valvoto.bhlegal.app.dto.ChatDTO;
import br.com.valvoto.bhlegal.app.dto.FaturaDTO;
import br.com.valvoto.bhlegal.app.dto.FaturaVisaoGerencialDTO;
import br.com.valvoto.bhlegal.app.dto.OrdemServicoDTO;
import br.com.valvoto.bhlegal.app.entities.Fatura;
import br.com.valvoto.bhlegal.app.entities.ItemServico;
import br.com.valvoto.bhlegal.app.entities.Orcamento;
import br.com.valvoto.bhlegal.app.entities.OrdemServico;
import br.com.valvoto.bhlegal.app.entities.enuns.SituacaoFatura;
import br.com.valvoto.bhlegal.app.repositories.FaturaRepository;
import br.com.valvoto.bhlegal.app.services.exceptions.BadRequestException;
import br.com.valvoto.bhlegal.app.services.exceptions.DatabaseException;
import br.com.valvoto.bhlegal.app.services.exceptions.ResourceNotFoundException;

import jakarta.persistence.EntityNotFoundException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FaturaService {

	@Autowired
	private FaturaRepository repository;

	@Autowired
	private OrdemServicoService osService;

	@Autowired
	private ItemServicoService isService;

	@Autowired
	private TarefaService tarefaService;

	@Autowired
	private ChatService chatService;

	@Autowired
	private EmpresaService empresaService;

	@Transactional(readOnly = true)
	public Page<FaturaDTO> findAll(Pageable pageable) {
		Page<Fatura> fatura = repository.findAll(pageable);
		return fatura.map(x -> new FaturaDTO(x));
	}

	@Transactional(readOnly = true)
	public FaturaDTO findById(Long id) {
		Fatura entity = repository.findById(id)
				.orElseThrow(() -> new ResourceNotFoundException("Fatura não encontrada"));
		return new FaturaDTO(entity);
	}

	/**
	 * Returns the same company ISS rate that updateNf stores on invoices of clients with retained
	 * ISS.
	 */
	@Transactional(readOnly = true)
	public Double findAliquotaIss() {
		return empresaService.findAliquotaEmpresa();
	}

	/**
	 * Resolves the order entity first, then queries invoices by that entity rather than by the raw
	 * id.
	 */
	@Transactional(readOnly = true)
	public List<FaturaDTO> findByOs(Long id) {
		OrdemServico os = osService.findEntityById(id);
		List<Fatura> entity = repository.findByOrdemServico(os);
		return entity.stream().map(x -> new FaturaDTO(x)).collect(Collectors.toList());
	}

	/**
	 * Builds four summary rows in a fixed order: gross total, total net of ISS for the same
	 * invoices, cancelled, and settled. An empty string defaults the start to January 1 of the
	 * current year and the end to today. Any other text must be yyyy-MM-dd or LocalDate.parse
	 * throws a DateTimeParseException; for example "2024-03-01" parses and "01/03/2024" throws.
	 */
	@Transactional(readOnly = true)
	public List<FaturaVisaoGerencialDTO> visaoGerencial(String dti, String dtf) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		LocalDate dtI = dti.equals("") ? LocalDate.now().withDayOfYear(1) : LocalDate.parse(dti, formatter);

		LocalDate dtF = dtf.equals("") ? LocalDate.now() : LocalDate.parse(dtf, formatter);

		List<Fatura> faturas = new ArrayList<>();
		List<FaturaVisaoGerencialDTO> lista = new ArrayList<>();

		faturas.addAll(repository.faturasPeriodoByCriacaoAll(dtI, dtF));

		lista.add(apuraFatura(faturas, "Total bruto no periodo", false));

		// Clears and reloads the same query so the second row is computed over exactly the invoice
		// set of the first row, this time with ISS deducted.
		faturas.clear();
		faturas.addAll(repository.faturasPeriodoByCriacaoAll(dtI, dtF));

		lista.add(apuraFatura(faturas, "Total conferência no periodo", true));

		faturas.clear();

		faturas.addAll(repository.faturasPeriodoByCancelada(dtI, dtF));
		lista.add(apuraFatura(faturas, "Total canceladas no periodo", true));

		faturas.clear();

		faturas.addAll(repository.faturasPeriodoByQuitada(dtI, dtF));
		lista.add(apuraFatura(faturas, "Total quitadas no periodo", true));

		return lista;

	}

	/**
	 * Takes LocalDate values, and null means the default (start of the current year, today). Only
	 * invoices with neither a cancellation date nor a settlement date are kept, so only still-open
	 * invoices come back.
	 */
	@Transactional(readOnly = true)
	public List<FaturaDTO> listaFaturasFinanceiro(LocalDate dti, LocalDate dtf) {
		LocalDate dtAnoI = dti != null ? dti : LocalDate.now().withDayOfYear(1);
		LocalDate dtF = dtf != null ? dtf : LocalDate.now();
		List<Fatura> faturas = repository.faturasPeriodoByCriacao(dtAnoI, dtF);

		List<Fatura> aux = new ArrayList<>();

		for (Fatura f : faturas) {
			if (f.getDtCancelamento() == null && f.getDtQuitacao() == null) {
				aux.add(f);
			}
		}

		return aux.stream().map(fat -> new FaturaDTO(fat)).collect(Collectors.toList());
	}

	/**
	 * The situacao argument picks the source query: "canceladas", "quitadas" or "pendentes", where
	 * "pendentes" uses the all-created-in-period query. Any other value leaves the list empty, so
	 * the result is empty. Dates follow the same empty-string defaults and yyyy-MM-dd format as
	 * visaoGerencial.
	 */
	@Transactional(readOnly = true)
	public List<FaturaDTO> listaFaturasGerencial(String dti, String dtf, String nome, String situacao) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		LocalDate dtI = dti.equals("") ? LocalDate.now().withDayOfYear(1) : LocalDate.parse(dti, formatter);

		LocalDate dtF = dtf.equals("") ? LocalDate.now() : LocalDate.parse(dtf, formatter);

		List<Fatura> faturas = new ArrayList<>();

		if (situacao.equals("canceladas")) {
			faturas = repository.faturasPeriodoByCancelada(dtI, dtF);
		}

		if (situacao.equals("quitadas")) {
			faturas = repository.faturasPeriodoByQuitada(dtI, dtF);
		}

		if (situacao.equals("pendentes")) {
			faturas.addAll(repository.faturasPeriodoByCriacaoAll(dtI, dtF));
		}

		// An empty nome skips filtering. Otherwise the match is a case-insensitive substring test
		// on the client of the order's first budget, so every order reached here must have at
		// least one budget or get(0) throws.
		if (!nome.equals("")) {
			List<Fatura> aux = new ArrayList<>();
			for (Fatura f : faturas) {
				if (f.getOrdemServico().getOrcamentos().get(0).getCliente().getNome().toLowerCase()
						.contains(nome.toLowerCase())) {
					aux.add(f);
				}
			}
			faturas = aux;
		}

		return faturas.stream().map(fat -> new FaturaDTO(fat)).collect(Collectors.toList());
	}

	/**
	 * copyDtoToEntity validates the DTO and fills the entity, so every new invoice starts PENDENTE
	 * with today's creation date.
	 */
	@Transactional
	public FaturaDTO insert(FaturaDTO dto) {
		Fatura entity = new Fatura();
		copyDtoToEntity(dto, entity);
		entity = repository.save(entity);
		return new FaturaDTO(entity);
	}

	/**
	 * getReferenceById returns a lazy reference, so an unknown id only fails when the entity is
	 * first read; that EntityNotFoundException is turned into ResourceNotFoundException. A
	 * situation other than QUITADA, LIBERADA, CANCELADA or SUBSTITUIDA matches no branch, and the
	 * entity is saved unchanged.
	 */
	@SuppressWarnings("static-access")
	@Transactional
	public FaturaDTO updateSituacao(Long id, FaturaDTO dto) {
		try {

			Fatura entity = repository.getReferenceById(id);

			// Settling is checked in this order: an NF number must exist, an item invoice needs an
			// alvará for its item, the invoice must not already be settled or cancelled, and an
			// item invoice needs its order's entry invoice to be settled.
			if (dto.getSituacao().equals(SituacaoFatura.QUITADA)) {
				List<Fatura> list = repository.findByOrdemServico(entity.getOrdemServico());

				boolean flag = false;

				// flag becomes true if any invoice of the same order without an item is already
				// QUITADA.
				for (Fatura fat : list) {
					if (fat.getItemServico() == null && fat.getSituacao().equals(SituacaoFatura.QUITADA)) {
						flag = true;
					}
				}

				if (entity.getNumNf() == null) {
					throw new BadRequestException("Sem nf associado");
				}

				if (entity.getItemServico() != null && !tarefaService.findIfAlvaraExists(entity.getItemServico().getId()))
					throw new BadRequestException("Sem alvará associado");

				if (entity.getDtCancelamento() != null || entity.getDtQuitacao() != null)
					throw new BadRequestException("Fatura quitada, substituída ou cancelada");

				if (entity.getItemServico() != null && !flag) {
					throw new BadRequestException("Fatura de entrada se encontra em aberto");
				}
			}

			// Settling an entry invoice stamps today's date and moves the order to production.
			if (dto.getSituacao().equals(SituacaoFatura.QUITADA) && entity.getItemServico() == null) {
				entity.setDtQuitacao(LocalDate.now());
				osService.updateSituacaoProducao(entity.getOrdemServico().getId());
				entity.setSituacao(dto.getSituacao());

			}

			// LIBERADA is applied only to entry invoices; for an item invoice this situation
			// changes nothing.
			if (dto.getSituacao().equals(SituacaoFatura.LIBERADA) && entity.getItemServico() == null) {
				osService.updateSituacaoProducao(entity.getOrdemServico().getId());
				entity.setSituacao(dto.getSituacao());
			}

			// saveAndFlush writes the settled status to the database before
			// updateSituacaoFinalizada runs for the order.
			if (dto.getSituacao().equals(SituacaoFatura.QUITADA) && entity.getItemServico() != null) {
				entity.setDtQuitacao(LocalDate.now());
				entity.setSituacao(dto.getSituacao());
				entity = repository.saveAndFlush(entity);
				osService.updateSituacaoFinalizada(entity.getOrdemServico().getId());
			}

			// Cancelling or substituting is refused if the invoice is already settled or already
			// cancelled; otherwise it records today as the cancellation date.
			if (dto.getSituacao().equals(SituacaoFatura.CANCELADA)
					|| dto.getSituacao().equals(SituacaoFatura.SUBSTITUIDA)) {
				if (entity.getDtQuitacao() != null)
					throw new BadRequestException("Fatura já está quitada");
				if (entity.getDtCancelamento() != null)
					throw new BadRequestException("Fatura já foi cancelada");

				entity.setSituacao(dto.getSituacao());
				entity.setDtCancelamento(LocalDate.now());
			}

			entity = repository.save(entity);
			return new FaturaDTO(entity);
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Fatura não encontrada");
		}
	}

	/**
	 * Records the NF number, sets emission to today and expected payment 7 days later (emitted on
	 * the 10th, expected on the 17th), and resets the situation to PENDENTE. The ISS rate is
	 * captured at this point only for clients with retained ISS, and apuraFatura uses that stored
	 * rate once dtEmissao is set.
	 */
	@Transactional
	public FaturaDTO updateNf(Long id, FaturaDTO dto) {
		try {

			Fatura entity = repository.getReferenceById(id);

			entity.setDtEmissao(LocalDate.now());
			entity.setDtPrevisao(LocalDate.now().plus(7, ChronoUnit.DAYS));
			entity.setNumNf(dto.getNumNf());
			entity.setSituacao(SituacaoFatura.PENDENTE);

			if (entity.getOrdemServico().getOrcamentos().get(0).getCliente().getIssRetido())
				entity.setAliquotaIss(empresaService.findAliquotaEmpresa());

			entity = repository.save(entity);
			return new FaturaDTO(entity);
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Fatura não encontrada");
		}
	}

	/**
	 * OrdemServicoService returns the order to commercial and hands back the invoices to remove.
	 * Each is deleted through delete inside this transaction, so a missing or still-referenced
	 * invoice throws and stops the loop.
	 */
	@Transactional
	public void retornaComercial(Long id, OrdemServicoDTO dto) {
		List<Fatura> list = osService.updateDevolucaoComercial(id, dto.getInfoComplementar());

		list.forEach(x -> {
			delete(x.getId());
		});
	}

	/**
	 * Sets COBRANCA without checking the current situation, and returns the entity rather than a
	 * DTO.
	 */
	@Transactional
	public Fatura liberarCobranca(Long id) {
		try {

			Fatura entity = repository.getReferenceById(id);

			entity.setSituacao(SituacaoFatura.COBRANCA);
			entity = repository.save(entity);
			return entity;
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Fatura não encontrada");
		}
	}

	/**
	 * The chat entry is persisted by ChatService first, then appended to the invoice's chat
	 * collection and saved.
	 */
	@Transactional
	public Fatura addChat(Long id, ChatDTO dto) {
		try {

			Fatura entity = repository.getReferenceById(id);

			entity.getChat().add(chatService.insert(dto));
			entity = repository.save(entity);
			return entity;
		} catch (EntityNotFoundException e) {
			throw new ResourceNotFoundException("Fatura não encontrada");
		}
	}

	/**
	 * SUPPORTS joins the caller's transaction when there is one and otherwise runs without one.
	 * Both the existsById check and EmptyResultDataAccessException map to not-found, while a
	 * foreign-key violation becomes DatabaseException.
	 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public void delete(Long id) {
		try {
			if (!repository.existsById(id)) {
				throw new ResourceNotFoundException("Fatura não encontrada");
			}
			repository.deleteById(id);
		} catch (EmptyResultDataAccessException e) {
			throw new ResourceNotFoundException("Fatura não encontrada");
		} catch (DataIntegrityViolationException e) {
			throw new DatabaseException("Viola chave estrangeira");
		}
	}

	private void copyDtoToEntity(FaturaDTO dto, Fatura entity) {
		OrdemServico os = osService.findEntityById(dto.getOrdemServico().getId());

		// An entry invoice is rejected while the order already has an entry invoice that is
		// PENDENTE or LIBERADA; settled or cancelled ones do not block a new one.
		if (dto.getItemServico() == null) {
			for (Fatura f : os.getFaturas()) {

				if (f.getItemServico() == null
						&& (f.getSituacao().equals(SituacaoFatura.PENDENTE) || f.getSituacao().equals(SituacaoFatura.LIBERADA))) {
					throw new BadRequestException("Fatura de entrada já existe");
				}
			}
		}

		if (dto.getItemServico() != null) {
			ItemServico is = isService.findByEntityId(dto.getItemServico().getId());
			entity.setItemServico(is);
		}

		entity.setOrdemServico(os);
		entity.setDtCriacao(LocalDate.now());
		entity.setInformacoes(dto.getInformacoes());
		entity.setSituacao(SituacaoFatura.PENDENTE);
		entity.setValor(dto.getValor());
		entity.setModalidade(dto.getModalidade());

	}

	/**
	 * Counts the invoices and sums their values. When comIss is true, values for clients with
	 * retained ISS are taken net of ISS: at the current company rate before an NF is emitted, and
	 * at the stored rate after. For example, a value of 1000 at rate 5 adds 1000 - 1000 * 0.05 =
	 * 950, while a client without retention adds the full 1000.
	 */
	private FaturaVisaoGerencialDTO apuraFatura(List<Fatura> list, String titulo, Boolean comIss) {

		Double valorTotal = 0.00;
		Double valorRecebido = 0.00;
		Integer quantidade = 0;

		FaturaVisaoGerencialDTO resumo = new FaturaVisaoGerencialDTO();

		for (Fatura fat : list) {
			quantidade++;

			if (comIss) {

				if (fat.getOrdemServico().getOrcamentos().get(0).getCliente().getIssRetido()
						&& fat.getDtEmissao() == null) {
					valorTotal += fat.getValor() - (fat.getValor() * (empresaService.findAliquotaEmpresa() / 100.00));

				} else if (fat.getOrdemServico().getOrcamentos().get(0).getCliente().getIssRetido()
						&& fat.getDtEmissao() != null) {
					valorTotal += fat.getValor() - (fat.getValor() * (fat.getAliquotaIss() / 100.00));
				}

				else {
					valorTotal += fat.getValor();

				}
			} else {
				valorTotal += fat.getValor();

			}

		}
		resumo.setLabel(titulo);
		resumo.setQuantidade(quantidade);
		resumo.setValorTotal(valorTotal);
		resumo.setValorRecebido(valorRecebido);

		return resumo;
	}

}
