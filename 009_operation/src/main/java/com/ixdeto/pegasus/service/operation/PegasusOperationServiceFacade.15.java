package com.ixdeto.pegasus.service.operation;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.converter.GenericBeanConverter;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceReportCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageTrackInfoCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaitaoCustomsDeclarationTraceCond;
import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessage;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatus;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatusExample;
import com.ixdeto.pegasus.service.operation.service.OpChannelAchievementService;
import com.ixdeto.pegasus.service.operation.service.OpChannelLevelService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceReportService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpIdCardService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoExpressSubscribeRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpStoreAnnouncementService;
import com.ixdeto.pegasus.service.operation.vo.IdCardVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeLastResult;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoPackageTrackVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoExpressSubscribeRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageReceiptVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpStoreAnnouncementVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsOrderInfoResponseVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsReceiveMessageVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdExpressTracePushResultVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Facade over the operation services. Nearly every method hands its arguments unchanged to one
 * injected service or mapper and returns that result, so the rules on input and output live there.
 * Only a few methods build a query or convert a bean here.
 */
public class PegasusOperationServiceFacade {

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	
	@Autowired
	private OpSoPackageService opSoPackageService;
	
	@Autowired
	private OpSalesOrderService opSalesOrderService;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;
	
	@Autowired
	private OpBcWmsMessageMapper opBcWmsMessageMapper;
	
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private OpSoExpressSubscribeRcdService opSoExpressSubscribeRcdService;
	
	@Autowired
	private OpExpressConfigService opExpressConfigService;
	
	@Autowired
	private OpStoreAnnouncementService opStoreAnnouncementService;
	
	@Autowired
	private OpChannelLevelService opChannelLevelService;
	
	@Autowired
	private OpChannelAchievementService opChannelAchievementService;

	@Autowired
	private OpFinanceReportService opFinanceReportService;
	
	@Autowired
	private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;
	
	@Autowired
	private OpIdCardService opIdCardService;

	@Autowired
	private OpSoInvoiceInfoService opSoInvoiceInfoService;

	@Autowired
	private OpJdExpressService opJdExpressService;
	
	/**
	 * Created once per facade instance rather than injected. It turns incoming VOs into model
	 * beans before they reach the service layer.
	 */
	protected GenericBeanConverter beanConverter = new GenericBeanConverter();
	
	public int updateOpSoPackageReceiptByPrimaryKey(OpSoPackageReceiptVO record) {
		// The service takes the model type, so the VO is converted first. The int count from the
		// service is returned unchanged.
		OpSoPackageReceipt opSoPackageReceipt = beanConverter.converterFrom(record, OpSoPackageReceipt.class);
		return opSalesOrderService.updateOpSoPackageReceiptByPrimaryKey(opSoPackageReceipt);
	}
	
	/**
	 * Writes an OpSoPackage row by primary key through the package mapper, not through the receipt
	 * service. Because the update is selective, fields left null on the argument are not written.
	 */
	public int updateOpSoPackageReceiptByPrimaryKeySelective(OpSoPackage opSoPackage) {
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
	}

	public int insertOpSoPackageReceiptBySelective(OpSoPackageReceiptVO record) {
		// Same VO-to-model conversion as the update above. Because the insert is selective, null
		// fields are left out of the insert.
		OpSoPackageReceipt opSoPackageReceipt = beanConverter.converterFrom(record, OpSoPackageReceipt.class);
		return opSalesOrderService.insertOpSoPackageReceiptBySelective(opSoPackageReceipt);
	}
	
	/**
	 * Selects WMS messages whose unusual flag is 1 and whose operatStatus is 0; both conditions
	 * must hold. The WithBLOBs variant also loads the large-object columns. An empty list means
	 * nothing matched.
	 */
	public List<OpBcWmsMessage> selectOpBcWmsMessage() {
		OpBcWmsMessageExample example = new OpBcWmsMessageExample();
		example.createCriteria().andUnusualEqualTo(1).andOperatStatusEqualTo(0);
		return opBcWmsMessageMapper.selectByExampleWithBLOBs(example);
	}
	
	public boolean updateOpBcWmsMessage(OpBcWmsMessage opBcWmsMessage) {
		// Returns true only when the update changed at least one row. An unknown primary key
		// yields false, not an exception.
		return opBcWmsMessageMapper.updateByPrimaryKeySelective(opBcWmsMessage) > 0;
	}
	
	public Boolean updateSoRealCarriageAount(Integer soId, BigDecimal realCarriageAmount) {
		return opSalesOrderInnerService.updateSoRealCarriageAount(soId, realCarriageAmount);
	}
	
	public OpSalesOrderInner getSoExtendBySoId(Integer pcsSoId) {
		return opSalesOrderInnerService.getSoExtendBySoId(pcsSoId);
	}
	
	public Integer addOrEditChannelLevel(OpChannelLevel opChannelLevel) {
		return opChannelLevelService.addOrEditChannelLevel(opChannelLevel);
	}
	
	/**
	 * Overloaded with the findByCond that takes OpIdCardSearchCond further down, and the condition
	 * type picks the method. A bare null argument would not compile because the call is ambiguous.
	 */
	public Pagination<OpChannelLevelVO> findByCond(OpChannelLevelCond cond){
		return opChannelLevelService.findByCond(cond);
	}

	public OpChannelLevelVO findChannelLevelDeatailById(String channelCode){
		return opChannelLevelService.findById(channelCode);	
	}
	
	public Pagination<OpChannelAchievementVO> findChannelAchievementsByCond(OpChannelLevelCond cond){
		return opChannelAchievementService.findByCond(cond);	
	}
	
	public Integer batchImportAchievement(List<OpChannelAchievement> opChannelAchievements){
		return opChannelAchievementService.batchImportAchievement(opChannelAchievements);	
	}

	public Integer batchUpdate(List<OpChannelAchievement> opChannelAchievements){
		return opChannelAchievementService.batchUpdate(opChannelAchievements);	
	}

	public Integer checkIfExist(String channelCode,String date){
		return opChannelAchievementService.checkIfExist(channelCode, date);	
	}

	/**
	 * 查询海淘订单物流跟踪信息
	 * @param cond
	 * @return
	 */
	public Pagination<OpHaiTaoPackageTrackVO> findHaiTaoPackageTrackInfoByCond(OpHaiTaoPackageTrackInfoCond cond) {
		return opHaiTaoOrderService.findHaiTaoPackageTrackInfoByCond(cond);
	}

	/**
	 * 统计物流单各状态数量
	 * @param cond
	 * @return
	 */
	public Map<String, Integer> countAllStatusByCond(OpHaiTaoPackageTrackInfoCond cond) {
		return opHaiTaoOrderService.countAllStatusByCond(cond);
	}

	public Pagination<OpHaiTaoPackageTrackVO> queryHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.queryHaitaoOrderByCond(cond);
	}

	public List<OpHaiTaoPackageTrackVO> listHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.listHaitaoOrderByCond(cond);
	}

	public Map<String, Integer> countHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.countHaitaoOrderByCond(cond);
	}

	/**
	 * 查询最新推送的物流追踪消息
	 *
	 * @param packageId 物流单ID
	 */
	public List<OpHaiTaoPackageTrackVO> findPush3OrderLatestTrace(Long packageId) {
		return this.opHaiTaoOrderService.findPush3OrderLatestTrace(packageId);
	}

	/**
	 * 查询物流单对应的海关申报跟踪信息列表
	 *
	 * @param packageCode 物流单号
	 */
	public List<OpHaitaoCustomsDeclarationTrace> findOpHaitaoCustomsDeclarationTrace(String packageCode) {
		return this.opHaiTaoOrderService.findOpHaitaoCustomsDeclarationTrace(packageCode);
	}

	public boolean insertOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace trace) {
		return this.opHaiTaoOrderService.insertOpHaitaoCustomsDeclarationTrace(trace);
	}

	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTrace(String packageCode) {
		return opHaiTaoOrderService.listOpHaitaoCustomsDeclarationTrace(packageCode);
	}

	public boolean batchInsertOpHaitaoCustomsDeclarationTrace(List<OpHaitaoCustomsDeclarationTrace> traces) {
		return this.opHaiTaoOrderService.batchInsertOpHaitaoCustomsDeclarationTrace(traces);
	}

	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTraceByCond(OpHaitaoCustomsDeclarationTraceCond cond) {
		return this.opHaiTaoOrderService.listOpHaitaoCustomsDeclarationTraceByCond(cond);
	}

	
	public List<OpStoreAnnouncementVO> findStoreAnnouncementByCond(OpStoreAnnouncementCond cond) {
		return this.opStoreAnnouncementService.findByCond(cond);
	}

	public Pagination<OpStoreAnnouncementVO> findStoreAnnouncementByCondPage(OpStoreAnnouncementCond cond) {
		return this.opStoreAnnouncementService.findByCondPage(cond);
	}

	public OpStoreAnnouncementVO findStoreAnnouncementById(Long id) {
		return this.opStoreAnnouncementService.findById(id);
	}

	public Long saveStoreAnnouncement(OpStoreAnnouncementVO vo) {
		return this.opStoreAnnouncementService.save(vo);
	}

	public boolean deleteStoreAnnouncement(Long id) {
		return this.opStoreAnnouncementService.delete(id);
	}

	public boolean publishStoreAnnouncement(Long id, Long operatorId) {
		return this.opStoreAnnouncementService.publish(id, operatorId);
	}

	public boolean cancelStoreAnnouncement(Long id) {
		return this.opStoreAnnouncementService.cancel(id);
	}

	public boolean updatePackageByCond(OpSoPackage opSoPackage){
		return this.opSalesOrderService.updatePackageByCond(opSoPackage);
	}
	
	public boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode){
		return this.opMakeOrderService.makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode);
	}
	
	public Boolean cancelCourse(String soCode, Long operatorId, String operatorName) throws Exception {
		// Every call through this facade passes false as the fourth argument. Exceptions from the
		// service propagate to the caller.
		return opReturnRequestService.cancelCourse(soCode, operatorId, operatorName, false);
	}
	
	public void batchCancelCourse() throws Exception {
		opReturnRequestService.batchCancelCourse();
	}
	
	/**
	 * Reads only the first row matched by packageId; any other rows for the same package are
	 * ignored. The query sets no order, so which row comes first is not fixed. When no row
	 * matches, the result is an empty string, so callers cannot tell a missing row from an empty
	 * status. A row whose status is null still returns null.
	 */
	public String findPcakageProssStatusByPackageId(Integer packageId){
		OpWsPackageProssStatusExample example = new OpWsPackageProssStatusExample();
		example.createCriteria().andPackageIdEqualTo(packageId);
		List<OpWsPackageProssStatus> list = opWsPackageProssStatusMapper.selectByExample(example);
		// Covers both a null and an empty result list, so list.get(0) below always has a row.
		if(CollectionUtils.isEmpty(list)){
			return "";
		}
		OpWsPackageProssStatus opWsPackageProssStatus = list.get(0);
		return opWsPackageProssStatus.getProcessedStatus();
	}
	
	public boolean updatePcakageProssStatus(Integer packageId, String prossStatus) {
		// Updates the status for an existing package. Use the insert method below when
		// findPcakageProssStatusByPackageId found no row.
		return opSalesOrderService.updatePcakageProssStatus(packageId, prossStatus);
	}
	
	public boolean insertPcakageProssStatus(Integer packageId, String prossStatus) {
		return opSalesOrderService.insertPcakageProssStatus(packageId, prossStatus);
	}
	
	public List<String> findNeedSubscribePackageCodes() {
		return opSoExpressSubscribeRcdService.findNeedSubscribePackageCodes();
	}
	
	public List<OpExpressConfig> findNeedSubscribeExpressCode(OpExpressConfigCond cond) {
		return opExpressConfigService.findNeedSubscribeExpressCode(cond);
	}
	
	public boolean insertExpressSubscribeRcd(OpSoExpressSubscribeRcdVO vo) {
		return opSoExpressSubscribeRcdService.insert(vo);
	}
	
	public boolean updateOpExpressConfig(OpExpressConfig vo) {
		return opExpressConfigService.updateOpExpressConfig(vo);
	}
	
	public  List<OpSoPackageVO> findAutoGitPackageSendEmail(){
		return  opSoPackageService.findAutoGitPackageSendEmail();
	};
	
	public List<OpSoPackageVO> findGitPackageCancelSendEmail(List<Long> packageSkuIds) {
		return opSalesOrderInnerService.findGitPackageCancelSendEmail(packageSkuIds);
	}
	
	/**
	 * 查询财务报表信息
	 * @param cond
	 * @return
	 */
	public OpFinanceReportVO findOpFinanceReportVO(OpFinanceReportCond cond){
		return opFinanceReportService.findOpFinanceReportVO(cond);
	};
	/**
	 * 保存财务报表信息
	 * @param vo
	 * @param type
	 * @return
	 */
	public Boolean saveOpFinanceReportVO(OpFinanceReportVO vo,int type){
		return opFinanceReportService.saveOpFinanceReportVO(vo,type);
	};
	
	/**
	 * Overloaded with the single-argument createDiscountSO below. This form also passes the goods
	 * status and the SKU and SPV lookup maps to the service.
	 */
	public Boolean createDiscountSO(OpSalesOrderVO vo, int goodStatus, Map<String, PcsSkuVO> skuMap, Map<String, Long> skuSpvMap) throws Exception {
		return opSalesOrderInnerService.createDiscountSO(vo, goodStatus, skuMap, skuSpvMap);
	}
	
	/**
	 * Passes only the order VO. Whatever the longer form gets from its extra arguments is left to
	 * the service.
	 */
	public Boolean createDiscountSO(OpSalesOrderVO vo) throws Exception {
		return opSalesOrderInnerService.createDiscountSO(vo);
	}

	public Boolean auditDiscountSo(Long soId, Integer status, String remark) throws Exception {
		return opSalesOrderInnerService.auditDiscountSo(soId, status, remark);
	}
	
	/**
	 * 查询海关申报结果记录
	 * 
	 * @param packageId 物流单ID
	 */
	public List<OpHaitaoDeclarationTrace> findDeclarationTraceByPackageId(Long packageId) {
		return opHaitaoDeclarationTraceService.findDeclarationTraceByPackageId(packageId);
	}
	
	public Boolean finishThirdPartyOrder(MktGroupOrderVO groupOrderVO) {
		return opSalesOrderInnerService.finishThirdPartyOrder(groupOrderVO);
	}
	
	//--------------------------------------------------------------------
	//消息处理
	//--------------------------------------------------------------------
	/**
	 * 处理物流状态消息推送结果消息
	 * @param lastResult
	 * @return
	 * @throws Exception
	 */
	public boolean processPackageExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult) throws Exception {
		// Exceptions thrown while handling the pushed message propagate unchanged. The facade does
		// no retry or catch of its own.
		return opSoExpressSubscribeRcdService.processPackageExpressSubscribeMessage(lastResult);
	}
	
	/**
	 * 处理物流状态调拨推送结果消息
	 * @param lastResult
	 * @return
	 * @throws Exception
	 */
	public boolean processAllotExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult) throws Exception {
		return opSoExpressSubscribeRcdService.processAllotExpressSubscribeMessage(lastResult);
	}
	
	/**
	 * 处理物流状态京东推送结果消息
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public boolean jdExpressTraceSubscribeMessage(JdExpressTracePushResultVO vo) throws Exception {
		return opJdExpressService.jdExpressTraceSubscribeMessage(vo);
	}
	
	/**
	 * 处理物流状态Fts推送结果消息
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public boolean ftsExpressTraceSubscribeMessage(OpFtsReceiveMessageVO vo) throws Exception {
		return opJdExpressService.ftsExpressTraceSubscribeMessage(vo);
	}
	
	public boolean addCityDeliveryExpressMessage(OpJDExpressMessage record) throws Exception {
		return opJdExpressService.addCityDeliveryExpressMessage(record);
	}
	
    public LdopCrowdGisQueryResponse queryJdwlTrace(WaybillQueryDTO requestVO) throws Exception {
    	return opJdExpressService.queryJdwlTrace(requestVO);
    }
    
    /**
     * 查询运单
     * @param issOrderNo
     * @param thirdOrderNo
     * @return
     * @throws Exception
     */
    public OpFtsOrderInfoResponseVO queryFtsTrace(String issOrderNo, String thirdOrderNo) throws Exception {
    	return opJdExpressService.queryFtsTrace(issOrderNo, thirdOrderNo);
    }
    
    /**
     * Only forwards the raw FTS status. The mapping to a trace status, including what a null or
     * unknown status gives, is done in the service.
     */
    public Integer convertTraceStatusByFtsExpressStatus(Integer status){
    	return opJdExpressService.convertTraceStatusByFtsExpressStatus(status);
    }
    /**
     * Forwards the express-config status for conversion. As above, no mapping happens in the
     * facade.
     */
    public Integer convertCityDeliveryExpressStatusByExpressConfigStatus(Integer expressConfigStatus){
    	return opJdExpressService.convertCityDeliveryExpressStatusByExpressConfigStatus(expressConfigStatus);
    }
    
    /**
     * 查询运单
     * @param issOrderNo
     * @param thirdOrderNo
     * @return
     * @throws Exception
     */
    public FtsOrderInfoResponseVO queryFtsOrderInfo(String issOrderNo, String thirdOrderNo) throws Exception {
    	return opJdExpressService.queryFtsOrderInfo(issOrderNo, thirdOrderNo);
    }
    
    /**
     * 查询配送员信息
     * @param issOrderNo
     * @return
     * @throws Exception
     */
    public FtsCourierInfoResponseVO queryFtsCourierInfo(String issOrderNo) throws Exception {
    	return opJdExpressService.queryFtsCourierInfo(issOrderNo);
    }
	/**
	 * 查询会员身份认证列表
	 * @param cond
	 * @return
	 */
	public Pagination<IdCardVO> findByCond(OpIdCardSearchCond cond) {
	    return opIdCardService.findByCond(cond);
	}
	/**
	 * 统计会员身份认证审核各状态数量
	 * @param cond
	 * @return
	 */
	public Map<String,Integer> countAllStatusByCond(OpIdCardSearchCond cond) {
	    return opIdCardService.countAllStatusByCond(cond);
	}
	/**
	 * 会员身份认证审核
	 * @param id
	 * @param status
	 * @param failReason
	 * @return
	 */
	public Boolean auditIdCard(Long id, Integer status, Integer failReason,Long operatorId,String operatorName) {
	    return opIdCardService.auditIdCard(id, status, failReason, operatorId, operatorName);
	}
	
	/**
	 * 根据会员ID查询订单列表
	 * @param memberCode
	 * @return
	 */
	public List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(Long memberCode) {
	    return opSalesOrderInnerService.findSalesOrderByMemberCode(memberCode);
	}
	/**
	 * 根据订单ID给订单指定花艺师
	 * @param soId
	 * @param floristName
	 * @return
	 */
	public Boolean bindSalesOrderFloristBySalesOrderId(Long soId, String floristName) {
	    return opSalesOrderInnerService.bindSalesOrderFloristBySalesOrderId(soId, floristName);
	}
	/**
	 * 根据订单ID给订单指定设计师
	 * @param soId
	 * @param designerId
	 * @return
	 */
	public Boolean bindSalesOrderDesignerBySalesOrderId(Long soId, Integer designerId) {
	    return opSalesOrderInnerService.bindSalesOrderDesignerBySalesOrderId(soId, designerId);
	}
	/**
	 * 根据身份证ID查询订单信息
	 * @param cardId
	 * @return
	 */
	public List<OpSaleIdCardPicVO> findSalesOrderByCardId(Long cardId){
	    return opIdCardService.findSalesOrderByCardId(cardId);
	}

	public boolean insertOpHaitaoDeclarationTrace(OpHaitaoDeclarationTrace opHaitaoDeclarationTrace) {
        return opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
    }
	/**
	 * 根据packageId、状态和类型判断是否存在海关申报记录
	 * @param packageId
	 * @param status
	 * @param type
	 * @return
	 */
	public boolean isOpHaitaoDeclarationTrace(Long packageId,Integer status,Integer type) {
	    return opHaitaoDeclarationTraceService.isOpHaitaoDeclarationTrace(packageId, status, type);
	}

	/************下面方法涉及发票的正录和冲红****************/
	/**
	 * 订单完结后重新开具发票
	 */
	public void reBuildInvoiceAfterCompleteOrder(Long opSalesOrderId) throws Exception {
		opSoInvoiceInfoService.reBuildInvoiceAfterCompleteOrder(opSalesOrderId);
	}
	
	/**
	 * 不做任何处理
	 */
    public void reBuildInvoiceAfterRefunds(Long opSalesOrderId) throws Exception {

	}
    
    /**
     * 退款后重新处理发票（金额传0）
     */
    public void reBuildInvoiceAfterRefunds(Long opSalesOrderId, Integer invoiceId) throws Exception {
        // Only this overload reaches the invoice service; the single-argument form above returns
        // without doing anything. The invoice id passes through unchanged next to the fixed zero
        // amount.
        opSoInvoiceInfoService.reBuildInvoiceAfterRefunds(opSalesOrderId, BigDecimal.ZERO, invoiceId);
    }
}
