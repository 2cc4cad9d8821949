package com.ixdeto.pegasus.service.operation;

import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.converter.GenericBeanConverter;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.cond.OpCustomsMessageCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageDeliveryInfoCond;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementInGoodsItemVO;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceiptExample;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.service.OpBeastEbayOutApplyService;
import com.ixdeto.pegasus.service.operation.service.OpCustomsMessageService;
import com.ixdeto.pegasus.service.operation.service.OpDoublePointInstallService;
import com.ixdeto.pegasus.service.operation.service.OpEbayPurchaseMsgService;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceTaxCodingService;
import com.ixdeto.pegasus.service.operation.service.OpGjStockService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;
import com.ixdeto.pegasus.service.operation.vo.OpCustomsMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageReceiptVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageFailData;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.bc.BcWmsMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;
import com.ixdeto.pegasus.service.operation.vo.via.ViaMessageResponse;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaTraceStatusMessageVO;
import com.ixdeto.wms.cond.PhyWhStockCond;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.vo.PhyWhStockVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Thin entry point that forwards each call to the operation, warehouse and mapper beans injected
 * below. Most methods add no checks of their own, and exceptions from the delegates reach the
 * caller, except in pushEBondenByPackageCode.
 */
public class PegasusOperationServiceFacade {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);
	
	/**
	 * One converter instance is shared by every call on this facade. It is protected so subclasses
	 * can reuse it.
	 */
	protected GenericBeanConverter beanConverter = new GenericBeanConverter();
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	@Autowired
	private OpSoPackageService opSoPackageService;
	
	@Autowired
	private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
	@Autowired
	private OpEBondenPackageMapper opEBondenPackageMapper;
	@Autowired
	private OpSoPackageEportCustomsRcdService opSoPackageEportCustomsRcdService;
	
	@Autowired
	private MktGroupCustomerContractService mktGroupCustomerContractService;
	
	@Autowired
	private OpEbaySupplementOrderService opEbaySupplementOrderService;
	
	@Autowired
	private OpWeiShengSupplementOrderService opWeiShengSupplementOrderService;
	
	@Autowired
	private OpBeastEbayOutApplyService opBeastEbayOutApplyService;
	
	@Autowired
	private OpEbayPurchaseMsgService opEbayPurchaseMsgService;
	
	@Autowired
	private OpGjStockService opGjStockService;
	@Autowired
	private OpDoublePointInstallService opDoublePointInstallService;
	@Autowired
	private OpSalesService opSalesService;
	
	@Autowired
	private OpCustomsMessageService opCustomsMessageService;
	
	@Autowired
	private OpFinanceTaxCodingService opFinanceTaxCodingService;
	@Autowired
	private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;
	
	@Autowired
	private SWhWmsSkuStockService sWhWmsSkuStockService;
	
	public List<MktGroupCustomerProxy> findAllProxyByCodeName(String param){
		return mktGroupCustomerContractService.findAllProxyByCodeName(param);
	}
	
	public Long createOrUpdateContractGathering(MktGroupContractGathering gathering){
		return mktGroupCustomerContractService.createOrUpdateContractGathering(gathering);
	}
	
	public List<OpSoInvoiceInfoVO> findContractInvoiceByContractId(Long contractId){
		return mktGroupCustomerContractService.findContractInvoiceByContractId(contractId);
	}
	
	public Integer deleteInvoiceById(Long id){
		return mktGroupCustomerContractService.deleteInvoiceById(id);
	} 
	
	public void sendEmaiForContractRemindDate(){
		mktGroupCustomerContractService.sendEmaiForContractRemindDate();
	}
	 
	public PostResultVO supplementOrderConfirm(String merchOrderId,Long packageId) throws Exception{
		return opEbaySupplementOrderService.supplementOrderConfirm(merchOrderId,packageId);
	}

	public PostResultVO supplementInGoods(String sinGoodsDocSn, List<EbaySupplementInGoodsItemVO> list, String warehouseCode)throws Exception{
		return opEbaySupplementOrderService.supplementInGoods(sinGoodsDocSn,list,warehouseCode);
	}
	
	public boolean createEBondedMsg(EBondedMsg eBondedMsg) throws Exception {
		// The result of the delegate is returned directly, and any exception it throws propagates
		// to the caller.
		return opHaiTaoOrderService.createEBondedMsg(eBondedMsg);
	}
	
	public boolean createViaMsgByViaLogisticsTrace(List<ViaLogisticsTraceMessageVO> logisticsTraceMessageVOs) throws Exception {
		return opHaiTaoOrderService.createViaMsgByViaLogisticsTrace(logisticsTraceMessageVOs);
	}
	
	public ViaMessageResponse createViaMsgByOriginMessage(ViaTraceStatusMessageVO viaTraceMessageVO) throws Exception {
		return opHaiTaoOrderService.createViaMsgByOriginMessage(viaTraceMessageVO);
	}
	
	public boolean createPackageResultMsg(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception {
		return opSalesOrderInnerService.createPackageResultMsg(bcSHWSPackageResultMsg);
	}
	
	public boolean saveMessageByWsPushed(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception {
		return opHaiTaoOrderService.saveMessageByWsPushed(bcSHWSPackageResultMsg);
	}
	
	public boolean processWsFailPackage(BcSHWSPackageFailData bcSHWSPackageFailData) throws Exception {
		return opSalesOrderInnerService.processWsFailPackage(bcSHWSPackageFailData);
	}
	
	public boolean createCustomsMessage(OpCustomsMessageVO vo) throws Exception {
		return opCustomsMessageService.createCustomsMessage(vo);
	}
	
	public List<OpCustomsMessage> findAllCustomsPendingPackage(Integer status) throws Exception {
		return opCustomsMessageService.findAllCustomsPendingPackage(status);
	}
	
	public OpCustomsMessage findCustomsPendingByPackageCode(String orderNo) throws Exception {
		return opCustomsMessageService.findCustomsPendingByPackageCode(orderNo);
	}
	
	public List<OpCustomsMessage> listOpCustomsMessageByCond(OpCustomsMessageCond cond) throws Exception {
		return opCustomsMessageService.listOpCustomsMessageByCond(cond);
	}
	
	public boolean updateCustomsMessageStatusByOrderNo(OpCustomsMessage record, OpCustomsMessageExample example) throws Exception {
		return opCustomsMessageService.updateCustomsMessageStatusByOrderNo(record, example);
	}
	
	public boolean createBcWmsMsg(BcWmsMsg bcWmsMsg) throws Exception {
		return opSalesOrderInnerService.createBcWmsMsg(bcWmsMsg);
	}

	public Boolean validateContainReturning(OpSalesOrderVO so) throws Exception {
		return opReturnRequestService.validateContainReturning(so);
	}
	
	public String validateAutoReturn(Boolean isCancel, OpReturnRequestVO reqVo) throws Exception {
		return opReturnRequestService.validateAutoReturn(isCancel, reqVo);
	}
	
	/**
	 * The parameter is a primitive long, so passing a null Long throws NullPointerException at
	 * unboxing, before the delegate is called.
	 */
	public List<OpReturnRefund> findReturnRefundByRequestId(long requestId){
		return opReturnRefundService.findReturnRefundByRequestId(requestId);
	}
	
	/**
	 * The parameter is a primitive long, so a null Long fails at unboxing in the caller.
	 */
	public List<OpReturnRefund> findCutRefundByRequestId(long cutRequestId){
		return opReturnRefundService.findCutRefundByRequestId(cutRequestId);
	}
	
	public Boolean updateOpReturnRefundReason(OpReturnRefund opReturnRefund){
		// This uses the refund service's general update. The method itself does not restrict the
		// write to the reason field; that is decided by the delegate.
		return opReturnRefundService.update(opReturnRefund);
	}
	
	public List<OpDoublePointInstall> findOpDoublePointInstallList(OpDoublePointInstall cond){
		return opDoublePointInstallService.findByCond(cond);
	}
	
	public boolean createOpDoublePointInstall(OpDoublePointInstall install){
		return opDoublePointInstallService.create(install);
	}
	
	public Pagination<OpBeastEbayOutApplyVO> findEbayOutReginApplyByCond(EbayOutRegionApplyCond cond){
		return opBeastEbayOutApplyService.findEbayOutReginApplyByCond(cond);
	}
	
	/**
	 * 获取可销售库存
	 * 
	 * @param phyCode
	 * @param skuCodes
	 * @return
	 */
	public List<PhyWhStockVO> fetchEBayPhyWhSkuStock(String phyCode, List<String> skuCodes) {
		// Both arguments are checked before the condition is built, so a null warehouse code or
		// SKU list fails here, before any stock query.
		Validation.paramNotNull(phyCode, "物理仓code不能为空!");
		Validation.paramNotNull(skuCodes, "skuCode不能为空!");
		
		PhyWhStockCond cond = new PhyWhStockCond();
		cond.setPhysicalWarehouseCode(phyCode);
		if(CollectionUtils.isNotEmpty(skuCodes)) {
			// An empty list sets neither SKU field, so the query is then limited by warehouse and
			// status only. This applies only if the empty list gets past the checks above.
			if(skuCodes.size() > 1) {
				// With two or more codes the list field is used, for example ["A","B"] becomes
				// skuCodes. With exactly one, the single field is used instead, for example ["A"]
				// becomes skuCode "A".
				cond.setSkuCodes(skuCodes);
			} else {
				cond.setSkuCode(skuCodes.get(0));
			}
		}
		// Only stock in the non-defective commodity status is returned. Without this line the
		// result would include every status.
		cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
		return sWhWmsSkuStockService.findPhyWhStockByCond(cond);
	}
	
	public OpBeastEbayOutApplyVO findEbayOutRegionApplyById(Long id){
		return opBeastEbayOutApplyService.findEbayOutRegionApplyById(id);
	}
	
	public String addOrEditEbayOutRegionApply(OpBeastEbayOutApply outApply,List<OpBeastEbayOutApplyLine> lines){
		return opBeastEbayOutApplyService.addOrEditEbayOutRegionApply(outApply, lines);
	}
	
	public Boolean editOutApply(OpBeastEbayOutApply outApply){
		return opBeastEbayOutApplyService.editOutApply(outApply);
	}
	
	public Boolean checkAndUpdateEbayOutApplyWhenFinishCommand(String referenceCode){
		return opBeastEbayOutApplyService.checkAndUpdateEbayOutApplyWhenFinishCommand(referenceCode);
	}
	
	public Boolean updateEbayOutApplyWhenFinishCommand(String referenceCode){
		return opBeastEbayOutApplyService.updateEbayOutApplyWhenFinishCommand(referenceCode);
	}
	
	/**
	 * 出区申请单退回
	 * 
	 * @param applyId
	 * @param operatorId
	 * @param operatorName
	 * @return
	 */
	public Boolean cancleApplyById(Long applyId, Long operatorId, String operatorName) {
		return opBeastEbayOutApplyService.cancleApplyById(applyId, operatorId, operatorName);
	}

	public OpEbayPurchaseMsg ebayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		return opEbayPurchaseMsgService.ebayPurchaseMsgSave(opEbayPurchaseMsg);
	}

	public Boolean prossEbayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		return opEbayPurchaseMsgService.prossEbayPurchaseMsgSave(opEbayPurchaseMsg);
	}
	
	public void ebayPurchaseMsgDeal() throws Exception{
		opEbayPurchaseMsgService.ebayPurchaseMsgDeal();
	}
	
	public void ebayReturnPurchaseMsgDeal() throws Exception{
		opEbayPurchaseMsgService.ebayReturnPurchaseMsgDeal();
	}
	
	/**
	 * Runs the stock synchronisation in the delegate with no arguments. Any failure propagates as
	 * an exception.
	 */
	public void saveOrUpdateOpGjStock() throws Exception {
		opGjStockService.saveOrUpdateOpGjStock();
	}

	/**
	 * 天猫超市补发单除了生成补发单外，还有生成e码头订货单命令的功能.
	 * @throws Exception
	 */
	public void supplementOrder() throws Exception {
		// Besides the reissue orders, this also creates the e-port order command, as described
		// above.
		opEbaySupplementOrderService.supplementOrder();
	}
	
	/**
	 * 手动生成补发单和e码头命令，天猫超市的功能.
	 * @param packageCode
	 * @throws Exception
	 */
	public EBondedRetult supplementOrderByPackageCode(String packageCode) throws Exception {
		return opEbaySupplementOrderService.supplementOrderByPackageCode(packageCode);
	}
	/**
	 * 批量获取包裹的配送单号
	 * @param packageIds
	 * @return map
	 */
	public Map<Long,OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIds(List<Long> packageIds) {
		// The map comes straight from the delegate, keyed by package id.
		return opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageIds(packageIds);
	}
	/**
	 * 根据地区获取谦海接口中区域代码
	 * @param districtIds
	 * @return
	 */
	public Map<Long,CommQianHaiDistrictVO> findQianHaiCommAreaCodeByPackageDistrictIds(List<Long> districtIds) {
		// The map comes straight from the delegate, keyed by district id.
		return opSalesOrderInnerService.findQianHaiCommAreaCodeByPackageDistrictIds(districtIds);
	}
	
	/**
	 * 微生手动补发e码头，海淘功能。
	 * @throws Exception
	 */
	public void supplementOrderWeiSheng() throws Exception {
		// Delegates to the separate supplement service for this channel, not to the one used by
		// supplementOrder.
		opWeiShengSupplementOrderService.supplementOrder();
	}
	
	/**
	 * 微生手动补发e码头，海淘功能。
	 * @param packageCode
	 * @throws Exception
	 */
	public EBondedRetult supplementOrderWeiShengByPackageCode(String packageCode) throws Exception {
		// Same as supplementOrderWeiSheng, but limited to one package code. The result reports the
		// e-port outcome for that package.
		return opWeiShengSupplementOrderService.supplementOrderByPackageCode(packageCode);
	}
	
	/**
	 * e码头重新推送。
	 * 已经废弃掉了.
	 * @param packageCode
	 * @throws Exception
	 */
	@Deprecated
	public List<PostResultVO> pushEBondenByPackageCode(String packageCode) throws Exception {
		// Starts as an empty list so that a failed push returns an empty list rather than null.
		List<PostResultVO> packagePostResult = new ArrayList<PostResultVO>();
		try {
			// This call replaces the list with whatever the delegate returns.
			packagePostResult = opEbaySupplementOrderService.pushEBondenByPackageCode(packageCode);
			LOGGER.info("e码头订单重推完毕!");
		} catch (Exception e) {
			LOGGER.error("e码头订单:" + packageCode + "重推失败:", e);
		}
		return packagePostResult;
	}
	
	public boolean updatePackageRecStateusByPackageId(Integer id, Integer recStateus) {
		// The mapper takes the status first and the id second. Both are Integer, so swapping them
		// would still compile but would update the wrong row. The method returns true when at
		// least one row changed.
		return opEBondenPackageMapper.updateByPackageId(recStateus, id) > 0;
	}
	
	/**
	 * The package id here is an Integer, while other package lookups in this class take a Long.
	 */
	public OpEBondenPackage findEBondenPackageByPackageId(Integer packageId) {
		return opEBondenPackageMapper.selectByPackageId(packageId);
	}
	
	
	public Long createOpSoPackageCard(OpSoPackageCard card){
		return opSoPackageService.createOpSoPackageCard(card);
	}
	
	public List<OpSoPackageCard> findSoPackageCardByExample(OpSoPackageCardExample example){
		return opSoPackageService.findSoPackageCard(example);
	}
	
	/**
	 * 根据包裹商品ids批量退款金额和退款数量.
	 * @param pkgSkuIdList
	 * @return
	 */
	public List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(List<Long> pkgSkuIdList) {
		return opReturnRequestService.countSkuTotalByPkgSkuIdList(pkgSkuIdList);
	}
	/**
	 * 根据限品临期取消,ids批量获取同一sku的退款金额之和.
	 * @param soIdList
	 * @return
	 */
	public List<OpReturnRequest> countCutTotalBySoIdList(List<Long> soIdList) {
		return opReturnRequestService.countCutTotalBySoIdList(soIdList);
	}
	/**
	 * 根据条件查询包裹配送信息.
	 * @param cond
	 * @return
	 */
	public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByCond(OpSoPackageDeliveryInfoCond cond) {
		return opSoPackageDeliveryInfoService.findOpSoPackageDeliveryInfoListByDevliveryCode(cond);
	}
	
	public PageQueryResp<OpGjStockVO> queryOpGjStockByCondVO(OpGjStockCondVO condVO){
		return opGjStockService.queryOpGjStockByCondVO(condVO);
	}

	/**
	 * The response object comes straight from the delegate, so success and failure are reported
	 * only through ServiceResp.
	 */
	public ServiceResp<Object> batchGjStock() throws Exception{
		return opGjStockService.batchGjStock();
	}
	
	public ServiceResp<Object> batchShStock() throws Exception {
		return opGjStockService.batchShStock();
	}
	
	public ServiceResp<Object> batchBjStock() throws Exception {
		return opGjStockService.batchBjStock();
	}
	
	public ServiceResp<Object> synGjStock(String barCode) throws Exception {
		return opGjStockService.synGjStock(barCode);
	}
	
	public ServiceResp<Object> synBjStock(String skuCode) throws Exception {
		return opGjStockService.synBjStock(skuCode);
	}
	
	public ServiceResp<Object> synShStock(String skuCode) throws Exception {
		return opGjStockService.synShStock(skuCode);
	}
	/**
	 * 根据销售单id获取销售单
	 * @param id
	 * @return
	 */
	public OpSales findSaleById(Long id){
		return opSalesService.findSaleById(id);
	}
	
	/**
	 * 新增或修改税务秒速
	 * 
	 * @param vo
	 * @return
	 */
	public Boolean createOrUpdateTaxCoding(OpFinanceTaxCodingVO vo) {
		return opFinanceTaxCodingService.createOrUpdateTaxCoding(vo);
	}
	/**
	 * 批量插入税务秒速
	 * 
	 * @param voList
	 * @return
	 */
	public Boolean batchAddTaxCoding(List<OpFinanceTaxCodingVO> voList){
		return opFinanceTaxCodingService.batchAddTaxCoding(voList);
	}
	
	/**
	 * 查询税务秒速
	 * 
	 * @param cond
	 * @return pagination
	 */
	public Pagination<OpFinanceTaxCodingVO> findOpFinanceTaxCodingByCondPage(OpFinanceTaxCodingCond cond) {
		return opFinanceTaxCodingService.findOpFinanceTaxCodingByCondPage(cond);
	}
	
	/**
	 * 新增或修改sku 对应的税收分类编码
	 * 
	 * @param vo
	 * @return
	 */
	public Boolean createOrUpdateSkuTaxCoding(OpFinanceTaxCodingVO vo){
		return opFinanceTaxCodingService.createOrUpdateSkuTaxCoding(vo);
	}
	
	
	/**
	 * 批量插入 sku 与 税收分类编码的关系
	 * 
	 * @param voList
	 * @return
	 */
	public Boolean batchAddSkuTaxCoding(List<OpFinanceTaxCodingVO> voList){
		return opFinanceTaxCodingService.batchAddSkuTaxCoding(voList);
	}
	/**
	 * 删除税务秒速
	 * @param taxCodingId
	 * @return
	 */
	public Boolean deleteTaxCoding(Integer taxCodingId){
		return opFinanceTaxCodingService.deleteTaxCoding(taxCodingId);
	}
	
	/**
	 * 通过回执guid查询包裹code
	 * @param guid 回执guid
	 * @return
	 */
	public String getPackageCodeByGuid(String guid) {
		String code = opSoPackageEportCustomsRcdService.getPackageCodeByGuid(guid);
		// When the delegate finds no code, null is passed through unchanged; otherwise its value
		// is returned as is.
		if (code == null) {
			return null;
		}
		return code;
	}
	public List<OpSoPackageReceiptVO> selectOpSoPackageReceiptByExample(Long packageId){
		OpSoPackageReceiptExample opSoPackageReceiptExample = new OpSoPackageReceiptExample();
		// The only criterion is the package id, so every receipt row for that package is selected
		// in the mapper's default order.
		opSoPackageReceiptExample.createCriteria().andPackageIdEqualTo(packageId);
		List<OpSoPackageReceipt> opSoPackageReceiptList = opSoPackageReceiptMapper.selectByExample(opSoPackageReceiptExample);
		// Each receipt row is converted one-to-one into a view object, and the list keeps the
		// query order.
		List<OpSoPackageReceiptVO> list = beanConverter.converterListFrom(opSoPackageReceiptList, OpSoPackageReceiptVO.class);
		return list;
	}
	
}
