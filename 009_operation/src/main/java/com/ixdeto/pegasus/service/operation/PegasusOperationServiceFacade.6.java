package com.ixdeto.pegasus.service.operation;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.OpWsOrderService;
import com.ixdeto.pegasus.service.operation.service.TPicsBackUpService;
import com.ixdeto.pegasus.service.operation.service.TUploadPicRecordService;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProdLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountCond;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PagingVO;
import com.ixdeto.pegasus.service.operation.vo.ProductLabelCountVo;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;
import com.ixdeto.pegasus.service.operation.vo.UploadPicRecordCountVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Facade that forwards calls to the injected operation services; where a method adds logic, it is
 * only null or empty guards and paging assembly.
 */
public class PegasusOperationServiceFacade{

	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpReturnRequestService opReturnRequestService;

	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;

	@Autowired
	private OpSoThirdpartOrderService opSoThirdpartOrderService;

	@Autowired
	private OpCronService opCronService;

	@Autowired
	private OpEBondedOrderService opEBondedOrderService;

	@Autowired
	private OpWsOrderService opWsOrderService;

	@Autowired
	private TPicsBackUpService tPicsBackUpService;

	@Autowired
	private TUploadPicRecordService tUploadPicRecordService;

	@Autowired
	private OpProduceTaskService opProduceTaskService;

	@Autowired
	private OpSoPackageService opSoPackageService;

	@Autowired
	private OpLabelService opLabelService;

	@Autowired
	private OpSalesOrderService opSalesOrderService;

	@Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;


	/**
	 * Takes no arguments; all synchronisation input is read inside the wholesale order service.
	 */
	public void synWsUpdateScmPackage(){
		opWsOrderService.synWsUpdateScmPackage();
	}

	/**
	 * 根据包裹编码更新保税订单
	 */
	public String eBondedUpdateScmSalesOrder(String packageCode){
		// The package code is forwarded as given, and the service's string result is returned
		// unchanged.
		return opEBondedOrderService.eBondedUpdateScmSalesOrder(packageCode);
	}

	/**
	 * @description 保存第三方订单信息
	 */
	public void saveThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder){
		opSoThirdpartOrderService.saveThirdPartOrderInfo(opSoThirdpartOrder);
	}
	
	/**
	 * @description 通过条件查询第三方订单信息
	 */
	public List<OpSoThirdpartOrder> getThirdPartOrderByCondition(OpSoThirdpartOrderExample example){
		return opSoThirdpartOrderService.getThirdPartOrderByCondition(example);
	}
	
	/**
	 * @description 更新第三方订单信息
	 */
	public void updateThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder){
	    opSoThirdpartOrderService.updateThirdPartOrderInfo(opSoThirdpartOrder);
	}
	
	/**
	 * 查询下单成功海淘订单
	 */
	public List<OpSoThirdpartOrder> getPlacedHaitaoOrder(){
		return opSoThirdpartOrderService.getPlacedHaitaoOrder();
	}
	
	/**
	 * 查询下单失败海淘订单
	 */
	public List<OpSoThirdpartOrder> getExceptionHaitaoOrder(){
		return opSoThirdpartOrderService.getExceptionHaitaoOrder();
	}
	
	/**
	 * 更新海淘订单包裹物流信息
	 */
	public void updatePackageDeliveryInfo(OpSoThirdpartOrder opSoThirdpartOrder){
		opSoThirdpartOrderService.updatePackageDeliveryInfo(opSoThirdpartOrder);
	}

	public void updatePackageDeliveryInfoForThirdpart(OpSoThirdpartOrder opSoThirdpartOrder){
		// Goes through the inner sales order service, unlike updatePackageDeliveryInfo, which uses
		// the third-party order service.
		opSalesOrderInnerService.updatePackageDeliveryInfoForThirdpart(opSoThirdpartOrder);
	}

    public List<OpSoThirdpartyOrderInfo> findOpSoThirdpartOrderListByExample(OpSoThirdpartyOrderInfoExample example){
        // Uses the third-party order info service, not the third-party order service used by the
        // methods above.
        return opSoThirdpartyOrderInfoService.findOpSoThirdpartOrderListByExample(example);
    }

	public List<Map<String, Object>> getPackageCodeByOrderCode(String orderCode) {
		return opHaiTaoOrderService.getPackageCodeByOrderCode(orderCode);
	}


	public void sendMemberCouponByDate(Date birthday) {
		// The date is forwarded as given to the cron service.
		opCronService.sendMemberCouponByDate(birthday);
	}

	public String findHaiTaoPackageSendDateByIdNumber(String idNumber){
		return opHaiTaoOrderService.findHaiTaoPackageSendDateByIdNumber(idNumber);
	}
	public Boolean updatePackageHaiTaoPlayDate(Long id,Date nowD) {
		// Both the id and the date are forwarded in the same order.
		return opHaiTaoOrderService.updatePackageHaiTaoPlayDate(id,nowD);
	}
	//图片记录
	/**
	 * 添加上传图片记录
	 */
	public Boolean addSaveUploadPicsRecord(TUploadPicRecord tUploadPicRecord) {
		// The whole record is written to the log through its toString before the insert.
		LOGGER.info("保存上传图片记录 参数=========tUploadPicRecord={}",tUploadPicRecord);
		return tUploadPicRecordService.insertSelective(tUploadPicRecord);
	}
	/**
	 * 分页查询标签列表，参数为空时返回空分页
	 */
	public PagingVO<OpLabelVO> searchLabels(SearchLabelsDTO searchLabelsDTO) {
		LOGGER.info("查询标签列表  参数 searchLabelsDTO={}",searchLabelsDTO);
		if(searchLabelsDTO == null){
			// A null query yields an empty page with page size 10, current page 1 and total 0; no
			// data list is set on it.
			return new PagingVO<OpLabelVO>(10,1,0);
		}
		List<OpLabelVO> oplabels = opLabelService.findLabelsByParam(searchLabelsDTO);
		// The total comes from its own count query rather than from oplabels.size(), so it can
		// exceed the number of rows in this page.
		int count = opLabelService.findLabelsByParamCount(searchLabelsDTO);
		
		LOGGER.info("查询出来的结果为oplabels={},count={} ",oplabels,count);
		// Argument order is page size, current page, total count, the same order used for the
		// empty page above.
		PagingVO<OpLabelVO> pagingVO = new PagingVO<OpLabelVO>(searchLabelsDTO.getPageSize(),searchLabelsDTO.getCurrentPage(),count);
		pagingVO.setDataList(oplabels);
		return pagingVO;

	}
	
	/**
	 * 根据标签名查询标签列表
	 */
	public List<OpLabel> searchLabelsByName(String name){
		LOGGER.info("通过名称模糊匹配标签列表  参数 name={}",name);
		List<OpLabel> oplabels = opLabelService.searchLabelsByName(name);
		return oplabels;
	}
	
	/**
	 * 新增商品标签信息
	 */
	public Boolean insertProdLabels(List<OpProdLabel> opProdLabels){
		Boolean re = opLabelService.insertProdLabels(opProdLabels);
		return re;
	}
	
	public Map<Long, OpLabel> searchLabelsByIds(Set<Long> ids) {
		LOGGER.info("通过ids查询标签列表  参数 ids={}",ids);
		Map<Long, OpLabel> oplabels = opLabelService.findLabelsByIds(ids);
		return oplabels;
	}
	/**
	 * 根据商品id 查询商品标签
	 */
	public List<OpProdLabelVO> searchProdLabelByProdId(Long prodId) {
		LOGGER.info("通过prodId查询商品标签  参数 prodId={}",prodId);
		List<OpProdLabelVO> opProdLabelVOs = opLabelService.searchProdLabelByProdId(prodId);
		return opProdLabelVOs;
	}
	/**
	 * 删除商品标签
	 */
	public Boolean deleteProdLabelByProdId(Long prodLabelId,Long userId,String userName) {
		LOGGER.info("通过id 删除商品标签信息 参数 prodLabelId={},userId={},userName={}",prodLabelId,userId,userName);
		Boolean res = Boolean.FALSE;
		// The service result replaces the FALSE default, so whatever the service returns,
		// including null, reaches the caller.
		res = opLabelService.deleteProdLabel(prodLabelId,userId,userName);
		return res;
	}
	/*
	 * 保存商品标签数据
	 */
	public Boolean saveProdLabel(OpProdLabel opProdLabel) {
		LOGGER.info("保存商品标签信息   opProdLabel={}",opProdLabel);
		Boolean res = Boolean.FALSE;
		// As in deleteProdLabelByProdId, the service result replaces the FALSE default.
		res = opLabelService.insertProdLabel(opProdLabel);
		return res;		
	}
	/**
	 * 判断标签将要插入的数据是否存在
	 * @return 已存在的标签名
	 */
	public List<String> isExistsLabelName(List<String> name) {
		// Always returns a list, never null; a null or empty input skips the lookup and returns an
		// empty list.
		List<String> reustName = new ArrayList<String>();
		if(CollectionUtils.isNotEmpty(name)){
			// Only the names that already exist come back; names not yet stored are left out of
			// the result.
			reustName.addAll(opLabelService.findExistLabelNamesByNames(name));
		}
		return reustName;
	}
	/**
	 * 批量插入标签
	 */
	public Boolean saveProductLabels(List<OpLabel> opLabels) {
		Boolean re = Boolean.FALSE;
		// A null or empty list is treated as a successful save and returns TRUE without calling
		// the service.
		if(CollectionUtils.isNotEmpty(opLabels)){
			re = opLabelService.insertLabels(opLabels);
		}else{
			re=Boolean.TRUE;
		}
		return re;
	}
	/**
	 * 修改标签
	 */
	public Boolean updateProductLabelsName(OpLabel opLabels) {
		Boolean re = Boolean.FALSE;
		// Returns FALSE without calling the service when the label or its id is null, since an
		// update needs the id to find the row.
		if(null!=opLabels&&opLabels.getId()!=null){
			re = opLabelService.updateLabel(opLabels);
		}
		return re;
	}
	/**
	 * 查询有多少特定条件的标签
	 */
	public ProductLabelCountVo searchLabelsCountByParam(SearchLabelsDTO searchLabelsDTO) {
		LOGGER.info("查询数量信息 search={}",searchLabelsDTO);
		ProductLabelCountVo productLabelCountVo =new ProductLabelCountVo();
		// The service's result replaces the fresh object, and a null DTO is passed through instead
		// of being guarded as in searchLabels.
		productLabelCountVo = opLabelService.findLabelsCountByParam(searchLabelsDTO);
		return productLabelCountVo;
	}
	
	/**
	 * 查询图片上传记录
	 */
	public PagingVO<TUploadPicRecord> searchPicRecord(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		LOGGER.info("查询图片上传记录的列表参数 searchUploadPicRecordDTO={}",searchUploadPicRecordDTO);
		// Same defaults as searchLabels for a null query: page size 10, page 1, total 0, no data
		// list.
		if(searchUploadPicRecordDTO == null){
			return new PagingVO<TUploadPicRecord>(10,1,0);
		}
		List<TUploadPicRecord> tUploadPicRecords = tUploadPicRecordService.searchUploadPicList(searchUploadPicRecordDTO);
		// The count is queried separately from the list, as in searchLabels.
		int count = tUploadPicRecordService.searchUploadPicListCount(searchUploadPicRecordDTO);
		
		LOGGER.info("查询出来的结果为tUploadPicRecords={},count={} ",tUploadPicRecords,count);
		PagingVO<TUploadPicRecord> pagingVO = new PagingVO<TUploadPicRecord>(searchUploadPicRecordDTO.getPageSize(),searchUploadPicRecordDTO.getCurrentPage(),count);
		pagingVO.setDataList(tUploadPicRecords);
		return pagingVO;
	}
	
	/**
	 * 统计查询图片上传成功失败数量
	 */
	public UploadPicRecordCountVO searchUploadPicRecordCount(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		LOGGER.info("统计查询图片上传成功失败数量  searchUploadPicRecordDTO={}",searchUploadPicRecordDTO);
		// A null DTO yields a freshly constructed count object instead of null; otherwise the
		// service's object is returned.
		UploadPicRecordCountVO uploadPicRecordCountVO = new UploadPicRecordCountVO();
		if(searchUploadPicRecordDTO == null){
			return uploadPicRecordCountVO;
		}
		uploadPicRecordCountVO = tUploadPicRecordService.searchUploadPicRecordCount(searchUploadPicRecordDTO);
		LOGGER.info("结果  uploadPicRecordCountVO={} ",uploadPicRecordCountVO);
		return uploadPicRecordCountVO;
	}
	
	/**
	 * 保存图片备份记录
	 */
	public Boolean saveTpicsBackUp(TPicsBackUp tPicsBackUp) {
		LOGGER.info("保存图片备份还原的参数  tPicsBackUp={}",tPicsBackUp);
		// Returns false without calling the service when there is nothing to save.
		if(null == tPicsBackUp){
			return false;
		}
		return tPicsBackUpService.insertSelective(tPicsBackUp);
	}
	
	/******************* op sales order inner service start ********************/
    public OpSalesOrder selectOuterOrder (String outerOrderCode){
		return opSalesOrderInnerService.selectOuterOrder(outerOrderCode);
	}

    public List<OpSoPackageSku> findSkuByOrderId (Long orderId, Long oid){
		// Both ids are forwarded in the same order to the inner service.
		return opSalesOrderInnerService.findSkuByOrderId(orderId, oid);
	}

    public int updateOpSalesOrder (OpSalesOrder opSalesOrder){
		return opSalesOrderInnerService.updateOpSalesOrder(opSalesOrder);
	}

    public int updateOpSoPackageSku (OpSoPackageSku opSoPackageSku){
		return opSalesOrderInnerService.updateOpSoPackageSku(opSoPackageSku);
	}

    public int updateOpSoPackage (OpSoPackage opSoPackage){
		return opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
	}
    public List<OpSoPackage> findSoPackageBySoId (long soId){
		return opSalesOrderInnerService.findSoPackageBySoId(soId);
	}
    public List<OpSoPackage> findSoPackageBySoIdAndFlag (long soId, Integer crossBorderFlag){
		// crossBorderFlag is boxed and forwarded as given, including null.
		return opSalesOrderInnerService.findSoPackageBySoIdAndFlag(soId, crossBorderFlag);
	}
    public List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond (OpSalesOrderCond cond){
		return opSalesOrderInnerService.getOpSalesOrderExportDataByCond(cond);
	}


    /**
     * Any exception from the inner service propagates unchanged to the caller.
     */
    public int cancelSaleOrder (String saleCode) throws Exception{
		return opSalesOrderInnerService.cancelSaleOrder(saleCode);
	}
	
	/**
	 * The two maps are forwarded untouched, and the service receives them in this order:
	 * liangpinMap first, canciMap second.
	 */
	public void processReturnInStock(String returnCode, Map<String, Integer> liangpinMap, Map<String, Integer> canciMap) {
		opReturnRequestService.processReturnInStock(returnCode, liangpinMap, canciMap);
	}

    public OpSalesOrder findOrderByPackageCode(String code) {
		return opSalesOrderInnerService.findOrderByPackageCode(code);
	}

	public List<OpExpressTrace> findOpExpressTraceList(Integer expressType, String deliveryCode) {
		return opSalesOrderInnerService.findOpExpressTraceList(expressType, deliveryCode);
	}

	public int insertOpExpressTrace(OpExpressTrace opExpressTrace) {
		return opSalesOrderInnerService.insertOpExpressTrace(opExpressTrace);
	}
	/******************* op sales order inner service end ******************/



	/******************* op produce task service start ******************/
	public OpSoPackageVO getPackageDetailByCode(String code) {
		return opSoPackageService.getPackageDetailByCode(code);
	}

	public Integer getWait4AssignedPackageCount() {
		return opProduceTaskService.getWait4AssignedPackageCount();
	}

	public Integer countWait4AssignedPackage(OpProduceTaskCondVO cond) {
		return opSoPackageService.countWait4AssignedPackage(cond);
	}

	public List<OpSoPackageCountInfoVO> countPackageByCond(OpSoPackageCountCond cond) {
		return opSoPackageService.countPackageByCond(cond);
	}

	public List<OpSoPackageCountInfoVO> countPackageChannelByCond(OpSoPackageCountCond cond) {
		return opSoPackageService.countPackageChannelByCond(cond);
	}

	/**
	 * Two-argument overload; the three-argument form below also passes needDeliveryInfo to the
	 * inner service.
	 */
	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade) {
		return opSalesOrderInnerService.findSoPackageVOByCodes(codes, cascade);
	}

	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond) {
		return opSalesOrderService.listSalesOrdersByCond(cond);
	}

	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade, boolean needDeliveryInfo) {
		return opSalesOrderInnerService.findSoPackageVOByCodes(codes, cascade, needDeliveryInfo);
	}

	public List<OpSalesOrderIdentity> findOrderIdentification(List<Long> salesOrderIds) {
		return opSalesOrderInnerService.findOrderIdentification(salesOrderIds);
	}

	public List<OpSoPackageCountInfoVO> countPackageStatusByCond(OpSoPackageCountCond condVO) {
		return opSoPackageService.countPackageStatusByCond(condVO);
	}

	public Pagination<OpProduceTaskVO> getWait4AssignedPackageByCond(OpProduceTaskCondVO cond) {
		return opProduceTaskService.getWait4AssignedPackageByCond(cond);
	}

	public Integer getWait4HandlePackageCountByCond(OpProduceTaskCondVO cond) {
		// Returns null rather than zero when no condition is given, so callers must null-check the
		// result.
		if(null == cond) {
			return null;
		}
		// A null status means the unassigned-package count, which takes no arguments, so every
		// other filter in cond is ignored on this path.
		if(null == cond.getStatus()) {
			// This calls the facade's own no-argument count, which delegates to the produce task
			// service.
			return getWait4AssignedPackageCount();
		}
		// Only here is the condition converted to the task-level form; the unassigned branch above
		// never reaches this conversion.
		return opProduceTaskService.getWait4HandlePackageCountByCond(cond.convert2OpProduceTaskCond());
	}

	public Pagination<OpProduceTaskVO> getWait4HandlePackageByCond(OpProduceTaskCondVO cond) {
		// A null condition yields null, not an empty page, matching the count method above.
		if(null == cond) {
			return null;
		}
		// -100 marks packages still waiting to be assigned
		if(-100 == cond.getStatus().intValue()) {
			// The same cond is forwarded unchanged, so its paging and filters apply to the
			// unassigned listing as well.
			return this.getWait4AssignedPackageByCond(cond);
		}
		return opProduceTaskService.getWait4HandlePackageByCond(cond);
	}

	public Integer countProduceTaskByStatus(OpProduceTaskCondVO cond) {
		return opProduceTaskService.countProduceTaskByStatus(cond);
	}

	public Integer deleteTaskByPackage(String packageCode) {
		return opProduceTaskService.deleteTaskByPackage(packageCode);
	}

	public Integer getTaskByPackageCode(String code) {
		return opProduceTaskService.getTaskByPackageCode(code);
	}

	public OpProduceTaskVO getPackageDesAndSrcChannel(String code) {
		return opProduceTaskService.getPackageDesAndSrcChannel(code);
	}

	public Boolean createProduceTask(OpProduceTask task) {
		return opProduceTaskService.createProduceTask(task);
	}

	public Boolean createProduceTaskBatch(List<OpProduceTask> tasks) {
		return opProduceTaskService.createProduceTaskBatch(tasks);
	}

	public Boolean refuseTask(Long taskId, String refuseReason) {
		return opProduceTaskService.refuseTask(taskId, refuseReason);
	}

	public List<Map<String, Object>> getRefuseReasons() {
		return opProduceTaskService.getRefuseReasons();
	}

	public Boolean reDistributeTask(OpProduceTask opProduceTask) {
		return opProduceTaskService.reDistributeTask(opProduceTask);
	}

	/**
	 * Exceptions from accepting the task propagate to the caller.
	 */
	public Boolean acceptTask(Long taskId, Long operatorId) throws Exception{
		return opProduceTaskService.acceptTask(taskId,operatorId);
	}
	public Boolean withdrawnTask(Long taskId) {
		return opProduceTaskService.withdrawnTask(taskId);
	}

	/**
	 * Exceptions from sending propagate to the caller.
	 */
	public Boolean send(DeliveryInfo deliveryInfo) throws Exception {
		return opProduceTaskService.send(deliveryInfo);
	}

	public List<TaskStatisticsDataVO> getStatisticsDataByCond(ProduceTaskStatisticsCond statisticsCondVO) {
		return opProduceTaskService.getStatisticsDataByCond(statisticsCondVO);
	}

	public List<OpProduceTaskVO> getTaskDetailByPackageCode(String packageCode) {
		return opProduceTaskService.getTaskDetailByPackageCode(packageCode);
	}

	/******************* op produce task service end ******************/



}
