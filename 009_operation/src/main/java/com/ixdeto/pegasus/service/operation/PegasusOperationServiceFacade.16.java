package com.ixdeto.pegasus.service.operation;
import com.github.pagehelper.PageInfo;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFlorist;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.service.MktReceiveOrderService;
import com.ixdeto.pegasus.service.operation.service.OpChannelAchievementService;
import com.ixdeto.pegasus.service.operation.service.OpDesignerManageService;
import com.ixdeto.pegasus.service.operation.service.OpDiscountOrderService;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceDepartmentConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFloristService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSpecialSkuService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.TmallLiveDeliveryRuleService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.service.TmallSplitShipmentService;
import com.ixdeto.pegasus.service.operation.vo.HrmDepartmentVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderAddDraftVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;
import com.ixdeto.pegasus.service.operation.vo.TmallLiveDeliveryRuleVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlInboundOrderVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCancelVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCrowdVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleOrderVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;
import com.ixdeto.wms.vo.WhCountVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Thin facade over the operation-domain services. Every public method forwards its arguments
 * unchanged to one injected service and returns that result as is. Nothing here validates input,
 * opens a transaction or catches exceptions, so checked exceptions from the services reach the
 * caller unchanged.
 */
public class PegasusOperationServiceFacade {

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpReturnRequestService opReturnRequestService;

	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;

	@Autowired
	private OpSoThirdpartOrderService opSoThirdpartOrderService;

	@Autowired
	private TmallOrderService tmallOrderService;


	@Autowired
	private OpSoPackageService opSoPackageService;

	@Autowired
	private MktReceiveOrderService mktReceiveOrderService;

	@Autowired
	private TmallLiveDeliveryRuleService tmallLiveDeliveryRuleService;

	@Autowired
	private OpReturnUnusualService opReturnUnusualService;

	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;

	@Autowired
	private MktGroupCustomerContractService mktGroupCustomerContractService;

	@Autowired
	private OpExpressConfigService opExpressConfigService;

	@Autowired
	private OpEbaySupplementOrderService opEbaySupplementOrderService;

	@Autowired
	private OpWeiShengSupplementOrderService opWeiShengSupplementOrderService;

	@Autowired
	private OpChannelAchievementService opChannelAchievementService;
	
	@Autowired
	private OpFloristService opFloristService;

	@Autowired
	private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;
	
	@Autowired
	private OpDesignerManageService opDesignerManageService;
	
	@Autowired
	private OpSpecialSkuService opSpecialSkuService;

	@Autowired
	private OpReturnSynchronizationService opReturnSynchronizationService;

	@Autowired
	private OpJdExpressService opJdExpressService;
	
	@Autowired
	private OpDiscountOrderService opDiscountOrderService;
	
	@Autowired
	private OpFinanceDepartmentConfigService opFinanceDepartmentConfigService;

	@Autowired
	private TmallSplitShipmentService tmallSplitShipmentService;

	/**
	 * Reports success as soon as at least one florist is counted as imported. A partial import,
	 * for example 3 rows of 5, still returns true, so callers can't tell it from a full import.
	 */
	public Boolean batchInsertFlorists(List<OpFlorist> opFlorists){
	    int successCnt = opFloristService.batchImportFlorists(opFlorists);
	    // Same result as successCnt > 0. A count of zero, or a negative count, gives false.
	    return successCnt>0?true:false;
    }

    public List<OpFlorist> findAllFlorists(String searchKey){
	    return opFloristService.findAllFlorists(searchKey);
    }

	public List<OpDesignerManage> findAllDesigners(String searchKey){
		return opDesignerManageService.findAllDesigners(searchKey);
	}

    public Integer insertPackageDeliveryInfo(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo){
        return opSoPackageDeliveryInfoService.insertDeliveryInfo(opSoPackageDeliveryInfo);
    }

	public List<String> findSoPackageSendWxToCustomer(){
	    return opSoPackageService.findSoPackageSendWxToCustomer();
    }

	/**
	 * Both parameters are ignored, and the method always returns an empty string.
	 */
	public String createHaiTaoPackageMessage(String pcakageCode,Integer pushType) throws Exception{
		return "";
	}
    
	/**
	 * 创建微商代发订单
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String createWsOrderMessage(OpHaiTaoCreateMessageVO vo) throws Exception{
		return opWeiShengSupplementOrderService.createWsOrderMessage(vo);
	}
	
	/**
	 * 海淘创建请求转发代理机构系统
	 * */
	public String buildPushAgencyParamForHaitao(OpHaiTaoCreateMessageVO pushInfoVO) throws Exception{
		return opHaiTaoOrderService.buildPushAgencyParamForHaitao(pushInfoVO);
	}

	/**
	 * eBay海淘 发送信息
	 * @param vo
	 * @return
	 */
	@Deprecated
	public String generateEBayAgentOrderMessage(OpHaiTaoCreateMessageVO vo){
		return opEbaySupplementOrderService.generateEBayAgentOrderMessage(vo);
	}

	/**
	 * 提交微商订单 调用外部地址
	 * @param params
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String submitWsOrderMessage(String params) throws Exception{
		return opWeiShengSupplementOrderService.submitWsOrderMessage(params);
	}
	
	/**
	 * 提交ebay订单 调用外部地址
	 * @param params
	 * @return
	 */
	public String submitEbayOrderMessage(String params){
		return opEbaySupplementOrderService.submitEbayOrderMessage(params);
	}
	/**
	 * 查询设计师列表
	 * @param vo
	 */
	public PageQueryResp<OpDesignerManage> queryDesignerManage(OpDesignerCondVO vo){
		return opDesignerManageService.queryDesignerManage(vo);
	}
	/**
	 * 根据Id查询设计师详情
	 * @param id
	 */
	public OpDesignerManage queryDesignerManageById(Long id){
		return opDesignerManageService.queryDesignerManageById(id);
	}
	/**
	 * 新增设计师
	 * @param opDesignerManage
	 */
	public ServiceResp<Boolean> createDesigner(OpDesignerManage opDesignerManage){
		return opDesignerManageService.createDesigner(opDesignerManage);
	}
	/**
	 * 修改设计师
	 * @param opDesignerManage
	 */
	public ServiceResp<Boolean> updateDesigner(OpDesignerManage opDesignerManage){
		return opDesignerManageService.updateDesigner(opDesignerManage);
	}
	/**
	 * 删除/启用 设计师
	 * @param id
	 */
	public ServiceResp<Boolean> processStatus(Long id, Integer status) {
		return opDesignerManageService.processStatus(id, status);
	}

	/**
	 * 获取统计订单买家列表
	 * @param salesOrderIds
	 * @return
	 */
	public Map<Long,String> mapBuyerNick(List<Long> salesOrderIds){
		return opSoThirdpartyOrderInfoService.mapBuyerNick(salesOrderIds);
	}

	
	/**
	 * Takes no key or filter, so what is removed is decided entirely by the service.
	 */
	public boolean deleteSpecialSku() {
		return opSpecialSkuService.deleteSpecialSku();
	}

	/**
	 * Imports one record per call. Batching and ordering against deleteSpecialSku are left to the
	 * caller.
	 */
	public boolean importSpecialSku(OpSpecialSku opSpecialSku) {
		return opSpecialSkuService.importSpecialSku(opSpecialSku);
	}

	public List<OpSpecialSku> exportSpecialSku() {
		return opSpecialSkuService.exportSpecialSku();
	}

	public OpSpecialSku findSpecialSkuByCode(String skuCode) {
		return opSpecialSkuService.findSpecialSkuByCode(skuCode);
	}

	public boolean insertOrUpdateExpressConfig(OpExpressConfigVO configVO)throws Exception{
		return opExpressConfigService.insertOrUpdateExpressConfig(configVO);
	}
	/**
	 * 打印快递商配置信息 /更新 OpExpressConfigVO 设置默认值
	 * @param vo
	 */
	public void logExpressConfigVO(OpExpressConfigVO vo){
		opExpressConfigService.logExpressConfigVO(vo);
	}
	/**
	 * 插入 快递商与物流商关系表
	 * @param opExpressCommonVO
	 */
	public void renewExpressConfigAndBusinessRelation(OpExpressCommonVO opExpressCommonVO)throws Exception{
		opExpressConfigService.renewExpressConfigAndBusinessRelation(opExpressCommonVO);
	}
	/**
	 * 根据查询条件 列出与之关联的关系表记录信息
	 * @param cond
	 */
	public List<OpExpressBusinessRelation> listOpExpressBusinessRelationByCond(
			OpExpressBusinessRelationCond cond){
		return opExpressConfigService.listOpExpressBusinessRelationByCond(cond);
	}
	/**
	 * 根据查询条件 构建 OpExpressConfigVO
	 * @param cond
	 * @return
	 */
	public OpExpressConfigVO buildOpExpressConfigCond(OpExpressCommonVO cond){
		return opExpressConfigService.buildOpExpressConfigCond(cond);
	}
	/**
	 * channelCodeSet is a List despite its name, so duplicates and order are passed on as given.
	 */
	public List<TmallDouble11PresaleRuleDetailVO> getDouble11SkuPresaleRuleDetail(String skuCode,List<String> channelCodeSet){
		return opSoThirdpartOrderService.getDouble11SkuPresaleRuleDetail(skuCode,channelCodeSet);
	}

	/**
	 * Returns the service's int result unchanged. The facade adds no meaning to zero or to any
	 * other value.
	 */
	public int saveDouble11SkuPresaleOrder(TmallDouble11PresaleOrderVO presaleOrderVO){
		return opSoThirdpartOrderService.saveDouble11SkuPresaleOrder(presaleOrderVO);
	}

	public TmallDouble11PresaleOrderVO getDouble11SkuPresaleOrder(String sdNo){
		return opSoThirdpartOrderService.getDouble11SkuPresaleOrder(sdNo);
	}

	/**
	 * Keyed by sdNo alone. Its int result comes straight from the service.
	 */
	public int deleteDouble11SkuPresaleOrder(String sdNo){
		return opSoThirdpartOrderService.deleteDouble11SkuPresaleOrder(sdNo);
	}

	public PPaymentChannelEnum getPayChannelEmum(Integer type){
		return opSalesOrderInnerService.getPayChannelEmum(type);
	}
	/**
	 * 据渠道Id查询所关联的仓库编码
	 * @param channelId
	 * @return
	 */
	public List<String> findWarehoseByChannelId(Long channelId){
		return opChannelAchievementService.findWarehoseByChannelId(channelId);
	}

	public List<OpSales> findChannelSalesByChannelCode(String channelCode){
		return opChannelAchievementService.findChannelSalesByChannelCode(channelCode);
	}

	/**
	 * point is passed as a BigDecimal with no rounding or scale change here.
	 */
	public void substractPointByPackageCode(String loginName,String packageCode,BigDecimal point){
		opReturnRequestService.substractPointByPackageCode(loginName,packageCode,point);
	}
	
	/**
	 * The single-argument lookup takes a name. It shares its service method name with the
	 * order-code overload below.
	 */
	public List<OpReturnSynchronization> findUnusualRefundMsg(String name){
		return opReturnSynchronizationService.findUnusualRefundMsg(name);
	}
	
	/**
	 * The facade name differs from the service method it calls. This forwards to the
	 * findUnusualRefundMsg(Long, int) overload, not the name-based one above.
	 */
	public List<OpReturnSynchronization> findUnusualRefundMsgByOrderCodeAndType(Long thirdpartyOrderCode,int returnNotifyStatus){
		// returnNotifyStatus is a primitive int, so a null status can't be passed through here,
		// while thirdpartyOrderCode may still be null.
		return opReturnSynchronizationService.findUnusualRefundMsg(thirdpartyOrderCode,returnNotifyStatus);
	}
	
	public void reHandleReturnMessage(OpReturnSynchronization opReturnSyn){
		tmallOrderService.reHandleReturnMessage(opReturnSyn);
	}

    public int countEcpRepeatOrder() {
        return opSoThirdpartyOrderInfoService.countEcpRepeatOrder();
    }

	/**
	 *京东物流-下单
	 * @param waybillCrowdVO
	 * @return
	 */
	public Boolean createJdwlDeliveryOrder(JdwlWaybillCrowdVO waybillCrowdVO) throws Exception {
		return opJdExpressService.createJdwlDeliveryOrder(waybillCrowdVO);
	}

	/**
	 * 京东物流-取消订单
	 * @param cancelVO
	 * @return
	 */
	public Boolean cancelJdwlDeliveryOrder(JdwlWaybillCancelVO cancelVO) throws Exception {
		return opJdExpressService.cancelJdwlDeliveryOrder(cancelVO);
	}

	/**
	 *  方舟物流-取消订单
	 * @param expressNo 订单EX码
	 * @return
	 */
	public boolean cancelFtsDeliveryOrder(String expressNo) throws Exception{
		return opJdExpressService.cancelFtsDeliveryOrder(expressNo);
	}


	/**
	 * 京东物流-确认接货
	 * @param inboundOrderVO
	 * @return
	 */
	public Boolean vendorConfirmReceipt(JdwlInboundOrderVO inboundOrderVO) throws Exception {
		return opJdExpressService.vendorConfirmReceipt(inboundOrderVO);
	}

	/**
	 * 京东物流-处理推送的路由信息
	 * @return
	 */
	public String autoProcessJdwlPushTraceMessage(){
		return opJdExpressService.autoProcessJdwlPushTraceMessage();
	}

	/**
	 ***************************************************京东即日达、城配需求开始***************************************************
	 ***************************************************京东即日达、城配需求开始***************************************************
	 ***************************************************京东即日达、城配需求开始***************************************************
	 */

	/**
	 * 根据向对方查询财务对账信息需要的条件 获得 OpStatementOfAccountVO(s)
	 * @param cond
	 * @return
	 */
	public List<OpStatementOfAccountVO> listOpStatementOfAccountVOByCond(OpStatementOfAccountCond cond){
		return opJdExpressService.listOpStatementOfAccountVOByCond(cond);
	}
    /**
     * 批量更新 OpStatementOfAccount(s)
     * @param opStatementOfAccountVOs
     */
    public void batchUpdateOpStatementOfAccount(List<OpStatementOfAccountVO> opStatementOfAccountVOs){
    	opJdExpressService.batchUpdateOpStatementOfAccount(opStatementOfAccountVOs);
    }
    
    /**
     * 根据推送过来的消息列表构建运单列表
     * @param expressNos
     * @return
     */
    public List<OpJDExpressMessage> listOpJDExpressMessageByExpressNos(List<String> expressNos){
    	return opJdExpressService.listOpJDExpressMessageByExpressNos(expressNos);
    }

	/**
	 * 批量更新订单标志位
	 * @param soIds
	 * @param approvalDocument
	 * @return
	 */
	public Boolean updateApprovalDocument(List<Long> soIds, Integer approvalDocument) {
		// The same approvalDocument value is applied to every id in soIds.
		return opDiscountOrderService.updateApprovalDocument(soIds, approvalDocument);
	}

	/**
	 * 保存或修改天猫直播规则
	 *
	 * @param ruleVO
	 * @return
	 */
	public int saveOrUpdateTmallLiveDeliveryRule(TmallLiveDeliveryRuleVO ruleVO) {
		// Save and update share one entry point; the service decides which applies. Its int result
		// is returned unchanged.
		return tmallLiveDeliveryRuleService.saveOrUpdate(ruleVO);
	}

	/**
	 * 分页查询天猫直播规则列表
	 *
	 * @param cond
	 * @return
	 */
	public PageInfo<TmallLiveDeliveryRuleVO> pageListTmallLiveDeliveryRule(TmallLiveDeliveryRuleCond cond) {
		// Paging here uses PageHelper's PageInfo, while the split-shipment and city-delivery lists
		// return the project's Pagination type.
		return tmallLiveDeliveryRuleService.pageList(cond);
	}

	/**
	 * 获取天猫直播规则详情
	 *
	 * @param id
	 * @return
	 */
	public TmallLiveDeliveryRuleVO getTmallLiveDeliveryRuleDetail(Integer id) {
		return tmallLiveDeliveryRuleService.getDetail(id);
	}

	/**
	 * 根据商品ID和渠道CODE 查询天猫直播规则
	 *
	 * @param numIidList 天猫商品IDLIST
	 * @param channelCode 渠道CODE
	 * @return
	 */
	public List<TmallLiveDeliveryRuleVO> getTmallLiveDeliveryRule(List<Long> numIidList, String channelCode) {
		return tmallLiveDeliveryRuleService.getTmallLiveDeliveryRule(numIidList, channelCode);
	}
	
	/**
	 * 即日达、城配查询列表条件分页
	 * @param cond
	 * @return
	 */
	public Pagination<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCondPage(
			OpJdExpressDeliveryCond cond){
		return opJdExpressService.findOpJdExpressCityDeliveryByCondPage(cond);
	}
	/**
	 * 对账列表条件查询
	 * @param cond
	 * @return
	 */
	public Pagination<OpStatementOfAccountVO> findOpStatementOfAccountByCondPage(
			OpStatementOfAccountCond cond){
		return opJdExpressService.findOpStatementOfAccountByCondPage(cond);
	}
	
	/**
	 * 不同状态的即日达、城配数量
	 * @param cond
	 * @return
	 */
	public List<Map<String,Integer>> countExpressStatusByCond(OpJdExpressDeliveryCond cond){
		// Each list element is a String-to-Integer map as built by the service. No merging or
		// sorting happens here.
		return opJdExpressService.countExpressStatusByCond(cond);
	}
	
	
	
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCond(OpJdExpressDeliveryCond cond) {
		return opJdExpressService.findOpJdExpressCityDeliveryByCond(cond);
	}
	
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryByExpressInfo(String expressNo, Integer expressType) {
		return opJdExpressService.findOpJdExpressCityDeliveryByExpressInfo(expressNo, expressType);
	}
	
	/**
	 * 根据ID查询即日达、城配信息
	 * @param id
	 * @return
	 */
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id){
		return opJdExpressService.findOpJdExpressCityDeliveryById(id);
	}
	
	/**
	 * The two flags go straight to the service overload. The one-argument variant above calls a
	 * different service overload and doesn't pass any flags.
	 */
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id,boolean hasReferCodes,boolean needlastTrackMsgs){
		return opJdExpressService.findOpJdExpressCityDeliveryById(id, hasReferCodes, needlastTrackMsgs);
	}
	
	/**
	 * 根据refercode查看详情
	 * @param refCodes
	 * @return
	 */
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByRefCodes(List<String> refCodes){
		return opJdExpressService.findOpJdExpressCityDeliveryByRefCodes(refCodes);
	}
	
	/**
	 * 验证是否能下单，需要的相关信息以及外部返回的计算价格
	 * @param refCodes
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object>  checkAndComputeByRefCodes(List<String> refCodes,boolean needCheck) throws Exception{
		// needCheck is forwarded unchanged. The result is an untyped String-to-Object map, so
		// callers must know the keys and cast the values themselves.
		return opJdExpressService.checkAndComputeByRefCodes(refCodes,needCheck);
		
	}
	
	/**
	 * 创建即日达、城配订单
	 * @param opJdExpressVO
	 * @return 下单成功返回运单号，下单失败返回失败信息
	 * @throws Exception 
	 */
	public String createCityDeliveryOrder(OpJdExpressCityDeliveryVO opJdExpressVO) throws Exception{
		// Both outcomes come back as a plain String, so the type alone doesn't tell a waybill
		// number from a failure message.
		return opJdExpressService.createCityDeliveryOrder(opJdExpressVO);
	}
	/**
	 * 编辑即日达、城配账单
	 * @param vo
	 * @return
	 * @throws Exception 
	 */
	public boolean addOrUpdateStatementOfAccount(OpStatementOfAccountVO vo) throws Exception{
		return opJdExpressService.addOrUpdateStatementOfAccount(vo);
	}

	/**
	 * 根据包裹构建下单参数
	 * @param opSoPackageVO
	 * @return
	 */
	public JdLdopWaybillReceiveRequest bulidJdkdRequestParamByPackage(OpSoPackageVO opSoPackageVO){
		return opJdExpressService.bulidJdkdRequestParamByPackage(opSoPackageVO);
	}

	/**
	 * 方舟物流-计算费用
	 * @param opJdExpressVO
	 * @return
	 * @throws Exception
	 */
	public FtsOrderCalculateResponseVO callFtsOrderCalculate(OpJdExpressCityDeliveryVO opJdExpressVO)throws Exception{
		return opJdExpressService.callFtsOrderCalculate(opJdExpressVO);
	}

	/**
	 * 方舟物流-加钱
	 * @param expressNo
	 * @param amount
	 * @return
	 * @throws Exception
	 */
	public FtsBaseResponseVO ftsAddition(String expressNo,Integer amount)throws Exception{
		// amount is forwarded as an Integer with no conversion, so its unit and sign are whatever
		// the service expects.
		return opJdExpressService.ftsAddition(expressNo,amount);
	}

	/**
	 *
	 ***************************************************京东即日达、城配需求结束***************************************************
	 ***************************************************京东即日达、城配需求结束***************************************************
	 ***************************************************京东即日达、城配需求结束***************************************************
	 */

	/**
	 * 企业下单工作量统计接口
	 * @param cond
	 * @return
	 */
    public List<WhCountVO> countSalesOrderByStatus(OpSalesOrderCond cond){

    	return mktReceiveOrderService.countSalesOrderByStatus(cond);
    }
    
    /**
     * Forwards to findAllReciveDepartment. The service method name differs from this facade name.
     */
    public List<OpFinanceDepartmentConfig> findAllFinanceDepartment(String name){
    	return opFinanceDepartmentConfigService.findAllReciveDepartment(name);
    }

	/**
	 * Its int result is the service's return value, passed through unchanged.
	 */
	public int jobSynchronizeChannelToDepartment() {
		return opFinanceDepartmentConfigService.jobSynchronizeChannelToDepartment();
	}
	
	public void jobProcessTmallUnusual() {
		opReturnUnusualService.jobProcessTmallUnusual();
	}
	
	public List<OpSoPackage> findSoPackageBySoIdList(List<Long> soids) {
		return opSalesOrderInnerService.findSoPackageBySoIdList(soids);
	}

	public List<OpSoPackageSkuInner> listOpSoPackageSkuInnerByPackageSkuIds(List<Long> soPackageSkuIds){
		return opSalesOrderInnerService.listOpSoPackageSkuInnerByPackageSkuIds(soPackageSkuIds);
	}

	/**
	 * Returns Pagination, not PageInfo, unlike the live delivery rule list.
	 */
	public Pagination<TmallSplitShipmentRuleVO> pageListTmallSplitShipmentRule(TmallSplitShipmentCond cond) {
		return tmallSplitShipmentService.pageList(cond);
	}

	/**
	 * One entry point for both save and update, like the live delivery rule above. The int result
	 * is the service's.
	 */
	public int saveOrUpdateTmallSplitShipmentRule(TmallSplitShipmentRuleVO ruleVO){
		return tmallSplitShipmentService.saveOrUpdate(ruleVO);
	}

	public TmallSplitShipmentRuleVO getTmallSplitShipmentRuleDetail(Integer id) {
		return tmallSplitShipmentService.getDetail(id);
	}

	public HrmDepartmentVO findOADepartmentName(Long loginId){
		return mktReceiveOrderService.findOADepartmentName(loginId);
	}

	/**
	 * 保存团采订单草稿
	 * @param groupOrderVO
	 * @return
	 */
	public Boolean saveGroupOrderAddDraft(MktGroupOrderVO groupOrderVO) {
		return mktGroupCustomerContractService.saveGroupOrderAddDraft(groupOrderVO);
	}

	/**
	 * 查找团采订单草稿
	 * @param contractCode
	 * @param loginId
	 * @return
	 */
	public MktGroupOrderAddDraftVO getGroupOrderAddDraftByContractCode(String contractCode, Long loginId) {
		return mktGroupCustomerContractService.getGroupOrderAddDraftByContractCode(contractCode, loginId);
	}

	/**
	 * Each constant pairs a numeric index with a display name. Only indices 2 and 3 are defined,
	 * so no constant here covers any other index.
	 */
	private enum MemberLevelEnum{
		TIGER(2, "老虎"),
		ELEPHANT(3, "大象"),
		;

		/**
		 * Fields are set once in the constructor and have no setters, so each constant's index and
		 * name stay fixed.
		 */
		MemberLevelEnum(int index, String name) {
			this.index = index;
			this.name = name;
		}

		private int index;

		private String name;

		public int getIndex() {
			return index;
		}

		public String getName() {
			return name;
		}
	}

}
