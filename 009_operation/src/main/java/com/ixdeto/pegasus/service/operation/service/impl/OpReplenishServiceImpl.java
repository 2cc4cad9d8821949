/*
 * Creates a replenishment sales order from an existing order and later approves or cancels it.
 * addReplenishSo calls addReplenishSoInner, which inserts a zero-priced order header and gives it
 * a generated code, then adds one package, a copy of the source delivery info when there is one,
 * and package SKU rows. It then may link the member record, reserves stock and stores an
 * OpReplenish row with status 0. The new order's id and code go back to the caller through the
 * OpReplenishVO passed in, and addReplenishSo uses them to call auditOpReplenishSo at once when
 * the request needs no audit. auditOpReplenishSo accepts only orders in status 3. With an audit
 * reason it cancels the order; without one it sets the order to status 10 and fills a planned
 * delivery date.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.dao.OpReplenishMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReplenish;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpReplenishService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpReplenishVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReplenishService")
public class OpReplenishServiceImpl implements OpReplenishService {
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpReplenishMapper opReplenishMapper;
	
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired  
	private SStockService sStockService;
	@Autowired
	private  CommOrderAdapterService commOrderAdapterService;
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	
	/**
	 * Adds one stock-occupation DTO to occupyList for each package SKU with a positive quantity,
	 * isJit other than 1 and no presale-waiting status, and throws when the SKU list is empty. For
	 * example, SKUs with quantities 2, 0 and 3, where the third is JIT, add a single DTO for
	 * quantity 2. The caller owns occupyList and may find it still empty afterwards.
	 */
	private static void buildWhOccupy(List<SStockOccupyDTO> occupyList,List<OpSoPackageSku> opSoPackageSkuList,String warehouseCode,Integer occupyType){
        if(CollectionUtils.isEmpty(opSoPackageSkuList)){
        	throw new OperationException("OP0004", "构造占用库存的LIST失败,opSoPackageSkuList不能为空");
        }
        for(OpSoPackageSku opSoPackageSku: opSoPackageSkuList){
        	if(opSoPackageSku.getQuantity().compareTo(0)<=0||opSoPackageSku.getIsJit().equals(1)){
        		//取消、jit商品 不占库存
                continue;
            }
			if(NullUtil.isNotNull(opSoPackageSku.getPresaleStatus())&&opSoPackageSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_WAIT)){
				//预售待处理的sku不占库存
				continue;
			}
			SStockOccupyDTO whInvOccupy = new SStockOccupyDTO();
			whInvOccupy.setWarehouseCode(warehouseCode);
			// The integer occupy type is turned into its enum here, so every DTO in one call
			// shares the same type and warehouse.
			whInvOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
			// The package SKU code is the reference, which ties each reservation to one order
			// line.
			whInvOccupy.setReferenceCode(opSoPackageSku.getCode());
			whInvOccupy.setSkuCode(opSoPackageSku.getSkuCode());
			whInvOccupy.setQuantity(opSoPackageSku.getQuantity());
			whInvOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
	        occupyList.add(whInvOccupy);
        }
	}
	
	/**
	 * Plain lookup of the replenishment record by its sales order id, passed straight to the
	 * mapper.
	 */
	@Override
	public OpReplenish getOpReplenishBySoId(Integer soId) {
		return opReplenishMapper.getOpReplenishBySoId(soId);
	}

	/**
	 * Runs creation and the optional audit in one transaction. The audit step reads the new
	 * order's id and code, which addReplenishSoInner writes back into roeParams.
	 */
	@Override
	@Transactional
	public Boolean addReplenishSo(OpReplenishVO roeParams, Long operId,
			String operName) throws Exception {
		
		boolean noAudit = roeParams.isNoAudit();//无需审核
		boolean success = addReplenishSoInner(roeParams, operId, operName);
		
		if (success && noAudit) {
			// 订单生成成功，但是无需审核
			OpReplenish model = new OpReplenish();
			// This model has status 1 and no audit reason, so auditOpReplenishSo takes its
			// approval branch: the order goes to status 10 and gets a delivery date.
			model.setSalesOrderId(roeParams.getReplenishSalesOrderId().intValue());
			model.setSalesOrderCode(roeParams.getReplenishSalesOrderCode());
			model.setStatus(1);
			
			return auditOpReplenishSo(model, operId);
		}
		
		return success;
	}

	/**
	 * 补货创建订单内部方法
	 * @param roeParams
	 * @return
	 */
	private Boolean addReplenishSoInner(OpReplenishVO roeParams, Long operId, String operName) throws Exception {
		// Loads the source order named by roeParams.getSalesOrderId(). The new order copies its
		// code as sourceSoCode, along with its channel, member and anonymity flag.
		OpSalesOrderVO oldSo = opSalesOrderInnerService
				.findSalesOrderVOById(roeParams.getSalesOrderId().intValue(), true);
		if(NullUtil.isNull(oldSo))
			throw new OperationException("OP0004", "匹配不到订单");
		OpSalesOrder replenishSo = new OpSalesOrder();
		replenishSo.setSourceSoCode(oldSo.getCode());
		replenishSo.setCode("");//后面补货单生成后才生成编码
		// Status 3 is the only status auditOpReplenishSo accepts, so new orders start ready for
		// audit.
		replenishSo.setSalesOrderStatus(3);
		replenishSo.setSalesOrderType(4);
		replenishSo.setIsForceAudit(0);
		replenishSo.setChannelCode(oldSo.getChannelCode());
		replenishSo.setMemberCode(oldSo.getMemberCode());
		replenishSo.setCreateTime(DateUtil.getNow());
		replenishSo.setIsAnonymous(oldSo.getIsAnonymous());
		replenishSo.setNeedInvoice(0);//无需发票
		replenishSo.setIsInvoiceInSamePackage(0);
		replenishSo.setCouponDiscountAmount(BigDecimal.ZERO);
		replenishSo.setDiscountOnHead(BigDecimal.ZERO);
		replenishSo.setDiscountOnLine(BigDecimal.ZERO);
		replenishSo.setPointOnHead(BigDecimal.ZERO);
		replenishSo.setPointOnLine(BigDecimal.ZERO);
		replenishSo.setPointOnHeadDeduction(BigDecimal.ZERO);
		replenishSo.setPointOnLineDeduction(BigDecimal.ZERO);
		replenishSo.setServiceFeeAmount(BigDecimal.ZERO);
		replenishSo.setGiftCardAmount(BigDecimal.ZERO);
		replenishSo.setNeedToPayAmount(BigDecimal.ZERO);
		replenishSo.setTotalAmount(BigDecimal.ZERO);
		replenishSo.setTotalAmountAfterDiscount(BigDecimal.ZERO);
		replenishSo.setCrossBorderFlag(0);
		replenishSo.setCreateOperatorId(operId);
		replenishSo.setCreateOperatorName(operName);

		// The id from commOrderAdapterService is kept as codeSeed. Later it is read back as the
		// "id" parameter of the code template.
		Long soId = commOrderAdapterService.getOpSalesOrderId();
		
		replenishSo.setCodeSeed(String.valueOf(soId));

		// The row is inserted with an empty code first. After this, replenishSo.getId() is read as
		// the key the insert filled in, and the update below relies on it.
		if (opSalesOrderMapper.insert(replenishSo) == 0) {
			throw new OperationException("OP0004", "补货订单创建失败");
		}

		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("id", Long.valueOf(replenishSo.getCodeSeed()));
		params.put("salesOrderType", replenishSo.getSalesOrderType());
		params.put("channelCode", replenishSo.getChannelCode());

		// Builds the order code from the OP_SO template using the seed, the order type and the
		// channel code, then saves it with a full-row update.
		String code = CodeGenerator.getInstance().generate("OP_SO", params);
		replenishSo.setCode(code);
		if (opSalesOrderMapper.updateByPrimaryKey(replenishSo) == 0) {
			throw new OperationException("OP0004", "换货订单更新失败");
		}
		
		// These two values are how addReplenishSo finds the order it has to audit.
		roeParams.setReplenishSalesOrderId(replenishSo.getId());
		roeParams.setReplenishSalesOrderCode(replenishSo.getCode());
		
		/* 生成包裹 */
		OpSoPackage replenishPackage = new OpSoPackage();
		replenishPackage.setSalesOrderId(replenishSo.getId());
		// Only one package is made, so its code is the order code with index 1; every SKU code
		// below is derived from this package code.
		replenishPackage.setCode(OpSoPackageUtil.getPackageCode(replenishSo.getCode(), 1));
		replenishPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
		replenishPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
		replenishPackage.setDispatchWarehouseCode(roeParams.getDispatchWarehouseCode());
		replenishPackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
		replenishPackage.setCrossBorderFlag(0);
		if (opSoPackageMapper.insert(replenishPackage) == 0) {
			throw new OperationException("OP0004", "补货订单包裹创建失败");
		}
		// 生成配送信息
		if (oldSo.getOpSoPackageVOList().get(0).getOpSoPackageDeliveryInfo() != null) {
			OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
			BeanUtils.copyProperties(oldSo.getOpSoPackageVOList().get(0).getOpSoPackageDeliveryInfo(),
					exchangeDeliveryInfo);
			exchangeDeliveryInfo.setPackageId(replenishPackage.getId());
			//补货送货id置为空
			exchangeDeliveryInfo.setDeliveryCode(null);
			exchangeDeliveryInfo.setExt1(null);
			exchangeDeliveryInfo.setExt2(null);
			exchangeDeliveryInfo.setExt3(null);
			exchangeDeliveryInfo.setExt4(null);
			exchangeDeliveryInfo.setExt5(null);
			if (opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0)
				throw new OperationException("OP0004", "补货订单包裹配送信息创建失败");
		}

		List<ReturnSkuVO> roeList = opReturnRequestService.findReturnOrExchangeSkuVOBySOId(oldSo.getId());
		Map<String, ReturnSkuVO> skuCodeMap = new HashMap<String, ReturnSkuVO>();
		for (ReturnSkuVO sku : roeList) {
			skuCodeMap.put(sku.getSkuCode(), sku);
		}
		
		BigDecimal totalAmount = new BigDecimal("0.00");
		List<OpSoPackageSku> replenishPackageSkuList  = new ArrayList<OpSoPackageSku>();
		// The SKU code suffix is the request index plus one, not a running count. So requested
		// quantities 2, 0 and 1 produce lines with suffixes 1 and 3, and the zero line leaves a
		// gap.
		for (int i = 0; i < roeParams.getRoeList().size(); i++) {
			ReturnSkuVO returnSkuVO = roeParams.getRoeList().get(i);
			Integer i_quantity = returnSkuVO.getQuantity();
			
			// 如果补货商品个数不大于0，那么就不生成包裹商品
			if (i_quantity > 0) {
				OpSoPackageSku replenishPackageSku = new OpSoPackageSku();
				replenishPackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(replenishPackage.getCode(), i + 1));
				replenishPackageSku.setSalesOrderId(replenishPackage.getSalesOrderId());
				replenishPackageSku.setPackageId(replenishPackage.getId());
				replenishPackageSku.setSkuCode(returnSkuVO.getSkuCode());
				replenishPackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
				replenishPackageSku.setQuantity(i_quantity);
				replenishPackageSku.setCancleQuantity(0);
				replenishPackageSku.setIsGift(0);
				// The JIT flag comes from the chosen exchange SKU in the request. buildWhOccupy
				// later reads it to decide whether the line reserves stock.
				replenishPackageSku.setIsJit(returnSkuVO.getSelExchangeSkuIsJit());
				replenishPackageSku.setPresaleId(null);
				replenishPackageSku.setPresaleStatus(null);
				replenishPackageSku.setCrossBorderFlag(0);
				// 创建商品重要信息
				BigDecimal b_quantity = new BigDecimal(i_quantity);
				replenishPackageSku.setUnitPrice(returnSkuVO.getUnitPrice());
				// Only unit and total price carry values; every discount, point and apportioned
				// field is zero. For example, 3 units at 12.50 give a total price of 37.50, which
				// is added to totalAmount.
				replenishPackageSku.setTotalPrice(b_quantity.multiply(returnSkuVO.getUnitPrice()));
				replenishPackageSku.setUnitDiscount(BigDecimal.ZERO);
				replenishPackageSku.setTotalDiscount(BigDecimal.ZERO);
				replenishPackageSku.setUnitPriceAfterDiscount(BigDecimal.ZERO);
				replenishPackageSku.setTotalPriceAfterDiscount(BigDecimal.ZERO);
				replenishPackageSku.setUnitPoint(BigDecimal.ZERO);
				replenishPackageSku.setTotalPoint(BigDecimal.ZERO);
				replenishPackageSku.setUnitPointDeduction(BigDecimal.ZERO);
				replenishPackageSku.setTotalPointDeduction(BigDecimal.ZERO);
				replenishPackageSku.setUnitPriceAfterDeduction(BigDecimal.ZERO);
				replenishPackageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
				replenishPackageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
				replenishPackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
				replenishPackageSku.setAptUDiscountOnHead(BigDecimal.ZERO);
				replenishPackageSku.setAptUPointOnHead(BigDecimal.ZERO);
				replenishPackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
				replenishPackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
				replenishPackageSku.setAptDiscountOnHead(BigDecimal.ZERO);
				replenishPackageSku.setAptPointOnHead(BigDecimal.ZERO);
				replenishPackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
				replenishPackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
				replenishPackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
				replenishPackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
				totalAmount = totalAmount.add(replenishPackageSku.getTotalPrice());
				if (opSoPackageSkuMapper.insert(replenishPackageSku) == 0) {
					throw new OperationException("OP0004", "补货订单包裹sku创建失败");
				}
				replenishPackageSkuList.add(replenishPackageSku);
			}
		}
		
		// Throws when no requested line had a positive quantity. Rows already inserted for the
		// header and package are part of the same transactional call.
		if(CollectionUtils.isEmpty(replenishPackageSkuList)){
			throw new OperationException("OP0004", "sku补货总数不正确,至少需要补1件");
		}
		
		// Only totalAmount gets the line sum. needToPayAmount and totalAmountAfterDiscount stay at
		// the zero set earlier, and the header is saved with a second full-row update.
		replenishSo.setTotalAmount(totalAmount);
		if (opSalesOrderMapper.updateByPrimaryKey(replenishSo) == 0) {
			throw new OperationException("OP0004", "补货订单更新汇总金额失败");
		}
		
		
			// When the source order has a member code and at least one inner record, the first
			// record's beast member code is copied into a new inner record for the replenishment
			// order.
			if (StringUtils.isNotBlank(oldSo.getMemberCode())) {
				OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
				example.createCriteria().andSalesOrderIdEqualTo(oldSo.getId().intValue());
				List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(example);
				if (CollectionUtils.isNotEmpty(innerList)) {
					OpSalesOrderInner inner = new OpSalesOrderInner();
					inner.setSalesOrderId(replenishSo.getId().intValue());
					inner.setBeastMemberCode(innerList.get(0).getBeastMemberCode());
					opSalesOrderInnerMapper.insertSelective(inner);
				}
			}
		
		//仓库占用
		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		// Reserves sales-out stock in the new package's dispatch warehouse. The stock service is
		// called only when at least one line qualifies; a failed response is rethrown with the
		// stock service's own code and message.
		buildWhOccupy(occupyList,replenishPackageSkuList,replenishPackage.getDispatchWarehouseCode(),WhInvOccupyVO.TYPE_SALES_OUT);
		
		if (CollectionUtils.isNotEmpty(occupyList)) {
			// 占用库存
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
			if(!serviceResp.isSuccess()){
				throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		}
				

		// Status 0 marks the replenishment as waiting for audit. The mapper's insert result is
		// returned as the creation result, and addReplenishSo checks it before auditing.
		OpReplenish opReplenish = new OpReplenish();
		opReplenish.setStatus(0);
		opReplenish.setSalesOrderId(Integer.parseInt(replenishSo.getId().toString()));
		opReplenish.setSalesOrderCode(replenishSo.getCode());
		opReplenish.setReason(roeParams.getReplenishReason());
		opReplenish.setCreateTime(new Date());
		opReplenish.setStatus(0);
		
		return opReplenishMapper.insert(opReplenish);
	}

	
	/**
	 * opReplenish.getSalesOrderId() names the replenishment order itself, so the status-3 check
	 * applies to it. The mapper records the audit status and time first. What happens next depends
	 * on whether the audit reason is blank.
	 */
	@Override
	@Transactional
	public Boolean auditOpReplenishSo(OpReplenish opReplenish, Long creatorId) throws Exception {
		OpSalesOrderVO oldSo = opSalesOrderInnerService
				.findSalesOrderVOById(opReplenish.getSalesOrderId().intValue(), true);
		if (!oldSo.getSalesOrderStatus().equals(3))
			throw new OperationException("OP0004", "补货订单状态必须为待审批状态！");
		opReplenish.setAuditTime(new Date());
		Boolean success = opReplenishMapper.updateOpReplenishStatus(opReplenish);
		if (success) {
			String reason = opReplenish.getAuditReason();
			if (StringUtils.isNotBlank(reason)) {
				// A non-blank audit reason means rejection: the replenishment order is cancelled
				// and no delivery date is set.
				success = opSalesOrderInnerService.cancleSalesOrder(opReplenish.getSalesOrderId().intValue(), true,
						false);
			} else {
				Integer status = 10;
				// A blank reason means approval and moves the order to status 10; the delivery
				// date step below runs only if this update succeeds.
				success = opSalesOrderInnerService.updateOrderStatus(Long.parseLong(opReplenish.getSalesOrderId().toString()), status);
			}
			if (success && StringUtils.isBlank(reason)) {
				// 审核通过更新预计发货日期
				OpSoPackageVO firstPkgVO=oldSo.getOpSoPackageVOList().get(0);
				// A delivery date is filled only when the first package has neither a planned
				// delivery date nor an expected receive date, so dates already set stay as they
				// are.
				if (firstPkgVO.getPlanedDeliveryDate()==null&&firstPkgVO.getExpectReceiveDate()==null) {
					OpSoPackage updateSoPkg = new OpSoPackage();
					updateSoPkg.setId(firstPkgVO.getId());
					Calendar c = Calendar.getInstance();
					int hour = c.get(Calendar.HOUR_OF_DAY);
					int minute = c.get(Calendar.MINUTE);
					//默认下午4:30以前发货
					if (hour<=16&&(hour != 16||minute<=30)) {
						updateSoPkg.setPlanedDeliveryDate(new Date());
					}else {//其他情况推迟一天预计发货时间
						updateSoPkg.setPlanedDeliveryDate(DateUtil.addDay(new Date(), 1));
					}
					// A selective update, so only the planned delivery date of that package
					// changes.
					if (opSoPackageMapper.updateByPrimaryKeySelective(updateSoPkg) == 0) {
						throw new OperationException("OP0004", "补货订单更新预计发货日期失败");
					}
				} 
			}
		}
		return success;
	}
}
