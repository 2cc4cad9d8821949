package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerTransactional;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.ExFreshScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.constant.WMSConstants;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;
import com.ixdeto.wms.vo.WhAllotRcdSkuVO;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhInvVO;
import com.ixdeto.wms.vo.WhJitPackageSkuReferenceVO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	private static final Logger log = LoggerFactory
			.getLogger(OpSalesOrderInnerServiceImpl.class);
	
	@Autowired
	private SWhInfoService sWhInfoService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private OpPresaleService opPresaleService;

	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;

	@Autowired
	private WhStockService whStockService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private SWhJitPackageSkuReferenceService sWhJitPackageSkuReferenceService;
	
	@Autowired
	private OpEBondedOrderService opEBondedOrderService;
	
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	
	@Autowired
	private OpSalesOrderInnerTransactional opSalesOrderInnerTransactional;
	
	@Autowired
	private EmailSendService emailSendService;
	
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	
	@Override
	public Boolean updateOpSoPackageDeliveryByKey(
			OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) {
		OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfoMapper
				.selectByPrimaryKey(opSoPackageDeliveryInfoVO.getId());
		// Spring's copyProperties copies every readable property, nulls included, so null fields
		// in the VO overwrite the loaded values before this full-row update.
		BeanUtils
				.copyProperties(opSoPackageDeliveryInfoVO, opSoPackageDeliveryInfo);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public int updateOpSoPackage(OpSoPackage opSoPackage) {
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
	}

	@Override
	@Transactional
	public void updateHaitaoPackageStatus(OpSoPackage opSoPackage, OpEBondenPackage opEBondenPackage){
		// The package row is updated only when it carries an id, but the bonded package is always
		// inserted or updated.
		if(opSoPackage != null && EmptyUtil.isNotEmpty(opSoPackage.getId())){
			this.updateOpSoPackage(opSoPackage);
		}
		opEBondedOrderService.insertOrUpdateOpEBondenPackage(opEBondenPackage);
	}
	
	@Override
	@Transactional
	public void haitaoPackageProcessAfterPush(OpSoPackage opSoPackage, OpEBondenPackage opEBondenPackage, OpHaitaoCustomsDeclarationTrace declarationTrace) {
		// A call through this does not pass through the Spring proxy, so both steps run inside
		// this method's single transaction.
		this.updateHaitaoPackageStatus(opSoPackage, opEBondenPackage);
		opHaiTaoOrderService.recordOpHaitaoCustomsDeclarationTrace(declarationTrace);
	}
	
	@Override
	public List<OpSoPackageVO> findPackageNeedToTrace() {
		return opSoPackageMapper.findPackageNeedToTrace();
	}

	@Override
	public List<OpExpressTrace> findOpExpressTraceList(Integer expressType, String deliveryCode){
		OpExpressTraceExample expressTraceExample = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = expressTraceExample.createCriteria();
		criteria.andExpressTypeEqualTo(expressType);
		criteria.andExpressNoEqualTo(deliveryCode);
		return opExpressTraceMapper.selectByExample(expressTraceExample);
	}
	
	@Override
	@Transactional
	public int insertOpExpressTrace(OpExpressTrace opExpressTrace) {
		return opExpressTraceMapper.insert(opExpressTrace);
	}

	private OpExpressTrace buildTraceFromExFresh(ExFreshScanVO vo) {
		OpExpressTrace trace = new OpExpressTrace();
		trace.setAddress(vo.getAddress());
		trace.setExpressNo(vo.getExpressNo());
		// The scan text goes into the scan field; the details field is left null.
		trace.setScan(vo.getDetails());
		trace.setDateTime(DateUtil.format(vo.getDateTime(),"yyyy-MM-dd HH:mm:ss"));
		trace.setExpressType(WMSConstants.ExpressType.EXFRESH);
		trace.setSubmitTime(DateUtil.getNow());
		trace.setDetails(null);
		return trace;
	}
	
	@Override
	@Transactional
	public void autoSaleOrderFinish() {
		this.opSalesOrderMapper.autoSaleOrderFinish();
	}
	
	@Transactional
	@Override
	public boolean tryFinishSalesOrder(String salesOrderCode){
		
		int rows = this.opSalesOrderMapper.tryFinishSalesOrder(salesOrderCode);
		// True only when exactly one order row was updated; zero means the order did not qualify.
		return rows == 1;
	}
	
	
	@Override
	public List<Long> findAutoSaleOrderFinishId() {
		
		return this.opSalesOrderMapper.findAutoSaleOrderFinishId();
	}
	
	
	@Override
	public List<String> autoComeMakeOccupy(String packageCode) {
		// Collects both diagnostic lines and per-line errors for the caller, not just failures.
		List<String> resultMsg = new ArrayList<>();
		// 查询待自动占用的包裹商品
		List<OpSoPackageVO> opSoPackageVOList = this.opSoPackageMapper.findAutoComeMakeOccupy(packageCode);
		if(CollectionUtils.isEmpty(opSoPackageVOList)){
			resultMsg.add("来单自动占用 没有待处理数据");
			return resultMsg;
		}
		log.info("autoComeMakeOccupy opSoPackageVOList.size()={}", opSoPackageVOList.size());
		// 仓库 skucode
		Map<String, Set<String>> warehouseSkuMap = opSoPackageVOList.stream()
				.collect(Collectors.groupingBy(OpSoPackageVO::getDispatchWarehouseCode, Collectors.mapping(OpSoPackageVO::getSkuCode, Collectors.toSet())));
		
		// 仓库 skucode 可用量
		Map<String, Map<String, WhInvVO>>  waraehouseSkuStockMap = new HashMap<>();
		// One stock query per warehouse covering all its skus, instead of one query per package
		// line.
		warehouseSkuMap.forEach((k, v) -> waraehouseSkuStockMap.put(k, whStockService.findCanUseQttBySkuCodesAndWarehouseCode(v.stream().collect(Collectors.toList()), k)));
		
		for (OpSoPackageVO opSoPackageVO : opSoPackageVOList) {
			// Each package line has its own try so that one failure is recorded and the remaining
			// lines still run.
			try {
				String skuCode = opSoPackageVO.getSkuCode();
				String warehouseCode = opSoPackageVO.getDispatchWarehouseCode();
				Map<String, WhInvVO> skuWhInvMap = waraehouseSkuStockMap.get(warehouseCode);
				if(EmptyUtil.isEmpty(skuWhInvMap)){
					resultMsg.add(String.format("仓库库存不存在 code[%s], warehouseCode[%s], skuCode[%s]", opSoPackageVO.getCode(), opSoPackageVO.getDispatchWarehouseCode(), skuCode));
					continue;
				}
				WhInvVO whInvVO = skuWhInvMap.get(skuCode);
				if(whInvVO == null) {
					resultMsg.add(String.format("sku库存不存在 code[%s], warehouseCode[%s], skuCode[%s]", opSoPackageVO.getCode(), opSoPackageVO.getDispatchWarehouseCode(), skuCode));
					continue;
				}
				log.info("来单自动占用 可用库存whInvVO[{}]", JSON.toJSONString(whInvVO));
				// 已取消的包裹, 不进行占用
				if(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(opSoPackageVO.getPackageStatus())){
					resultMsg.add(String.format("包裹状态已取消 code[%s]", opSoPackageVO.getCode()));
					continue;
				}
				// 记录消息, 用于排查问题
				resultMsg.add(String.format("code[%s], packageSkuCode[%s], canUseInv[%s], packageSku.quantity[%s]"
						, opSoPackageVO.getCode(), opSoPackageVO.getPackageSkuCode() + "_" + opSoPackageVO.getSkuCode(), whInvVO.getCanUseInv(), opSoPackageVO.getQuantity()));
				// 可用库存大于0, 直接进行占用
				if(whInvVO.getCanUseInv() > 0){
					// The occupation runs in a separate transactional bean and returns the
					// quantity it actually occupied.
					Integer currUsedQuantity = opSalesOrderInnerTransactional.processJitPackageSkuOccupy(opSoPackageVO, whInvVO.getCanUseInv(), opSoPackageVO.getQuantity());
					// 可用量变化
					whInvVO.setQuantityInOccupy(whInvVO.getQuantityInOccupy() + currUsedQuantity);
					continue;
				}
				//如果是自建仓的sku不足，也去找找是否有POP、PJ和CK可调剂的sku
				List<WhJitPackageSkuReferenceVO> jitPackageVoList = sWhJitPackageSkuReferenceService.findNeedAllotByReferenceCode(opSoPackageVO.getCode(), skuCode);
				if(EmptyUtil.isNotEmpty(jitPackageVoList)) {
					for (WhJitPackageSkuReferenceVO jitPackageVo : jitPackageVoList) {
						if(EmptyUtil.isEmpty(jitPackageVo)) {
							continue;
						}
						// Type 2 selects reference type 1; every other type selects reference type
						// 2.
						Integer referenceType = 0;
						if(jitPackageVo.getType() == 2) {//POP
							referenceType = 1;
						}else {//PJ或者CK
							referenceType = 2;
						}
						//找到还可以占用的sku
						List<WhJitPackageSkuReferenceVO> whJitPackageVoList = sWhJitPackageSkuReferenceService.findNeedAllotByPackageCodeAndSkuCode(opSoPackageVO.getCode(), skuCode,referenceType);
						Map<String,WhInvVO> whInvVOMap = new HashMap<>();
						// The key is the warehouse code joined directly to the sku code, with no
						// separator, and must be rebuilt the same way for lookups.
						whJitPackageVoList.forEach(v->whInvVOMap.put(v.getWarehouseCode()+v.getSkuCode(), whStockService.findCanUseQttBySkuCodeAndWarehouseCode(v.getSkuCode(), v.getWarehouseCode())));
						for (WhJitPackageSkuReferenceVO vo : whJitPackageVoList) {
							String dispatchWarehouseCode = vo.getDispatchWarehouseCode();
							String popOrPjWarehouseCode = vo.getWarehouseCode();
							Integer countAssignedNumber = sWhJitPackageSkuReferenceService.countAssigndNumber(vo.getPackageCode(), vo.getSkuCode());
							// Continues only when the assigned count is at least the package line
							// quantity.
							if(countAssignedNumber-opSoPackageVO.getQuantity()>=0) {//容错
								WhJitPackageSkuReferenceVO whJitPackageSkuReferenceVO = sWhJitPackageSkuReferenceService.findPopWarehouseByReferenceCode(warehouseCode);
								// Requires the dispatch warehouse's physical warehouse type to be
								// 1 and the candidate to have a physical warehouse code.
								if( whJitPackageSkuReferenceVO.getPhysicalWarehouseType() != null && whJitPackageSkuReferenceVO.getPhysicalWarehouseType() == 1 && NullUtil.isNotNull(vo.getPhysicalWarehouseCode())) { 
									// 仓库SKU对应的库存
									WhInvVO invVO =  whInvVOMap.get(popOrPjWarehouseCode+vo.getSkuCode());
									if(NullUtil.isNotNull(invVO)) {
										//计算可用库存：实物库存-占用库存
										Integer canUseQtt =  invVO.getQuantityInRcd()-invVO.getQuantityInOccupy(); 
										Integer needQtt = vo.getQuantity()-vo.getCancleQuantity();
										// 如果可用库存大于 需求
										if(canUseQtt>=needQtt) {
											// Allots are only created between warehouses in the
											// same group; otherwise the candidate is skipped
											// without mail.
											if(sWhInfoService.isWarehouseInSameWarehouseGroup(dispatchWarehouseCode,popOrPjWarehouseCode)) {
												vo.setWarehouseCode(popOrPjWarehouseCode);
												//生成调拨单
												String code  = generateAutomaticAllot(vo);
												// Stock is occupied only after an allot code comes
												// back.
												if(NullUtil.isNotNull(code)) {
													Integer currUsedQuantity = opSalesOrderInnerTransactional.processJitPackageSkuOccupy(opSoPackageVO, canUseQtt, needQtt);
													invVO.setQuantityInOccupy(invVO.getQuantityInOccupy()+currUsedQuantity.intValue());
												}
											}
										}else { 
											// Example: a need of 4 against 3 usable reports a
											// shortage of 1.
											Integer InvExceptionQtt = needQtt-canUseQtt;
											//发送库存异常邮件
											sendInvExceptionSkuEmail(vo.getPackageCode(),InvExceptionQtt);
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String errMsg = String.format("来单自动占用 optErr code[%s] errMsg[%s]", 
						opSoPackageVO.getCode() + "_" + opSoPackageVO.getSkuCode() + "_" + opSoPackageVO.getDispatchWarehouseCode(), e.getMessage());
				log.error(errMsg);
				resultMsg.add(errMsg);
			}
		}
		return resultMsg;
	}

	/**
	 * Moves stock from the reference warehouse (source) to the dispatch warehouse (target) and
	 * links the allot back to the package sku.
	 */
	public String generateAutomaticAllot(WhJitPackageSkuReferenceVO whPackageVo) throws Exception {
		String sourceWarehouseCode = whPackageVo.getWarehouseCode();
		String targetWarehouseCode = whPackageVo.getDispatchWarehouseCode();
		WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
		whAllotRcd.setAllotType(WhAllotRcdVO.AUTO_TRANSFER_ALLOT);
		whAllotRcd.setSourceWarehouseCode(sourceWarehouseCode);
		whAllotRcd.setTargetWarehouseCode(targetWarehouseCode);
		whAllotRcd.setReferenceCode(whPackageVo.getPackageCode());
		whAllotRcd.setRemark("来单制作系统库存分配");
		List<WhAllotRcdSkuVO> whAllotRcdSkuList = new ArrayList<>();
		WhAllotRcdSkuVO whAllotRcdSku = new WhAllotRcdSkuVO();
		whAllotRcdSku.setSkuCode(whPackageVo.getSkuCode());
		// The allot quantity is the reference's full quantity as read here.
		whAllotRcdSku.setQuantity(whPackageVo.getQuantity());
		whAllotRcdSkuList.add(whAllotRcdSku);
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		List<WhJitPackageSkuReferenceVO> refList = new ArrayList<>();
		WhJitPackageSkuReferenceVO ref = new WhJitPackageSkuReferenceVO();
		ref.setCreateUserId(1L);
		ref.setPackageCode(whPackageVo.getPackageCode());
		ref.setPackageSkuId(whPackageVo.getPackageSkuId());
		ref.setSkuCode(whPackageVo.getSkuCode());
		ref.setType(WhJitPackageSkuReferenceVO.TYPE_WH_ALLOT);
		refList.add(ref);
		whAllotRcd.setJitPackageSkuReferenceVOs(refList);
		String allotRcdCode = sWhAllotService.createAllotRcd(whAllotRcd);
		System.out.println("创建成功,调拨单号为：" + allotRcdCode);
		return allotRcdCode;
	}

	public void sendInvExceptionSkuEmail(String packageCode, Integer InvExceptionQtt) {
		//查询包裹中的库存异常商品
		List<AbnormalCommodityEmailVO> list = opPresaleService.findInvExceptionSku(packageCode);
		//拼接EmailVo的content
		StringBuffer content = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		content.append("<table id='table-5'><thead><th>包裹号</th><th>sku</th><th>sku中文名</th><th>缺货数量</th></thead>");
		// Snapshot of the style and header so the buffer can be reset for each recipient.
		String tableBase = content.toString();
		List<String> recivePerson = Lists.newArrayList();
		for (AbnormalCommodityEmailVO vo : list) {//设置数量为传入的异常数量
			// Every row's quantity is replaced by the single shortage passed in, whatever the row
			// held before.
			vo.setQuantity(InvExceptionQtt);//设置数量为缺货数量
			String buyerEmail = vo.getBuyerEmail();
			// Empty addresses are skipped here; nulls are removed from the list just below.
			if(!"".equals(buyerEmail)){
				recivePerson.add(buyerEmail);
			}
		}
		recivePerson.removeAll(Collections.singleton(null));
		// Deduplicates in place through a HashSet, so recipient order is not kept.
		List<String> recivePersonUnion = removeDuplicate(recivePerson);
		//对去重后的收件人循环
		for (String email : recivePersonUnion) {
			List<String> toAddressList = new ArrayList<>();
			content.append("<tbody>");
			for (AbnormalCommodityEmailVO vo : list) {
				// Rows with no buyer email are never listed in any mail.
				if (null != vo.getBuyerEmail()) {
					if (email.equals(vo.getBuyerEmail())) {
						content.append("<tr>");
						content.append("<td>" + vo.getPackageCode() + "</td>");
						content.append("<td>" + vo.getSkuCode() + "</td>");
						content.append("<td>" + vo.getNameCn() + "</td>");
						content.append("<td>" + vo.getQuantity() + "</td>");
						content.append("</tr>");
					}
				}
			}
			content.append("</tbody>");
			//构建EmailVo 发送邮件
			EmailVO emailVO = new EmailVO();
			toAddressList.add(email);
			// Read once per recipient; the comma-separated value becomes the CC list.
			CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.invException.addresses");
			emailVO.setSubject("来单商品库存异常");
			String[] copyToUsers = commGlobalConfig.getConfigValue().split( ","); 
			emailVO.setToCcList(Arrays.asList(copyToUsers));
			emailVO.setToAddressList(toAddressList);
			emailVO.setContent(content.toString());
			if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {// 收件人为空不发送
				boolean tf = this.emailSendService.send(emailVO);
				if(tf) {
					// After a successful send, a record of type 3 is written for every row of the
					// list, each with this recipient's address.
					for (AbnormalCommodityEmailVO vo : list) {
						OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
						opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
						opJitPackageSendMail.setPackageCode(vo.getPackageCode());
						opJitPackageSendMail.setSendEmail(email);
						opJitPackageSendMail.setType(3);// 商品库存异常
						this.persistOpJitPackageSendMail(opJitPackageSendMail);
					}
					
				}
			}
			//清空容器
			content.delete(0, content.length());
			content.append(tableBase);
		}
	}
	/**
	 * Mutates and returns the same list that was passed in.
	 */
	private  List removeDuplicate(List list){  
	       HashSet h  =   new  HashSet(list);   
	       list.clear();   
	       list.addAll(h);   
	        return  list;   
	   }
}
