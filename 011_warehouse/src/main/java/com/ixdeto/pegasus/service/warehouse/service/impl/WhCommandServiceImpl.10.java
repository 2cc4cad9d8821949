package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReceiveShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturn;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturnSku;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService{

	@Autowired
	private WhCommandMapper whCommandMapper;
	
	@Autowired
	private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
	
	@Autowired
	private WhWmsReceiveShelvesDetailService whWmsReceiveShelvesDetailService;

	/**
	 * Groups the detail rows for the first entry's reference code by SKU code and attaches each
	 * group to every entry with that SKU. All entries are assumed to share that reference code,
	 * and an empty list throws IndexOutOfBoundsException.
	 */
	private void fetchDefectiveDetail(List<WhReceiveShelvesVO> voList, Integer whInType, Integer skuStatus) {
		WhReceiveShelvesVO receiveShelvesVO = voList.get(0);

		WhWmsReceiveShelvesDetailCond cond = new WhWmsReceiveShelvesDetailCond();
		cond.setRefCode(receiveShelvesVO.getReferenceCode());
		cond.setRefType(whInType);
		cond.setOriginType(1);

		List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs = whWmsReceiveShelvesDetailService.listWhWmsReceiveShelvesDetailVOByCond(cond);
		Map<String , List<WhWmsReceiveShelvesDetailVO>> skuDetailImgMap = new HashMap<String, List<WhWmsReceiveShelvesDetailVO>>();
		if(CollectionUtils.isNotEmpty(receiveShelvesDetailVOs)){
			for(WhWmsReceiveShelvesDetailVO detailVO : receiveShelvesDetailVOs){
				List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs1 = skuDetailImgMap.get(detailVO.getSkuCode());
				if(CollectionUtils.isEmpty(receiveShelvesDetailVOs1)){
					receiveShelvesDetailVOs1 = new ArrayList<WhWmsReceiveShelvesDetailVO>();
					skuDetailImgMap.put(detailVO.getSkuCode(), receiveShelvesDetailVOs1);
				}
				receiveShelvesDetailVOs1.add(detailVO);
			}
			// Entries whose SKU has no detail rows keep whatever list they already held.
			for(WhReceiveShelvesVO shelvesVO : voList){
				if(CollectionUtils.isNotEmpty(skuDetailImgMap.get(shelvesVO.getSkuCode()))){
					shelvesVO.setReceiveShelvesDetailVOs(skuDetailImgMap.get(shelvesVO.getSkuCode()));
				}
			}
		}
	}

	@Override
	public Long getSupplierIdByPurchaseReturnCode(String purchaseReturnCode)
	{
		return whCommandMapper.getSupplierIdByPurchaseReturnCode(purchaseReturnCode);
	}

	@Override
	public String getOriPhyCodeByPurchaseReturnCode(String purchaseReturnCode) {
		return whCommandMapper.getOriPhyCodeByPurchaseReturnCode(purchaseReturnCode);
	}
	
	@Override
	public void cancelPurchaseRtnByWhCommand(WhCommand command)
	{
		//采退单
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(command.getReferenceCode());
		if (NullUtil.isNull(vo))
		{
			throw new WarehouseException("采退单不存在");
		}
		//更新采退单为已取消
		WmsPurchaseReturn update = new WmsPurchaseReturn();
		update.setId(vo.getId());
		update.setReturnStatus(WmsPurchaseReturn.PURCHASE_RETURN_STATUS_WHCANCEL);
		update.setFinishTime(DateUtil.getNow());
		// The header is marked cancelled before the rows are read, so a return with no rows fails
		// only after this update has been issued.
		whCommandMapper.updatePurchaseRtn(update);
		//清空采退行已退数量
		List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
		if (EmptyUtil.isEmpty(rtnSkuList))
		{
			throw new WarehouseException("采退单无行记录");
		}
		// Cancelling resets all three quantities on every row to zero.
		for (WmsPurchaseReturnSku rtnSku : rtnSkuList)
		{
			WmsPurchaseReturnSku updateRtnSku = new WmsPurchaseReturnSku();
			updateRtnSku.setId(rtnSku.getId());
			updateRtnSku.setRealityQuantity(0);
			updateRtnSku.setRefundedGoodQuantity(0);
			updateRtnSku.setRefundedWasteQuantity(0);
			whCommandMapper.updatePurchaseRtnSku(updateRtnSku);
		}
	}


	@Override
	public WmsPurchaseReturn getPurchaseReturnByCode(String code, boolean fetch)
	{
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(code);
		if (NullUtil.isNotNull(vo) && fetch)
		{
			List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
			vo.setReturnSkuList(rtnSkuList);
		}
		return vo;
	}

	@Override
	public void finishPurchaseRtnByWhCommand(WhCommand command)
	{
		//采退单
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(command.getReferenceCode());
		if (NullUtil.isNull(vo))
		{
			throw new WarehouseException("采退单不存在");
		}
		//更新采退单
		WmsPurchaseReturn update = new WmsPurchaseReturn();
		update.setId(vo.getId());
		update.setReturnStatus(WmsPurchaseReturn.PURCHASE_RETURN_STATUS_ALREADY_FINISH);
		update.setFinishTime(DateUtil.getNow());
		whCommandMapper.updatePurchaseRtn(update);
		//更新采退sku
		List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
		if (EmptyUtil.isEmpty(rtnSkuList))
		{
			throw new WarehouseException("采退单无行记录");
		}
		// Keyed by SKU code, so if a SKU appears twice in the command, the later line wins.
		Map<String, WhCommandSku> commandSkuMap = new HashMap<String, WhCommandSku>();
		for (WhCommandSku commandSku : command.getWhCommandSkuList())
		{
			commandSkuMap.put(commandSku.getSkuCode(), commandSku);
		}
		WhCommandSku commandSku = null;
		// Return rows whose SKU is not in the command are left unchanged.
		for (WmsPurchaseReturnSku rtnSku : rtnSkuList)
		{
			commandSku = commandSkuMap.get(rtnSku.getSkuCode());
			if (EmptyUtil.isNotEmpty(commandSku))
			{
				WmsPurchaseReturnSku updateRtnSku = new WmsPurchaseReturnSku();
				updateRtnSku.setId(rtnSku.getId());
				// The actual quantity counts both grades, e.g. 8 good plus 2 damaged gives 10.
				updateRtnSku.setRealityQuantity(commandSku.getQuantity() + commandSku.getDamagedQuantity());
				// Non-defective rows take the good quantity, mild-damaged rows take the damaged
				// quantity as waste, and any other type books the good quantity as waste.
				if (WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(rtnSku.getSkuType()))
				{
					updateRtnSku.setRefundedGoodQuantity(commandSku.getQuantity());
				}
				else if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(rtnSku.getSkuType()))
				{
					updateRtnSku.setRefundedWasteQuantity(commandSku.getDamagedQuantity());
				}
				else
				{
					updateRtnSku.setRefundedWasteQuantity(commandSku.getQuantity());
				}
				whCommandMapper.updatePurchaseRtnSku(updateRtnSku);
			}
		}
	}
	
	@Override
	public String getBarCode(String skuCode, Date prodDate) {
		return getBarCode(skuCode, prodDate, null);
	}
	
	@Override
	public String getBarCode(String skuCode, Date prodDate, Date expirationDate) {
		
		WhQualityControlVO qc = new WhQualityControlVO();
		qc.setQcSku(skuCode);
		qc.setQcProdDate(prodDate);
		qc.setQcExpirationDate(expirationDate);
		
		return getBarCode(qc);
	}
	
	/**
	 * Only allot-in and return-in get special handling here; every other inbound type goes
	 * straight to getBarCode(qc).
	 */
	public String getBarCodeByInOutType(WhReceiveShelvesVO vo, WhQualityControlVO qc){
			if(WhCommand.TYPE_ALLOT_IN.equals(vo.getWhInType()) ||
					WhCommand.TYPE_RETURN_IN.equals(vo.getWhInType())){//调拨入库或退货入库
				Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
				// A SKU with no shelf life uses the single batch SKU_0001 when no barcode is
				// scanned, and a scanned barcode must already exist.
				if(EmptyUtil.isEmpty(shelfLife) || shelfLife == 0){//无效期商品
					if(EmptyUtil.isEmpty(qc.getBarCode())){//生成新批次号
						return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku()+"_0001", 1, null);
					}else{
						WhWmsSkuBarcodeVO barcodeVO = new WhWmsSkuBarcodeVO();
						barcodeVO.setBarCode(qc.getBarCode());
						List<WhWmsSkuBarcodeVO> barcodeVOs = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(barcodeVO);
						if(CollectionUtils.isEmpty(barcodeVOs)){
							throw new RuntimeException("批次号不存在!");
						}else{
							return qc.getBarCode();
						}
					}
				}else{//有效期商品
					if(EmptyUtil.isNotEmpty(qc.getBarCode())){//存在批次号
						// Cross-border expiry SKUs on return-in always resolve to batch _0001,
						// whatever was scanned.
						String barcode = getBarcodeBySkuCrossBorderFlag(qc);
						if(barcode != null){
							return barcode;
						}
						WhWmsSkuBarcodeVO barcodeVO = new WhWmsSkuBarcodeVO();
						barcodeVO.setProdDate(qc.getQcProdDate());
						barcodeVO.setExpirationDate(qc.getQcExpirationDate());
						barcodeVO.setBarCode(qc.getBarCode());
						List<WhWmsSkuBarcodeVO> barcodeVOs = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(barcodeVO);
						if(CollectionUtils.isEmpty(barcodeVOs)){
							// A scanned barcode that does not match these dates is rejected for
							// return-in, while allot-in falls back to resolving a batch by date.
							if(WhCommand.TYPE_RETURN_IN.equals(vo.getWhInType())){//退货入库不存在生产日期批次号抛异常
								throw new RuntimeException("扫描的批次号不存在["+qc.getBarCode()+"]!");
							}else{
								return getBarCode(qc);
							}
						}else{
							return qc.getBarCode();
						}
					}else{
						return getBarCode(qc);
					}
				}
			}else{
				return getBarCode(qc);
			}
	}
	
	@Override
	public String getPrePrintBarCode(WhQualityControlVO qc) {
		// For this print type a SKU must have at most one batch: none creates _0001, one is
		// reused, and several are refused.
		if(WhQualityControlVO.PRINT_TYPE_OTHER.equals(qc.getWhInType())){
			List<String> barCodes = whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndSortByExpiredAsc(qc.getQcSku());
			if(CollectionUtils.isEmpty(barCodes)){
				return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku() + "_0001", 1, DateUtil.getNow());
			}else if(barCodes.size() == 1){
				return barCodes.get(0);
			}else{
				throw new WarehouseException("WH0001", "当前SKU找到多个批次，不能打印!");
			}
		}else{
			return getBarCode(qc);
		}
	}
	
	/**
	 * Returns null unless this is a return-in of a cross-border SKU with a shelf life, so callers
	 * can carry on with the normal lookup.
	 */
	private String getBarcodeBySkuCrossBorderFlag(WhQualityControlVO qc) {
		if(WhInvRcd.TYPE_RETURN_IN.equals(qc.getWhInType())){
			WhWmsSkuBarcodeVO wmsSkuBarcodeVO = whWmsSkuBarcodeService.findSkuInfoBySkuCode(qc.getQcSku());
			if(EmptyUtil.isEmpty(wmsSkuBarcodeVO)){
				throw new RuntimeException("["+qc.getQcSku()+"],当前SKU不存在!");
			}else{
				if(isExpirySku(wmsSkuBarcodeVO.getShelfLife())){
					if(EmptyUtil.isNotEmpty(wmsSkuBarcodeVO.getCrossBorderFlag()) && wmsSkuBarcodeVO.getCrossBorderFlag() == 1){
						return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku() + "_0001", 1, null);
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getBarCode(WhQualityControlVO qc) {
		Date expirationDate = qc.getQcExpirationDate();
		Date prodDate = qc.getQcProdDate();
		
		// Starts at 2 when the SKU has no batch at all; otherwise the highest batch number plus
		// one is used.
		int batchNo = 2;
		Integer shelfLife = 0;
		
		String barcode = getBarcodeBySkuCrossBorderFlag(qc);
		if(barcode!=null) return barcode;
		
			// Without a production date, shelfLife stays 0, so the lookup ignores dates.
			if(prodDate != null) {
				shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
				if(isExpirySku(shelfLife) && !qc.isManualCalculate()){
					// Derived expiration is the production date plus shelfLife days, e.g. day 0 +
					// 180 gives day 180. Manual calculation keeps the caller's expiration date.
					expirationDate = DateUtil.addDay(prodDate, shelfLife);
				}
			}
			// Must be set before building the condition, which reads qc.getShelfLife() to decide
			// whether dates are matched.
			qc.setShelfLife(shelfLife);
			
			WhWmsSkuBarcodeCond cond = buildWhWmsSkuBarcodeCond(qc, expirationDate, prodDate);
			WhWmsSkuBarcode skuBarcodeVo = whWmsSkuBarcodeService.findMaxBatchNoByCond(cond);
			if(skuBarcodeVo != null){
				return skuBarcodeVo.getBarCode();
			}else{
				// Return-in never creates a new batch; it must match an existing one.
				if(WhInvRcd.TYPE_RETURN_IN.equals(qc.getWhInType())) {
					throw new RuntimeException("SKU[" + qc.getQcSku() + "]"+"未找到此生产日期对应的批次号");
				}else {
					skuBarcodeVo = whWmsSkuBarcodeService.findMaxBatchNo(qc.getQcSku(), null,null);
					if(skuBarcodeVo != null){
						batchNo = skuBarcodeVo.getBatchNo() + 1;
					}
					// Batches for SKUs without a shelf life are stored without dates.
					if(!isExpirySku(shelfLife)){
						expirationDate = null;
						prodDate = null;
					}
					qc.setMakeNewBarcode(true);
					return createBarCode(qc, batchNo, expirationDate, prodDate);
				}
			}

	}
	
	private WhWmsSkuBarcodeCond buildWhWmsSkuBarcodeCond(WhQualityControlVO qc, Date expirationDate, Date prodDate) {
		WhWmsSkuBarcodeCond cond = new WhWmsSkuBarcodeCond();
		cond.setSkuCode(qc.getQcSku());
		// Dates are matched only for SKUs with a positive shelf life, compared at day precision.
		if(isExpirySku(qc.getShelfLife())){
			cond.setExpirationDateStr(DateUtil.format(expirationDate, "yyyy-MM-dd"));
			cond.setProdDateStr(DateUtil.format(prodDate, "yyyy-MM-dd"));
		}
		if((WhCommand.TYPE_PURCHASE_IN.equals(qc.getWhInType()) || (WhCommand.TYPE_PRODUCE_IN.equals(qc.getWhInType()))) 
				&& EmptyUtil.isNotEmpty(qc.getReferenceCode())) {//采购入库或生产入库时，增加refCode限制
			// Upper-cased here and in createBarCode, so both sides compare in the same case.
			cond.setRefCode(qc.getReferenceCode().toUpperCase());
		}
		if(qc.isFetchEmptyRefCode()) {
			cond.setFetchEmptyRefCode(qc.isFetchEmptyRefCode());
		}
		return cond;
	}
	
	/**
	 * Null, zero or negative shelf life means the SKU is not date-managed.
	 */
	private boolean isExpirySku(Integer shelfLife){
		if(EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0){
			return true;
		}
		return false;
	}

	/**
	 * The barcode is only used for the existence check; a new one is built from skuCode and
	 * batchNo. Callers must pass matching values, e.g. "X_0001" with 1, or the check and the
	 * created code differ.
	 */
	@Override
	public String createBarCodeWhenNotExists(String skuCode, String barcode, int batchNo, Date firstInDate) {
		
		WhWmsSkuBarcodeCond cond = new WhWmsSkuBarcodeCond();
		cond.setBarCode(barcode);
		List<WhWmsSkuBarcodeVO> skuBarcodeVOs = whWmsSkuBarcodeService.findExpiryDateSkuInfo(cond);
		if(CollectionUtils.isEmpty(skuBarcodeVOs)){
			WhQualityControlVO qc = new WhQualityControlVO();
			qc.setQcSku(skuCode);
			if(EmptyUtil.isNotEmpty(firstInDate)){
				qc.setFirstInDate(firstInDate);
			}else{
				qc.setFirstInDate(DateUtil.getNow());
			}
			return createBarCode(qc, batchNo, null, null);
		}else{
			return barcode;
		}
	}
	
	private String createBarCode(WhQualityControlVO qc, int batchNo, Date expirationDate, Date prodDate) {
		
		WhWmsSkuBarcodeVO bcVO = new WhWmsSkuBarcodeVO();
		
		bcVO.setSkuCode(qc.getQcSku());
		bcVO.setBatchNo(batchNo);
		bcVO.setExpirationDate(expirationDate);
		bcVO.setProdDate(prodDate);
		if(EmptyUtil.isNotEmpty(qc.getReferenceCode())) {
			bcVO.setRefCode(qc.getReferenceCode().toUpperCase());
		}
		
		bcVO.setInType(qc.getWhInType());
		if(EmptyUtil.isNotEmpty(qc.getFirstInDate())){
			bcVO.setFirstInDate(qc.getFirstInDate());
		}else{
			bcVO.setFirstInDate(DateUtil.getNow());
		}
		// Left-pads to four digits, e.g. batch 7 on SKU "A1" gives "A1_0007"; five or more digits
		// are kept as is.
		String batch=String.valueOf(batchNo);
		while(batch.length()<4){
			batch="0"+batch;
		}
		String barcode = bcVO.getSkuCode() + "_" + batch;
		bcVO.setBarCode(barcode);
		whWmsSkuBarcodeService.create(bcVO);
		return barcode;
	}
	
	private boolean checkNotEmpty(Integer quantity){
		if(quantity != null && quantity > 0){
			return true;
		}
		return false;
	}

}
