package com.ixdeto.pegasus.service.operation;
import com.google.common.collect.Lists;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.idcardservice.OpIdCardPicCheckService;
import com.ixdeto.pegasus.service.operation.model.HaiTaoOrderSortVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.service.CardService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChannelService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChnSkuService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.vo.CardVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicCheckRecordVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberLoginVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;
import com.ixdeto.pegasus.service.operation.vo.PagingVO;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusOperationServiceFacade {
	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

	@Autowired
	private OpMemberManageService opMemberManageService;
	
	@Autowired
	private OpTransBtChnSkuService opTransBtChnSkuService;
	
	@Autowired
	private OpTransBtChannelService opTransBtChannelService;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	
	@Autowired
	private OpIdCardPicCheckService opIdCardPicCheckService;
	
	@Autowired
	private TaobaoMessageSaveService taobaoMessageSaveService;
	
	@Autowired
	private OpPackageShortageProcessService opPackageShortageProcessService;
	
	@Autowired
	private MemberService memberService;
	
	@Autowired
	private MemberQueryService memberQueryService;
	
	@Autowired
	private MemberLoginQueryService memberLoginQueryService;
	
	@Autowired
	private CardService cardService;
	
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	/**
	 * 查询 嗨淘待打包的排序订单
	 * @return
	 */
	public List<HaiTaoOrderSortVO>  findWaitPackage(){
		return opHaiTaoOrderService.findWaitPackage();
	}
	
	/**
	 * 分页查询嗨淘订单 身份证图片验证信息
	 * @param opSaleOrderIdCardCond
	 * @return
	 */
	public PagingVO<OpSaleIdCardPicVO>  findOpSaleOrderIdCardCheckPicByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond){
		// The whole condition is logged at info level before the null check, so a null condition
		// is logged as well.
		LOGGER.info("查询嗨淘订单 身份证图片验证信息参数 opSaleOrderIdCardCond={}",opSaleOrderIdCardCond);
		// A null condition returns an empty page instead of querying. It uses the argument order
		// of the call below: pageSize 10, currentPage 1, total 0.
		if(opSaleOrderIdCardCond == null){
			return new PagingVO<OpSaleIdCardPicVO>(10,1,0);
		}
		List<OpSaleIdCardPicVO>  opSaleIdCardPicVOs = opSalesOrderInnerService.findOpSaleOrderIdCardCheckPicByParam(opSaleOrderIdCardCond);
		// The count comes from a separate query over the same condition. It is the total across
		// all pages, not the size of the list above, so paging math depends on both queries
		// applying the same filters.
		int count = opSalesOrderInnerService.findOpSaleOrderIdCardCheckPicCountByParam(opSaleOrderIdCardCond);
		// The full result list is logged at info level along with the total count.
		LOGGER.info("查询出来的结果为opSaleIdCardPicVOs={},count={} ",opSaleIdCardPicVOs,count);
		// A non-null condition must carry pageSize and currentPage. A null in either throws
		// NullPointerException when it is unboxed by intValue().
		PagingVO<OpSaleIdCardPicVO> pagingVO = new PagingVO<OpSaleIdCardPicVO>(opSaleOrderIdCardCond.getPageSize().intValue(),
				opSaleOrderIdCardCond.getCurrentPage().intValue(), count);
		pagingVO.setDataList(opSaleIdCardPicVOs);
		return pagingVO;
	}
		
	/**
	 * 通过会员code 和 身份证   和 姓名 查询  订单信息
	 * @param memberCode
	 * @param idNumber
	 * @param name
	 * @return
	 */
	public List<OpSaleIdCardPicVO> findOrderSaleByMember(String memberCode,String idNumber,String name){
		LOGGER.info("通过会员code 和 身份证   和 姓名 查询  订单信息  memberCode={},idNumber={},name={}",memberCode,idNumber,name);
		return opSalesOrderInnerService.findOrderSaleByMember(memberCode, idNumber, name);
	}
	
	
	/**
	 * 通过会员code 获取用户是否 拥有免邮卡信息
	 * @param memberCode
	 * @return 免邮卡信息
	 */
	public CardVO ifMemberOwnFreePostage(String memberCode){
		LOGGER.info("会员信息 memberCode={}",memberCode);
		return cardService.ifUserValidFeePostageCard(memberCode);
	}
	
	/**
	 * 通过订单id 获取会员手机号 
	 * @param id
	 * @return
	 */
	public  OpSaleIdCardPicVO findIdCardMemberPhoneByOrderId(Long id){
		return opSalesOrderInnerService.findOpIdCardMemberByOrderId(id);
	}
	
	
	/**
	 * The id list is passed to the inner service unchanged, with no null or empty check in this
	 * facade.
	 */
	public List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList){ 
		return opSalesOrderInnerService.findSalesOrderVOByIdList(idList); 
	} 
	
	
	/**
	 * 
	 * 通过订单查询  订单包裹信息
	 * @param salesOrderId
	 * @return
	 */
	public List<OpSoPackage> listOpSoPackageBySalesOrderId(Long salesOrderId) {
		return opSalesOrderInnerService.findSoPackageBySoId(salesOrderId);
	}
	
	/**
	 * 根据条件统计 各种身份证状态的订单数量
	 * @param opSaleOrderIdCardCond
	 * @return
	 */
	public IdCardPicRecordCountVO  findSearchIdCardPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond){
		LOGGER.info("查询嗨淘订单 统计数量参数 opSaleOrderIdCardCond={}",opSaleOrderIdCardCond);
		if(opSaleOrderIdCardCond == null){
			// A null condition returns a new, empty count object rather than null, so callers
			// always get an object.
			return new IdCardPicRecordCountVO();
		}
		IdCardPicRecordCountVO idCardPicRecordCountVO = opSalesOrderInnerService.findSearchIdCardPicCountByParam(opSaleOrderIdCardCond);
		return idCardPicRecordCountVO;
	}
	/**
	 * 保存身份证复核记录，并且记录验证通过or退回
	 * @param orderCode
	 * @param operationId
	 * @param operationName
	 * @param record
	 * @param checkStatus
	 * @return
	 */
	public Boolean insertIdCardCheckRecord(String orderCode,Long operationId,String operationName,String record,Boolean checkStatus){
		return opIdCardPicCheckService.addIdCardPicCheckRecord(orderCode, operationId, operationName,record,checkStatus);
	}
	
	/**
	 * 更新 身份证通过or退回
	 * @param opSaleIdCardPicVOs 订单内涉及信息
	 * @param userId
	 * @param userName
	 * @param type
	 * @param param
	 * @return
	 */
	public Boolean updateIdCardAuditStatus(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs,Long userId,String userName,Integer type,OpSaleIdCardPicVO  param){
		return opIdCardPicCheckService.updateIdCardAuditStatus(opSaleIdCardPicVOs, userId, userName, type,param);
	}
	
	/**
	 * 更新 身份证验证失败 原因
	 * @param opSaleIdCardPicVOs
	 * @param userId
	 * @param userName
	 * @param type
	 * @param failReson
	 * @param param
	 * @return
	 */
	public Boolean updateIdCardAuditStatusAndFailReson(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs,Long userId,String userName,Integer type,Integer failReson,OpSaleIdCardPicVO param){
		return opIdCardPicCheckService.updateIdCardAuditStatusAndFailReson(opSaleIdCardPicVOs, userId, userName, type, failReson,param);
	}
	
	/**
	 * 查询身份证验证记录 通过订单code
	 * @param orderCode
	 * @return
	 */
	public List<IdCardPicCheckRecordVO> searchIdCheckRecord(String orderCode){
		return opIdCardPicCheckService.searchIdCardPicCheckRecord(orderCode);
	}
	
	public List<OpMemberVO> findMemberVOByMemberCodeList(List<String> memberCodelist){
		return toMemberVOList(memberQueryService.getByCodes(memberCodelist));
	}
	
	
	public Pagination<OpMemberVO> findOpMemberVOByCondPage(MemberQueryCondDTO cond){
		// The page is built from cond before the query runs, so cond must not be null. The page
		// keeps currpage and pagenum even when the query returns nothing.
		Pagination<OpMemberVO> page = new Pagination<OpMemberVO>(cond.getCurrpage(), cond.getPagenum());
		// This sets showAll on the caller's own condition object, so the caller still sees the
		// flag set after the call returns.
		cond.setShowAll(true);
		PageQueryResp<MemberVO> resp= memberQueryService.getPageByCond(cond);
		// When resp is null, the page is returned with no record count and no result list set.
		// Callers must not read either value as a real total.
		if (resp!=null) {
			page.setRecord(resp.getTotalCnt());
			page.setResultList(toMemberVOList(resp.getBeanList()));
		}
		return page;
	}
	
	public List<OpMemberLoginVO> findOpMemberLoginVOByMemberId(long memberId){
		// The result is never null. No logins, or a null list from the query, gives an empty list.
		List<OpMemberLoginVO> opMemberLoginVOList = Lists.newArrayList();
		List<MemberLoginVO> opMemberLoginList = memberLoginQueryService.getByMemberId(memberId);
		if(CollectionUtils.isNotEmpty(opMemberLoginList)){
			for(MemberLoginVO opMemberLogin : opMemberLoginList){
				// Each login is copied into a new OpMemberLoginVO by BeanUtil, so the returned
				// items are not the query's own objects.
				opMemberLoginVOList.add(BeanUtil.buildFrom(opMemberLogin, OpMemberLoginVO.class));
			}
		}
		return opMemberLoginVOList;
	}
	
	public Map<String,String> findSalesOrderGroupMemberSummary(String memberCode){
		return opMemberManageService.findSalesOrderGroupMemberSummary(memberCode);
	}
	
	public Boolean updateStartupLevel(long memberId,Integer startupLevel){
		// Both arguments are checked with EmptyUtil before any lookup. A failure throws
		// OperationException with code OP0001, as do the two checks below.
		if(EmptyUtil.isEmpty(memberId)|| EmptyUtil.isEmpty(startupLevel)){
			throw new OperationException("OP0001","参数异常");
		}
		// The member must exist before the update is attempted. A missing member throws; it does
		// not return false.
		MemberVO opMember = memberQueryService.getById(memberId);
		if(EmptyUtil.isEmpty(opMember)) {
			throw new OperationException("OP0001","memberId 查不到实体");
		}else if(!startupLevel.equals(MemberLevelEnum.NORMAL.getCode()) && !startupLevel.equals(MemberLevelEnum.VIP.getCode()) && !startupLevel.equals(MemberLevelEnum.VIP2.getCode()) && !startupLevel.equals(MemberLevelEnum.VIP3.getCode()) && !startupLevel.equals(MemberLevelEnum.VIP4.getCode()) ){
			throw new OperationException("OP0001","startupLevel 值不在接受范围");
		}
		
		// The record passed to modifyMember carries only the id and the new startupLevel.
		MemberVO updateRecord = new MemberVO();
		updateRecord.setId(memberId);
		updateRecord.setStartupLevel(startupLevel);
		ServiceResp<Object> resp = this.memberService.modifyMember(updateRecord);
		// A null response or an unsuccessful one returns false. Callers must handle both this
		// false and the OperationException thrown by the checks above.
		if(resp != null && resp.isSuccess()){
			return true;
		}
		return false;
	}
	
	public List<OpTransBtChnSkuVO> findBtTransChnSkuByParentId(Long id) {
		return opTransBtChnSkuService.findByParentId(id);
	}
	
	public void updateBtTransChnSku(List<OpTransBtChnSku> skus) {
		opTransBtChnSkuService.update(skus);
	}
	
	public void createBtTransChnSku(List<OpTransBtChnSku> skus) {
		opTransBtChnSkuService.create(skus);
	}
	
	public void deleteBtTransChnSkuByIds(List<Long> ids) {
		opTransBtChnSkuService.deleteByIds(ids);
	}
	
	public boolean createTransBtChannel(OpTransBtChannelVO transBtChannel) {
		return opTransBtChannelService.create(transBtChannel);
	}
	
	public boolean updateTransBtChannel(OpTransBtChannelVO transBtChannel) {
		return opTransBtChannelService.update(transBtChannel);
	}
	
	public boolean deleteTransBtChannelById(Long id) {
		return opTransBtChannelService.deleteById(id);
	}
	
	public List<OpTransBtChannelVO> findTransBtChannelByCond(OpTransBtChannelCond cond) {
		return opTransBtChannelService.findByCond(cond);
	}
	
	public boolean approveTransBtChannel(long id, int type) throws Exception {
		return opTransBtChannelService.approve(id, type);
	}

	public OpTransBtChannelVO findTransBtChannelByCode(String code) {
		return opTransBtChannelService.findByCode(code);
	}
	
	public OpTransBtChannelVO findTransBtChannelById(Long id) {
		return opTransBtChannelService.findById(id);
	}

	public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCond(cond, cascade);
	}
	
	public List<OpSalesOrderVO> findSalesOrderVOByExample(OpSalesOrderExample example) {
		return opSalesOrderInnerService.findSalesOrderVOByExample(example);
	}
	
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport() {
        return opSalesOrderInnerService.findSalesOrderForHzJiaLiReport();
    }
	
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date time) {
        return opSalesOrderInnerService.findSalesOrderForHzJiaLiReportAfterTimeLine(time);
    }
	
	public Pagination<OpSalesOrderVO> findSalesOrderVOByCondPage(OpSalesOrderCond cond, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCondPage(cond, cascade);
	}
	
	public Pagination<OpSoPackageVO> pageOpSoPackageVOByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.pageOpSoPackageVOByCond(cond);
	}
	
	public Integer countOpSoPackageVOByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.countOpSoPackageVOByCond(cond);
	}
	
	public Pagination<OpSalesOrderVO> findSalesOrderIdByCondPage(OpSalesOrderCond cond) {
		return opSalesOrderInnerService.findSalesOrderIdByCondPage(cond);
	}
	
	public int findSalesOrderVOCount(OpSalesOrderCond cond) {
		return opSalesOrderInnerService.findSalesOrderVOCount(cond);
	}
	
	public int findSalesOrderVOCountByCond(OpSalesOrderCond cond){
		return opSalesOrderInnerService.findSalesOrderVOCountByCond(cond);
	}
	
	public List<OpChannelSoVO> findOpChannelSoSummaryByCond(OpSalesOrderCond cond){
		return opSalesOrderInnerService.findOpChannelSoSummaryByCond(cond);
	}
	
	public Map<String, List<MemberAddressVO>> findMemeberAddressForPackageCustom(List<String> memberCodes, boolean fullDefault){
		return opSalesOrderInnerService.findMemeberAddressForPackageCustom(memberCodes, fullDefault);
	}
	
	public List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(OpDispatchWhPkgCond pkgCond,OpSoPackageCond cond) {
		return opSalesOrderInnerService.findOpDispatchWarehouseSummaryByCond(pkgCond,cond);
	}
	
	public OpSalesOrderVO findSalesOrderVOById(long id, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOById(id, cascade);
	}
	
	public List<OpSalesOrderVO> findOpSalesOrderVOList(List<Long> idList){
		// This builds an id-in criteria and converts the plain order rows with BeanUtil. Nothing
		// is cascaded, unlike the cascade-aware finders in this class.
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andIdIn(idList);
		List<OpSalesOrder> opSalesOrderList = opSalesOrderInnerService.findOpSalesOrderByExample(example);
		return BeanUtil.buildListFrom(opSalesOrderList, OpSalesOrderVO.class);
	}
	
	public OpSalesOrderVO findSalesOrderVOByCode(String code, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCode(code, cascade);
	}
	
	public OpSalesOrderVO findSalesOrderVOByCodeEqu(String code, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCodeEqu(code, cascade);
	}
	
	/**
	 * 取消订单
	 * @param soId
	 * @return
	 * @throws Exception
	 */
	public Boolean cancleSalesOrder(long soId) throws Exception {
		// The two flags are fixed here, so callers of this facade cannot change them. Use the
		// inner service directly for other combinations.
		return opSalesOrderInnerService.cancleSalesOrder(soId, true, false);
	}
	
	public Boolean cancelSalesOrderByBuyer(long soId, String cancelReason) throws Exception {
		return opSalesOrderInnerService.cancelSalesOrderByBuyer(soId, cancelReason);
	}
	
	/**
	 * 第三方渠道订单取消
	 * @param soId
	 * @return
	 * @throws Exception
	 */
	public Boolean cancleThirdPartyOrder(long soId) throws Exception {
		// The flag is fixed to true for every third-party cancellation made through this facade.
		return opSalesOrderInnerService.cancleThirdPartyOrder(soId, true);
	}
	
	/**
	 * 订单审核
	 * @param soId
	 * @return
	 */
	public Boolean auditSalesOrder(long soId){
		return opSalesOrderInnerService.auditSalesOrder(soId);
	}
	
	/**
	 * 处理天猫订单关闭的消息
	 * @param tid
	 * @return
	 */
	public Boolean prossTmallCloseMessage(Long tid) throws Exception{
		return taobaoMessageSaveService.prossTmallCloseMessage(tid);
	}

	/**
	 * 取消制单
	 * @param packageCode
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public Boolean cancleMakePackage(String packageCode, boolean isSetShortage, Integer inoutType, Long operatorId) throws Exception {
		// Deprecated. cancelMakePackage(Long, Long, Integer) below cancels by package id through
		// OpMakeOrderService, not by package code.
		return opSalesOrderInnerService.cancleMakePackage(packageCode, isSetShortage, inoutType, operatorId);
	}
	
	/**
	 * 取消制单
	 * @param packageId
	 * @param operatorId
	 * @param cancelMakeOrigin 取消制单来源
	 * @return
	 */
	public boolean cancelMakePackage(Long packageId, Long operatorId, Integer cancelMakeOrigin) {
		// This differs from cancleMakePackage above: it takes the package id and a cancel origin,
		// and it has no shortage or in/out type arguments.
		return opMakeOrderService.cancelMakePackage(packageId, operatorId, cancelMakeOrigin);
	}
	
	/**
	 * WMS申请包裹缺货
	 * @param commandCode
	 * @param operatorId
	 * @return
	 */
	public boolean packageShortageFromWms(String commandCode, Long operatorId){
		return opSalesOrderInnerService.packageShortageFromWms(commandCode, operatorId);
	}
	
	/**
	 * 发货牌取消制单
	 * @param dispatchBillCode
	 * @param operatorId
	 * @return
	 */
	public boolean dispatchBillCancelMake(String dispatchBillCode, Long operatorId){
		return opSalesOrderInnerService.dispatchBillCancelMake(dispatchBillCode, operatorId);
	}
	
	/**
	 * 发货牌取消制单(鲜花)
	 * @param dispatchBillCode
	 * @param operatorId
	 * @return
	 */
	public boolean dispatchBillCancelMakeForFlower(String dispatchBillCode, Long operatorId){
		return opSalesOrderInnerService.dispatchBillCancelMakeForFlower(dispatchBillCode, operatorId);
	}
	
	/**
	 * 尝试更新包裹状态
	 * @param packageCodes
	 * @param currentStatus
	 * @param nextStatus
	 * @return 更新数量
	 */
	public int tryUpdatePackageStatus(List<String> packageCodes, Integer currentStatus, Integer nextStatus) {
		// The returned value is the count of packages the inner service reports as updated from
		// currentStatus to nextStatus.
		return opSalesOrderInnerService.tryUpdatePackageStatus(packageCodes, currentStatus, nextStatus);
	}
	
	/**
	 * 获取需要处理缺货的包裹
	 * @return
	 */
	public List<String> findNeedProcessShortagePackageCode(){
		return opPackageShortageProcessService.findNeedProcessPackageCode();
	}
	
	/**
	 * 更新包裹处理状态
	 * @param packageCodes
	 * @param status
	 * @return
	 */
	public boolean updatePackageProcessStatus(List<String> packageCodes, Integer status){
		return opPackageShortageProcessService.updatePackageProcessStatus(packageCodes, status);
	}
	
	/**
	 * 处理缺货包裹
	 * @param packageCodes
	 * @return
	 */
	public boolean packageShortageProcess(List<String> packageCodes){
		return opPackageShortageProcessService.packageShortageProcess(packageCodes);
	}
	
	/**
	 * 判断是否存在包裹取消异常记录
	 * @param codeOrExpressNo
	 * @return
	 */
	public boolean existPackageCancelRcd(String codeOrExpressNo){
		return opSalesOrderInnerService.existPackageCancelRcd(codeOrExpressNo);
	}
	
	/**
	 * 出货
	 * @param packageCode
	 * @return
	 */
	public boolean stockOutByPackageCode(String packageCode){
		return opSalesOrderInnerService.stockOutByPackageCode(packageCode);
	}
	
	public List<OpSoPackageVO> findSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.findSoPackageVOByCond(cond);
	}
	
	public Pagination<OpSoPackageVO> pageSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.pageSoPackageVOByCond(cond);
	}
	
	public Integer countSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.countSoPackageVOByCond(cond);
	}
	
	public Pagination<OpSoPackageVO> findSoPackageVOByCondFlower(OpSoPackageCond cond){
		return opSalesOrderInnerService.findSoPackageVOByCondFlower(cond);
	}

	/**
	 * 多仓超时分仓单分页列表
	 * @param cond
	 * @return
	 */
	public Pagination<OpSoPackageVO> pageStoresDeiveryTimeoutByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.pageStoresDeiveryTimeoutByCond(cond);
	}
	
	public Integer countSoPackageVOByCondFlower(OpSoPackageCond cond){
		return opSalesOrderInnerService.countSoPackageVOByCondFlower(cond);
	}
	
	public List<OpSoPackageVO> findSoPackageVOByCondFlowerForExport(OpSoPackageCond cond){
		return opSalesOrderInnerService.findSoPackageVOByCondFlowerForExport(cond);
	}
	
	public List<OpSoPackageVO> findSoPackageFlowerDetail(String code){
		return opSalesOrderInnerService.findSoPackageFlowerDetail(code);
	}

}
