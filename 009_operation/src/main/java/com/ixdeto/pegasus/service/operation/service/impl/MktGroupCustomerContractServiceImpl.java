/*
 * Manages group-customer contracts and the records hung on them. It saves contracts and their
 * category rows, runs paged and fuzzy searches, and builds a per-contract ledger that puts each
 * sales order ahead of its refunds and return requests, which carry negative amounts. It records
 * gatherings against a contract; a type-3 gathering also writes a mirror row on a second contract
 * of the same customer. It also creates invoices through the finance invoice service and links
 * them to orders or to the contract, emails HTML payment reminders grouped by customer owner, and
 * keeps one order-entry draft per contract and operator by deleting and rewriting it. All data
 * lives in the injected mappers and services; the instance holds only those dependencies.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.commdata.cond.CommFileRefCond;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpInvoiceSoVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.dao.MktGroupContractCategoryMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupContractGatheringMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerContractMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerProxyMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategoryExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGatheringExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContractExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxyExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraft;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSku;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.util.GroupCustomerContractUtil;
import com.ixdeto.pegasus.service.operation.vo.ContractGatherRemindVO;
import com.ixdeto.pegasus.service.operation.vo.ContractOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.InvoiceOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderAddDraftVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service bean. Each public method is a single read or write sequence over the mappers,
 * and no method relies on another having been called first.
 */
@Service
public class MktGroupCustomerContractServiceImpl implements MktGroupCustomerContractService {

	@Autowired
	private MktGroupCustomerContractMapper    mktGroupCustomerContractMapper;
	@Autowired
	private MktGroupContractCategoryMapper    mktGroupContractCategoryMapper;
	@Autowired
	private MktGroupCustomerProxyMapper       mktGroupCustomerProxyMapper;
	@Autowired
	private OpSalesOrderMapper                opSalesOrderMapper;
	@Autowired
	private CommFileRefService                commFileRefService;
	@Autowired
	private OpReturnRequestMapper             opReturnRequestMapper;
	/**
	 * Recipient lists for reminder emails are read from here by dictionary type, using the key
	 * GROUP_CUSTOMER_APPROVAL_ plus the contract's customer owner.
	 */
	@Autowired
	private CommDictionaryService             commDictionaryService; //基础数据
	@Autowired
	private OpReturnRefundMapper              opReturnRefundMapper;
	@Autowired
	private OpCutRequestMapper                opCutRequestMapper;
	@Autowired
	private MktGroupContractGatheringMapper   mktGroupContractGatheringMapper;
	@Autowired
	private FinanceInvoiceInfoService         financeInvoiceInfoService;
	@Autowired
	private EmailSendService                  emailSendService;
	@Autowired
	private MktGroupOrderAddDraftMapper       mktGroupOrderAddDraftMapper;
	@Autowired
	private MktGroupOrderAddDraftSkuMapper    mktGroupOrderAddDraftSkuMapper;

	/**
	 * A null id means a new contract; anything else is a selective update of an existing row. The
	 * id is read back from the object in both cases, so for a new row the mapper's insert must
	 * write the generated key into it.
	 */
	@Override
	public Integer createOrEditContract(MktGroupCustomerContract mktGroupCustomerContract) {
		// The customer's code and the code of the customer's most recent contract feed the code
		// generator. The mapper must return a row for this customer id, since a null result fails
		// on the first getter.
		if (mktGroupCustomerContract.getId() == null) {
			// 根据客户最近的合同构建新合同号
			MktGroupCustomerContractVO vo = mktGroupCustomerContractMapper
					.findCustomerAndRecentlyContractByCustomerId(mktGroupCustomerContract.getCustomerId());
			String code = GroupCustomerContractUtil.generateContractCode(vo.getCustomerCode(), vo.getCode());
			mktGroupCustomerContract.setCode(code);
			// A caller-supplied status is kept; only a missing one falls back to 0.
			mktGroupCustomerContract.setStatus(
					mktGroupCustomerContract.getStatus() == null ? 0 : mktGroupCustomerContract.getStatus());
			mktGroupCustomerContract.setCreateTime(new Date());

			mktGroupCustomerContractMapper.insert(mktGroupCustomerContract);
		} else {
			// A selective update writes only non-null fields, so fields left null on the argument
			// keep their stored values.
			mktGroupCustomerContractMapper.updateByPrimaryKeySelective(mktGroupCustomerContract);
		}
		return mktGroupCustomerContract.getId().intValue();
	}

	/**
	 * The count runs first so the page knows the total record count. With a null or zero count the
	 * method returns null rather than an empty page, so callers must check for null.
	 */
	@Override
	public Pagination<MktGroupCustomerContractVO> findGroupCustomerContractByCond(
			OpGroupCustomerContractCond contractCond) {
		Pagination<MktGroupCustomerContractVO> page = new Pagination<MktGroupCustomerContractVO>(
				contractCond.getCurrpage(), contractCond.getPagenum());
		Integer count = mktGroupCustomerContractMapper.countGroupCustomerContractByCond(contractCond);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count))
			return null;
		page.setResultList(mktGroupCustomerContractMapper.findGroupCustomerContractByCond(contractCond));
		return page;
	}

	/**
	 * The match on code is exact. A blank code or no match gives null, and if several rows share
	 * the code the first one returned by the mapper wins.
	 */
	@Override
	public MktGroupCustomerContract findContractDetailByCode(String code) {
		if (EmptyUtil.isNotEmpty(code)) {
			MktGroupCustomerContractExample example = new MktGroupCustomerContractExample();
			example.createCriteria().andCodeEqualTo(code);
			List<MktGroupCustomerContract> groupCustomerContracts = mktGroupCustomerContractMapper.selectByExample(example);
			if (CollectionUtils.isNotEmpty(groupCustomerContracts))
				return groupCustomerContracts.get(0);
		}
		return null;
	}
	
	/**
	 * Returns null when no contract has this id. needGathering is unboxed here, so it must not be
	 * null. When it is true, every gathering row of the contract is attached. Contract images are
	 * file references whose reference code is the id as a string, with status 1 and the
	 * contract-image type. Their paths are joined with a trailing comma, so two files a and b give
	 * "a,b," and no files give "".
	 */
	@Override
	public MktGroupCustomerContractVO findContractDetailById(Long id, Boolean needGathering) {
		MktGroupCustomerContractVO vo = mktGroupCustomerContractMapper.findContractDetailById(id);
		if (vo != null && needGathering) {
			MktGroupContractGatheringExample example = new MktGroupContractGatheringExample();
			example.createCriteria().andContractIdEqualTo(id);
			List<MktGroupContractGathering> gatheringList = mktGroupContractGatheringMapper.selectByExample(example);
			vo.setGatheringList(gatheringList);
		}
		if (vo != null) {
			CommFileRefCond commFileRef = new CommFileRefCond();
			commFileRef.setReferenceCode(id.toString());
			commFileRef.setStatus(1);
			commFileRef.setRefType(CommFileRefVO.CONTRACT_TYPE_IMG);
			List<CommFileRefVO> refList = commFileRefService.findByCond(commFileRef);
			String imgUrls = "";
			if (CollectionUtils.isNotEmpty(refList)) {
				for (CommFileRefVO item : refList) {
					imgUrls += item.getFilePath() + ",";
				}
			}
			vo.setImgUrls(imgUrls);
		}
		return vo;
	}

	/**
	 * Only status 1 adds the available-status filter. Null or any other value searches contracts
	 * in every status, limited to the given owners and to the code-or-name fragment.
	 */
	@Override
	public List<MktGroupCustomerContractVO> findAllContractByCodeName(String code, Integer status,
																	  List<Integer> customerOwnerList) {
		OpGroupCustomerContractCond contractCond = new OpGroupCustomerContractCond();
		contractCond.setCodeOrNameLike(code);
		contractCond.setCustomerOwnerList(customerOwnerList);
		// 已生效
		if (status != null && status == 1) {
			contractCond.setStatus(MktGroupCustomerContractVO.STATUS_AVALIABLE);
		}
		return mktGroupCustomerContractMapper.findGroupCustomerContractByCond(contractCond);
	}

	/**
	 * Runs the activation update and then the invalidation update, and returns the sum of the row
	 * counts the two mapper calls report.
	 */
	@Override
	public Integer contractActivationAndInvalid() {
		Integer res = mktGroupCustomerContractMapper.contractEffective();

		res += mktGroupCustomerContractMapper.contractInvalid();

		return res;
	}

	/**
	 * Inserts all category rows in one mapper call and returns the count that call reports.
	 */
	@Override
	public Integer batchInsert(List<MktGroupContractCategory> list) {

		return mktGroupContractCategoryMapper.batchInsert(list);
	}

	/**
	 * Builds an object holding only the id and the new status, so the selective update changes the
	 * status column alone. The return value is the affected row count, 0 when the id does not
	 * exist.
	 */
	@Override
	public Integer approveContract(Long id, Integer status) {
		MktGroupCustomerContract mktGroupCustomerContract = new MktGroupCustomerContract();
		mktGroupCustomerContract.setId(id);
		mktGroupCustomerContract.setStatus(status);
		return mktGroupCustomerContractMapper.updateByPrimaryKeySelective(mktGroupCustomerContract);
	}

	/**
	 * Removes every category row of the contract. A caller that runs this before batchInsert
	 * replaces the contract's whole category set.
	 */
	@Override
	public Integer batchDeleteCategoryByContractId(Long id) {
		MktGroupContractCategoryExample example = new MktGroupContractCategoryExample();
		example.createCriteria().andContractIdEqualTo(id);
		return mktGroupContractCategoryMapper.deleteByExample(example);
	}

	/**
	 * Builds a flat ledger for one contract code. For each sales order it adds a positive row with
	 * the amount still to pay, then one negative row per refund, then one negative row per return
	 * request. Example: an order of 1000 with a finished refund of 200 and a pending return of 300
	 * gives +1000 (disabled 1), -200 (disabled 1) and -300 (disabled 0). With no orders the list
	 * is empty.
	 */
	@Override
	public List<ContractOrderDetailVO> findContractOrderDetailByContractCode(String contractCode) {
		List<ContractOrderDetailVO> returnList = new ArrayList<>();
		// 查询合同对应的所有销售订单
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andGroupContractCodeEqualTo(contractCode);
		List<OpSalesOrder> soList = opSalesOrderMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(soList)) {
			List<Long> soIdList = new ArrayList<>();
			for (OpSalesOrder vo : soList) {
				soIdList.add(vo.getId());
			}
			// 查询销售订单从属退货单
			OpReturnRequestExample example2 = new OpReturnRequestExample();
			// Only return requests whose isChange is 0 are fetched, in one query across all of the
			// contract's orders.
			example2.createCriteria().andSalesOrderIdIn(soIdList).andIsChangeEqualTo(0);
			List<OpReturnRequest> retList = opReturnRequestMapper.selectByExample(example2);
			// Groups return requests by sales order id, creating the list on first sight. The put
			// after each add is repeated, but it keeps the same list.
			Map<Long, List<OpReturnRequest>> soId_retList = new HashMap<>();
			if (CollectionUtils.isNotEmpty(retList)) {
				for (OpReturnRequest vo : retList) {
					List<OpReturnRequest> ret = soId_retList.get(vo.getSalesOrderId());
					if (CollectionUtils.isEmpty(ret)) {
						ret = new ArrayList<>();
					}
					ret.add(vo);
					soId_retList.put(vo.getSalesOrderId(), ret);
				}
			}
			// 查询销售订单从属退款单
			OpReturnRefundExample example3 = new OpReturnRefundExample();
			// Only refunds with no return request id are taken. Refunds made through a return
			// request therefore show up only as that request's row and are not counted twice.
			example3.createCriteria().andSalesOrderIdIn(soIdList).andReturnRequestIdIsNull();
			List<OpReturnRefund> refList = opReturnRefundMapper.selectByExample(example3);
			Map<Long, List<OpReturnRefund>> soId_cutList = new HashMap<>();
			if (CollectionUtils.isNotEmpty(refList)) {
				for (OpReturnRefund vo : refList) {
					List<OpReturnRefund> cut = soId_cutList.get(vo.getSalesOrderId());
					if (CollectionUtils.isEmpty(cut)) {
						cut = new ArrayList<>();
					}
					cut.add(vo);
					soId_cutList.put(vo.getSalesOrderId(), cut);
				}
			}

			// Rows are added in mapper order of the orders, so each order row is directly followed
			// by its own refund and return rows.
			for (OpSalesOrder so : soList) {
				// 封装销售订单
				ContractOrderDetailVO vo = new ContractOrderDetailVO();
				vo.setAmount(so.getNeedToPayAmount());
				vo.setCode(so.getCode());
				vo.setCreateTime(so.getCreateTime());
				vo.setOperaterName(so.getCreateOperatorName());
				vo.setRemark(so.getRemark());
				vo.setStatusName(getStatusName(so.getSalesOrderStatus(), 1));
				// The order row is always marked disabled 1. Refund and return rows get 1 only
				// when finished.
				vo.setDisabled(1);
				returnList.add(vo);
				// 封装销售订单-退款订单
				if (CollectionUtils.isNotEmpty(soId_cutList.get(so.getId()))) {
					List<OpReturnRefund> list2 = soId_cutList.get(so.getId());
					for (OpReturnRefund ref : list2) {
						// Refunds of zero or a negative amount produce no row.
						if (ref.getRefundAmount().compareTo(BigDecimal.ZERO) > 0) {
							ContractOrderDetailVO vo2 = new ContractOrderDetailVO();
							// The row code defaults to the order code. It is replaced by the cut
							// request's code when the refund points to a cut request that still
							// exists, which costs one extra query per such refund.
							String code = so.getCode();
							if (ref.getCutRequestId() != null) {
								OpCutRequest cut = opCutRequestMapper.selectByPrimaryKey(ref.getCutRequestId());
								if (cut != null) {
									code = cut.getCode();
								}
							}
							vo2.setCode(code);
							vo2.setAmount(ref.getRefundAmount().negate());
							vo2.setCreateTime(ref.getCreateTime());
							vo2.setOperaterName(ref.getOperatorName());
							vo2.setRemark(ref.getRemark());
							vo2.setStatusName(getStatusName(ref.getRefundStatus(), 3));
							vo2.setDisabled(0);
							if (OpReturnRefund.REFUND_STATUS_FINISHED.equals(ref.getRefundStatus())) {
								vo2.setDisabled(1);
							}
							returnList.add(vo2);
						}
					}
				}
				// 封装销售订单-退货订单
				if (CollectionUtils.isNotEmpty(soId_retList.get(so.getId()))) {
					List<OpReturnRequest> list1 = soId_retList.get(so.getId());
					for (OpReturnRequest req : list1) {
						// Return requests whose total is zero or negative are skipped, just like
						// refunds.
						if (req.getAllAmount().compareTo(BigDecimal.ZERO) > 0) {
							ContractOrderDetailVO vo1 = new ContractOrderDetailVO();
							vo1.setAmount(req.getAllAmount().negate());
							vo1.setCode(req.getCode());
							vo1.setCreateTime(req.getCreateTime());
							vo1.setOperaterName(req.getOperatorName());
							vo1.setRemark(req.getRemark());
							vo1.setStatusName(getStatusName(req.getReturnStatus(), 2));
							vo1.setDisabled(0);
							if (OpReturnRequest.STATUS_FINISHED.equals(req.getReturnStatus())) {
								vo1.setDisabled(1);
							}
							returnList.add(vo1);
						}
					}
				}
			}
		}

		return returnList;
	}
	
	/**
	 * The map's keys and figures come entirely from the mapper query for this contract code.
	 */
	@Override
	public Map<String, BigDecimal> calculateContractOrderMoney(String contractCode) {
		
		return mktGroupCustomerContractMapper.calculateContractOrderMoney(contractCode);
	}

	/**
	 * Returns the mapper's per-order rows for invoicing without further filtering.
	 */
	@Override
	public List<InvoiceOrderDetailVO> findSalesOrderDetailByContractCodeForInvoice(String contractCode) {
		
		return mktGroupCustomerContractMapper.findSalesOrderDetailByContractCodeForInvoice(contractCode);
	}

	/**
	 * Make type 2 creates one invoice per selected sales order; any other make type creates one
	 * invoice for the whole request. It returns true only when at least one relation row is
	 * inserted and the insert reports more than 0 rows. Any failed invoice creation throws
	 * OperationException at that point.
	 */
	@Override
	public Boolean applyInvoice(OpSoInvoiceInfoVO opSoInvoiceInfoVO) {
		Boolean success = false;
		List<InvoiceSalesOrderRelationVO> relationList = Lists.newArrayList();
		
		// 按销售订单生成发票
		if (opSoInvoiceInfoVO.getMakeType() == 2) {
			// An empty order selection is rejected before any invoice is created.
			List<OpInvoiceSoVO> soList = opSoInvoiceInfoVO.getSalesOrders();
			if (CollectionUtils.isEmpty(soList))
				throw new OperationException("OP0004", "请选择订单信息！");
			for (OpInvoiceSoVO so : soList) {
				// Only orders with a positive amount to pay get an invoice. Example: amounts 500,
				// 0 and 300 create two invoices of 500 and 300 and two relations. If every amount
				// is zero or less, no relations are built and the method returns false.
				if (so.getNeedToPayAmount().compareTo(BigDecimal.ZERO) > 0) {
					// The same request object is reused for each order. Its invoice amount and id
					// are overwritten on every pass, so after the loop it holds the last invoice's
					// amount and id.
					opSoInvoiceInfoVO.setInvoiceAmount(so.getNeedToPayAmount());
					ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(opSoInvoiceInfoVO);
					if (serviceResp.isFailure())
						throw new OperationException("OP0004", "当前订单新增发票失败！，订单id：" + so.getId());
					opSoInvoiceInfoVO.setId(serviceResp.getBean());
					InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
					relation.setInvoiceId(opSoInvoiceInfoVO.getId());
					relation.setSalesOrderId(so.getId());
					relation.setContractCode(opSoInvoiceInfoVO.getContractCode());
					relationList.add(relation);
				}
			}
		} else { // 按合同生成
			// The invoice amount is whatever the caller already set on the request; it is not
			// derived from any orders here.
			ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(opSoInvoiceInfoVO);
			if (serviceResp.isFailure())
				throw new OperationException("OP0004", "新增发票失败！");
			opSoInvoiceInfoVO.setId(serviceResp.getBean());
			// With no sales order ids, a single relation links the invoice to the contract code
			// alone. Otherwise the invoice gets one relation per listed order.
			if (CollectionUtils.isEmpty(opSoInvoiceInfoVO.getSalesOrderIds())) {
				InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
				relation.setInvoiceId(opSoInvoiceInfoVO.getId());
				relation.setContractCode(opSoInvoiceInfoVO.getContractCode());
				relationList.add(relation);
			} else {
				for (Long  salesOrderId : opSoInvoiceInfoVO.getSalesOrderIds()) {
					InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
					relation.setInvoiceId(opSoInvoiceInfoVO.getId());
					relation.setSalesOrderId(salesOrderId);
					relation.setContractCode(opSoInvoiceInfoVO.getContractCode());
					relationList.add(relation);
				}
			}
		}
		if (CollectionUtils.isNotEmpty(relationList)) {
			Integer res = financeInvoiceInfoService.batchInsertSalesOrderRelation(relationList);
			success = res > 0;
		}
		return success;
	}
	
	/**
	 * Same count as the one used for paging, exposed for callers that need only the total.
	 */
	@Override
	public Integer countGroupCustomerContractByCond(OpGroupCustomerContractCond contractCond) {
		
		return mktGroupCustomerContractMapper.countGroupCustomerContractByCond(contractCond);
	}
	

	/**
	 * Searches the raw contract table with the two criteria joined by OR. There is no status
	 * filter, no owner filter and no paging, unlike the overload that takes a status.
	 */
	@Override
	public List<MktGroupCustomerContract> findAllContractByCodeName(String param) {
		MktGroupCustomerContractExample example = new MktGroupCustomerContractExample();
		// The contract name or code is matched, using the pattern from SQLUtils.allLike.
		example.or().andNameLike(SQLUtils.allLike(param));
		example.or().andCodeLike(SQLUtils.allLike(param));
		return mktGroupCustomerContractMapper.selectByExample(example);
	}

	/**
	 * Three criteria joined by OR, so a row matches when the fragment appears in its name, code or
	 * namecn.
	 */
	@Override
	public List<MktGroupCustomerProxy> findAllProxyByCodeName(String param) {
		MktGroupCustomerProxyExample example = new MktGroupCustomerProxyExample();
		example.or().andNameLike(SQLUtils.allLike(param));
		example.or().andCodeLike(SQLUtils.allLike(param));
		example.or().andNamecnLike(SQLUtils.allLike(param));
		return mktGroupCustomerProxyMapper.selectByExample(example);
	}

	/**
	 * 获取名称
	 * @param status							-- 状态
	 * @param type								-- 类型（1：销售订单状态；2：退货单状态；3：退款单状态）
	 * @return
	 */
	private String getStatusName(Integer status,Integer type) {
		// An unknown type falls through and leaves the empty string.
		String str = "";
		if (type == 1) {
			str = OpSalesOrderVO.getSalesOrderStatusName(status);
		} else if (type == 2) {
			str = OpReturnRequestVO.getReturnRequestStatusName(status);
		} else if (type == 3) {
			// Refund statuses have only two labels here, pending for 1 and refunded for 2. Any
			// other refund status shows as "".
			if (status == 1) {
				str = "待退款";
			} else if (status == 2) {
				str = "已退款";
			}
		}
		return str;
	}

	
	/**
	 * New gatherings are validated and stored with a signed amount; type 3 also writes a mirror
	 * row. Existing gatherings are written as given by a selective update, with no validation,
	 * sign change or mirror row. The returned id is the first inserted row's, read back after
	 * insert.
	 */
	@Override
	public Long createOrUpdateContractGathering(MktGroupContractGathering gathering) {
		if (gathering.getId() == null) {
			validateGathering(gathering); 
			BigDecimal amount = gathering.getAmount();
			// Validation has already rejected negative input, so only type 1 stays positive and
			// every other type is stored negated. The local amount keeps the positive value for
			// the mirror row. Example: a type-3 gathering of 100 is stored as -100 on the source
			// contract and +100 on the target.
			if (gathering.getGatheringType() != 1) {
				gathering.setAmount(amount.negate());
			}
			gathering.setCreateTime(new Date());
			mktGroupContractGatheringMapper.insert(gathering);
			// The mirror row copies creator, time, type, file and payment type and goes to
			// toContractId. Its remark records the source contract code, so the pair can be
			// matched up.
			if (gathering.getGatheringType() == 3) {
				// 新增冲正记录，冲正到目的合同
				MktGroupContractGathering record = new MktGroupContractGathering();
				record.setAmount(amount);
				record.setContractId(gathering.getToContractId());
				record.setCreateOperatorId(gathering.getCreateOperatorId());
				record.setCreateOperatorName(gathering.getCreateOperatorName());
				record.setCreateTime(gathering.getCreateTime());
				record.setGatheringType(gathering.getGatheringType());
				record.setRemark("原合同号:" + gathering.getContractCode());
				record.setFilePath(gathering.getFilePath());
				record.setPaymentType(gathering.getPaymentType());
				mktGroupContractGatheringMapper.insert(record);
			}
		} else {
			mktGroupContractGatheringMapper.updateByPrimaryKeySelective(gathering);
		}
		return gathering.getId();
	}

	/**
	 * Returns the mapper's invoice rows for this contract id as they are.
	 */
	@Override
	public List<OpSoInvoiceInfoVO> findContractInvoiceByContractId(Long contractId) {
		
		return mktGroupCustomerContractMapper.findContractInvoiceByContractId(contractId);
	}

	/**
	 * Passes straight to the finance service and returns the count it reports.
	 */
	@Override
	public Integer deleteInvoiceById(Long id) {
		
		return financeInvoiceInfoService.deleteInvoice(id);
	}

	/**
	 * Loads the reminder rows and hands them to the grouping sender, which sends at most one email
	 * per customer owner.
	 */
	@Override
	public void sendEmaiForContractRemindDate() {
		// 从数据库中查询需要发送邮件的数据
		List<ContractGatherRemindVO> list = mktGroupCustomerContractMapper.findContractPayRemindData();
		sendEmailForGatheringRemind(list);//发送邮件
	}
	
	/**
	 * Builds one HTML table per customer owner, keyed by GROUP_CUSTOMER_APPROVAL_ plus the owner,
	 * alongside that owner's recipient list. The first row for a key looks up the recipients and
	 * opens the table with styles and a header. Later rows for the same key only append a table
	 * row. Field values are concatenated into the cells as they are.
	 */
	private void sendEmailForGatheringRemind(List<ContractGatherRemindVO> list) {
		Map<String, List<String>> addressMap = new HashMap<String, List<String>>();
		Map<String, StringBuilder> emailMap = new HashMap<String, StringBuilder>();
		if (CollectionUtils.isNotEmpty(list)) {
			for (ContractGatherRemindVO vo : list) {
				// The test is a non-empty address list, not whether a table exists yet. An owner
				// with no recipients restarts its table on every row, and in that case sendEmail
				// sends nothing.
				if (CollectionUtils.isNotEmpty(addressMap.get("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner()))) {
					StringBuilder sb = emailMap.get("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner());
					sb.append("<tr>");
					sb.append("<td>" + vo.getId() + "</td>");
					sb.append("<td>" + vo.getContractName() + "</td>");
					sb.append("<td>" + vo.getCustomerName() + "</td>");
					sb.append("<td>" + vo.getCustomerNameCn() + "</td>");
					sb.append("<td>" + vo.getOrderAmount() + "</td>");
					sb.append("<td>" + vo.getGatherAmount() + "</td>");
					sb.append("<td>" + vo.getShouldGatherAmount() + "</td>");
					sb.append("</tr>");
					emailMap.put("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner(), sb);
				} else {
					// 查询收件人并生成表头
					List<String> addressList = new ArrayList<String>();
	
					List<CommDictionaryVO> commDictionaryList = commDictionaryService
							.findDictionaryByType("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner());
					if (CollectionUtils.isNotEmpty(commDictionaryList)) {
						// Only the first dictionary entry's name is used. It is split on commas
						// without trimming, so a value with two comma-separated entries gives two
						// recipients, including any spaces around them.
						String approvalEmails = commDictionaryList.get(0).getDictName();
						if (approvalEmails.contains(",")) {
							String[] email = approvalEmails.split(",");
							if (email != null && email.length > 0) {
								for (String e : email) {
									addressList.add(e);
								}
							}
						} else {
							addressList.add(approvalEmails);
						}
					}
	
					addressMap.put("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner(), addressList);
	
					// 样式
					StringBuilder sb = new StringBuilder("");
					sb.append(
							"<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
					sb.append("#table-5 td {color: #000;}");
					sb.append(
							"#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
					sb.append(
							"#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
					sb.append("<table id='table-5'><thead>");
					sb.append("<th>合同 ID</th>");
					sb.append("<th>合同名</th>");
					sb.append("<th>客户名称</th>");
					sb.append("<th>客户中文名</th>");
					sb.append("<th>订单金额</th>");
					sb.append("<th>收款金额</th>");
					sb.append("<th>应收金额</th>");
					sb.append("</thead>");
					sb.append("<tbody>");
					sb.append("<tr>");
					sb.append("<td>" + vo.getId() + "</td>");
					sb.append("<td>" + vo.getContractName() + "</td>");
					sb.append("<td>" + vo.getCustomerName() + "</td>");
					sb.append("<td>" + vo.getCustomerNameCn() + "</td>");
					sb.append("<td>" + vo.getOrderAmount() + "</td>");
					sb.append("<td>" + vo.getGatherAmount() + "</td>");
					sb.append("<td>" + vo.getShouldGatherAmount() + "</td>");
					sb.append("</tr>");
		
					emailMap.put("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner(), sb);
				}
			}
		}
		
		// Each owner's table is closed here and sent with the same subject, one email per owner.
		for (String key : emailMap.keySet()) {
			emailMap.get(key).append("</tbody></table>").append("</html>");
			String content = (emailMap.get(key)).toString();
            sendEmail(addressMap.get(key),"合同付款提醒",content);
		}
	}
	
	
	/**
	 * Skips sending when the address list is null or empty; a null list happens when a key has no
	 * entry in the address map.
	 */
	private void sendEmail(List<String> address, String subject, String content) {
		EmailVO emailVO = new EmailVO();
		emailVO.setToAddressList(address);
		emailVO.setSubject(subject.toString());
		emailVO.setContent(content.toString());
		// 发送邮件
		if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
			emailSendService.send(emailVO);
		}
	}

	

	/**
	 * 收款提醒邮件
	 * @param vo
	 */
	private void sendEmailForGatheringRemind(ContractGatherRemindVO vo) {
		if (vo != null) {
			List<String> addressList = new ArrayList<String>();
	
			List<CommDictionaryVO> commDictionaryList = commDictionaryService
					.findDictionaryByType("GROUP_CUSTOMER_APPROVAL_" + vo.getCustomerOwner());
			if (CollectionUtils.isNotEmpty(commDictionaryList)) {
				String approvalEmails = commDictionaryList.get(0).getDictName();
				if (approvalEmails.contains(",")) {
					String[] email = approvalEmails.split(",");
					if (email != null && email.length > 0) {
						for (String e : email) {
							addressList.add(e);
						}
					}
				} else {
					addressList.add(approvalEmails);
				}
			}
		}
	}

	/***
	 * 验证收款/退款/转账合同数据是否有效
	 * 
	 * @param gathering
	 * @return
	 */
	private Boolean validateGathering(MktGroupContractGathering gathering) {
		// An amount of zero passes; only negative amounts are rejected. A null amount would fail
		// in the compare.
		if (gathering.getAmount().compareTo(BigDecimal.ZERO) < 0)
			throw new OperationException("OP0004", "金额无效！");
		if (gathering.getContractId() == null)
			throw new OperationException("OP0004", "合同为空！");
		// Transfers, type 3, need a target contract that differs from the source.
		if (gathering.getGatheringType() == 3) {
			if (gathering.getToContractId() == null)
				throw new OperationException("OP0004", "转存合同为空！");
			if (gathering.getContractId().equals(gathering.getToContractId()))
				throw new OperationException("OP0004", "转存合同不能与原合同相同！");
			// Both contracts are loaded without gatherings, and they must belong to the same
			// customer. The method either throws or returns true.
			MktGroupCustomerContractVO vo = findContractDetailById(gathering.getContractId(), false);
			MktGroupCustomerContractVO toVo = findContractDetailById(gathering.getToContractId(), false);
			if (!vo.getCustomerId().equals(toVo.getCustomerId()))
				throw new OperationException("OP0004", "转存合同与原合同不是同一客户！");
		}
		return true;
	}

	/**
	 * Does nothing without both an operator id and a non-blank contract code, yet still returns
	 * true. Otherwise it replaces that operator's draft for this contract: existing SKU rows and
	 * drafts are deleted, and the new draft and its SKUs are inserted.
	 */
	@Override
	public Boolean saveGroupOrderAddDraft(MktGroupOrderVO groupOrderVO) {
		
		if(groupOrderVO.getCreateOperatorId() != null && StringUtils.isNotBlank(groupOrderVO.getGroupContractCode())){
			MktGroupOrderAddDraftExample example = new MktGroupOrderAddDraftExample();
			example.createCriteria().andContractCodeEqualTo(groupOrderVO.getGroupContractCode()).andCreateOperatorIdEqualTo(groupOrderVO.getCreateOperatorId());
			List<MktGroupOrderAddDraft> drafts = mktGroupOrderAddDraftMapper.selectByExample(example);
			List<Integer> ids = new ArrayList<>();
			// The parent ids are collected first, so the SKU rows can be found and deleted before
			// the parents they point to disappear.
			if(CollectionUtils.isNotEmpty(drafts)){ //数据库中有记录 删除此合同号相关所有信息
				for(MktGroupOrderAddDraft draft : drafts){
					ids.add(draft.getId());
				}
				MktGroupOrderAddDraftSkuExample sku_example = new MktGroupOrderAddDraftSkuExample();
				sku_example.createCriteria().andAddDraftIdIn(ids);
				mktGroupOrderAddDraftSkuMapper.deleteByExample(sku_example);//删除子表信息
				mktGroupOrderAddDraftMapper.deleteByExample(example);//删除父表信息
			}
			
			//开始保存数据
			
			MktGroupOrderAddDraft mktGroupOrderAddDraft = new MktGroupOrderAddDraft();
			
			mktGroupOrderAddDraft.setContractCode(groupOrderVO.getGroupContractCode());
			mktGroupOrderAddDraft.setCreateOperatorId(groupOrderVO.getCreateOperatorId());
			mktGroupOrderAddDraft.setWarehouseCode(groupOrderVO.getDispatchWarehouseCode());
			mktGroupOrderAddDraft.setPayType(groupOrderVO.getPaymentType());
			mktGroupOrderAddDraft.setChannelCode(groupOrderVO.getChannelCode());
			mktGroupOrderAddDraft.setAllAmount(groupOrderVO.getTotalAmount());
			mktGroupOrderAddDraft.setDiscountRatio(groupOrderVO.getSkuRatio());
			mktGroupOrderAddDraft.setDiscountAmount(groupOrderVO.getDiscountOnHead());
			mktGroupOrderAddDraft.setNeedPay(groupOrderVO.getNeedToPayAmount());
			mktGroupOrderAddDraft.setSourceName(groupOrderVO.getSecondOrderSource());
			mktGroupOrderAddDraft.setPlanedDeliveryDate(groupOrderVO.getDelPlanedDeliveryDate());
			mktGroupOrderAddDraft.setExpressType(groupOrderVO.getDelExpressType());
			mktGroupOrderAddDraft.setDistrict(groupOrderVO.getDelDistrict());
			mktGroupOrderAddDraft.setZipCode(groupOrderVO.getDelZipCode());
			mktGroupOrderAddDraft.setAddress(groupOrderVO.getDelAddress());
			mktGroupOrderAddDraft.setReceiver(groupOrderVO.getDelReceiver());
			mktGroupOrderAddDraft.setMobile(groupOrderVO.getDelReceiverPhone());
			mktGroupOrderAddDraft.setCardType(groupOrderVO.getPkgCardType());
			mktGroupOrderAddDraft.setCardContent(groupOrderVO.getPkgCardContent());
			mktGroupOrderAddDraft.setOrderRemark(groupOrderVO.getRemark());
			
			mktGroupOrderAddDraftMapper.insertSelective(mktGroupOrderAddDraft);//保存父表内容
			
			// The draft id is read back from the object after insertSelective. SKU rows are saved
			// only when the mapper has set it.
			Integer draftId = mktGroupOrderAddDraft.getId();
			
			if(draftId != null && CollectionUtils.isNotEmpty(groupOrderVO.getAddDraftSkuList())){
				// Each incoming SKU is copied field by field into a new object, so any id or draft
				// id the caller sent is not reused.
				for(MktGroupOrderAddDraftSku sku : groupOrderVO.getAddDraftSkuList()){
					MktGroupOrderAddDraftSku mktGroupOrderAddDraftSku = new MktGroupOrderAddDraftSku();
					
					mktGroupOrderAddDraftSku.setAddDraftId(draftId);
					mktGroupOrderAddDraftSku.setSkuCode(sku.getSkuCode());
					mktGroupOrderAddDraftSku.setSkuName(sku.getSkuName());
					mktGroupOrderAddDraftSku.setRemark(sku.getRemark());
					mktGroupOrderAddDraftSku.setUnitPrice(sku.getUnitPrice());
					mktGroupOrderAddDraftSku.setQuantity(sku.getQuantity());
					mktGroupOrderAddDraftSku.setDiscountRatio(sku.getDiscountRatio());
					mktGroupOrderAddDraftSku.setTotalPriceAfterDiscount(sku.getTotalPriceAfterDiscount());
					mktGroupOrderAddDraftSku.setCanEditPrice(sku.getCanEditPrice());
					
					mktGroupOrderAddDraftSkuMapper.insert(mktGroupOrderAddDraftSku);
				}
			}
		}
		return true;
	}

	/**
	 * Returns a draft only when exactly one matches this contract code and operator. Zero matches,
	 * or more than one, give null.
	 */
	@Override
	public MktGroupOrderAddDraftVO getGroupOrderAddDraftByContractCode(String contractCode, Long createId) {
		MktGroupOrderAddDraftVO returnVO = null;
		MktGroupOrderAddDraftExample example = new MktGroupOrderAddDraftExample();
		example.createCriteria().andContractCodeEqualTo(contractCode).andCreateOperatorIdEqualTo(createId);
		List<MktGroupOrderAddDraft> addDrafts = mktGroupOrderAddDraftMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(addDrafts) && addDrafts.size() == 1){
			// The draft row is copied into the VO type by BeanUtil. Its SKU rows are then loaded
			// by the draft id and attached.
			returnVO = (MktGroupOrderAddDraftVO) BeanUtil.buildFrom(addDrafts.get(0), MktGroupOrderAddDraftVO.class);
			//查询子表信息
			MktGroupOrderAddDraftSkuExample skuExample = new MktGroupOrderAddDraftSkuExample();
			skuExample.createCriteria().andAddDraftIdEqualTo(returnVO.getId());
			List<MktGroupOrderAddDraftSku> skuList = mktGroupOrderAddDraftSkuMapper.selectByExample(skuExample);
			returnVO.setMktGroupOrderAddDraftSkuList(skuList);
		}
		return returnVO;
	}
	
}
