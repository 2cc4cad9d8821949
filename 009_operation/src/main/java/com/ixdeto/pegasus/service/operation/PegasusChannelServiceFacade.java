/*
 * Exposes the channel side of the order system as one Spring-managed singleton that callers reach
 * through getInstance. It covers order queries, order creation, payment, cancellation, audit,
 * presale stock, production tasks, member points and accounts, sales logins and outgoing mail, SMS
 * and WeiXin messages. getInstance first initialises PegasusOperationServiceFacade, then fetches
 * this class's bean from the Spring context, so the injected services are populated only on that
 * bean. Most methods hand their arguments unchanged to one injected service. A few do their own
 * work: they look up an order by code before acting on its id, map sales entities to VOs, or turn
 * a message status into a boolean.
 */
package com.ixdeto.pegasus.service.operation;

import com.ixdeto.account.dto.MemberAccountDto;
import com.ixdeto.account.service.MemberAccountService;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.idcardservice.OpSalesOrderIdentityService;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.param.UploadPictureParam;
import com.ixdeto.pegasus.service.operation.service.OpCommonService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesService;
import com.ixdeto.pegasus.service.operation.service.OpThirdpartyOrderService;
import com.ixdeto.pegasus.service.operation.service.WeiXinTemplateMessageService;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesAllVO;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;
import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * PegasusChannel服务的门面对象
 * PegasusChannel 对外访问需从本类开始
 * @description
 * PegasusFacade<br/>
 */
public class PegasusChannelServiceFacade {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(PegasusChannelServiceFacade.class);

	/**
	 * Holds the context bean once getInstance has fetched it; volatile makes a value written
	 * inside the lock visible to threads that read it on the lock-free fast path.
	 */
	private static volatile PegasusChannelServiceFacade instance;

	@Autowired
	private OpSalesOrderService opSalesOrderService;

	@Autowired
	private MemberService memberService;

	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpMemberManageService opMemberManageService;

	@Autowired
	private OpSalesService opSalesService;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpPresaleService opPresaleService;

	@Autowired
	private OpSalesOrderIdentityService opSalesOrderIdentityService;

	@Autowired
	private OpProduceTaskService opProduceTaskService;

	@Autowired
	private MemberAccountService memberAccountService;

	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;

	@Autowired
	private WeiXinTemplateMessageService weiXinTemplateMessageService;

	@Autowired
	private MsgSendService msgSendService;

	@Autowired
	private OpCommonService opCommonService;
	
	@Autowired
	private OpThirdpartyOrderService opThirdpartyOrderService;

	@Autowired
	private EmailSendService emailSendService;

	/**
	 * Private, so code outside the class cannot construct a facade; the instance in use is the one
	 * the Spring context creates under the bean name read in getInstance.
	 */
	private PegasusChannelServiceFacade() {

	}

	/**
	 * 获取PegasusChannelServiceFacade<br/>
	 * 
	 * @return
	 */
	public static PegasusChannelServiceFacade getInstance() {
		// Fast path: once the field is set, callers get it back without taking the lock.
		if (PegasusChannelServiceFacade.instance != null) {
			return PegasusChannelServiceFacade.instance;
		} else {
			// Locks on the PegasusFacadeLock class object rather than on this class, so this
			// initialisation is serialised with any other code that locks the same object.
			synchronized (PegasusFacadeLock.class) {
				// Only the first thread to find no instance here initialises the operation facade;
				// a thread that waited on the lock while another finished sees a non-null field
				// and skips this step.
				if (PegasusChannelServiceFacade.instance == null) {
					LOGGER.info("[fasade init start] PegasusChannelServiceFacade");
					// 需在外层初始化以确保父类背依赖初始化后最后初始化自己
					PegasusOperationServiceFacade.getInstance();
					LOGGER.info("[fasade init finish] PegasusChannelServiceFacade");
				}
				// Runs on every pass through the lock, including that of a thread that waited, so
				// the field is always re-read from the Spring context, which returns the same
				// singleton bean.
				PegasusChannelServiceFacade.instance = (PegasusChannelServiceFacade) SpringUtil
						.getBean("pegasusChannelServiceFacade");
			}
			// Reads the volatile field that was just written under the lock.
			return PegasusChannelServiceFacade.instance;
		}
	}

	/**
	 * Lower-case variant that filters by member id, member code and code together; currpage is
	 * boxed and pagenum primitive, and both are forwarded unchanged.
	 */
	public List<OpSalesOrderVO> orderlist(Long memberId, String menberCode,
			String code, Integer currpage, int pagenum) {
		return this.opSalesOrderService.list(memberId, menberCode, code,
				currpage, pagenum);
	}

	/**
	 * Count to pair with orderlist, built from the same three filters so that page totals match
	 * the listed rows.
	 */
	public Integer orderCount(Long memberId, String menberCode, String code) {
		return this.opSalesOrderService.getCount(memberId, menberCode, code);
	}

	/**
	 * 获取符合条件的订单数量
	 */
	public Integer orderCount(OpSalesOrderCond cond) {
		return this.opSalesOrderService.getCount(cond);
	}

	/**
	 * 获取订单列表
	 */
	public List<OpSalesOrderVO> orderList(OpSalesOrderCond cond,
			Integer currpage, int pagenum) {
		return this.opSalesOrderService.list(cond, currpage, pagenum);
	}

	public List<OpSalesOrderVO> deliveringOrderList(String memberCode,
			Integer currpage, int pagenum) {
		return this.opSalesOrderService.deliveringOrderList(memberCode,
				currpage, pagenum);
	}

	public List<OpSalesOrderVO> orderList(String memberCode, Integer currpage,
			int pagenum) {
		// pagenum is boxed here because this service overload takes an Integer page size.
		return this.opSalesOrderService.list(memberCode, currpage,
				Integer.valueOf(pagenum));
	}

	/**
	 * 按下单码查询订单列表
	 * 
	 * @param code
	 * @param currpage
	 * @param pagenum
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<OpSalesOrderVO> ordersByCode(String code, Integer currpage,
			int pagenum, Date startDate, Date endDate) {
		// The date range is forwarded as given; any defaulting of null bounds is left to the
		// service.
		return this.opSalesOrderService.ordersByCode(code, currpage, pagenum,
				startDate, endDate);
	}

	/**
	 * 查询正在运送的订单数量
	 */
	public Integer deliveringOrderCount(String memberCode) {
		return this.opSalesOrderService.getDeliveringOrderCount(memberCode);
	}

	/**
	 * 自营渠道是根据会员id查询订单数
	 * 分销渠道是根据下单码查询订单数
	 */
	public Integer orderCount(String memberCode) {
		return this.opSalesOrderService.getOrderCount(memberCode);
	}

	/**
	 * 自营渠道是根据会员id查询订单数
	 * 分销渠道是根据下单码查询订单数
	 * 
	 * @param code
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public Integer orderCountByCode(String code, Date startDate, Date endDate) {
		// Count to pair with ordersByCode, taking the same code and date range.
		return this.opSalesOrderService.getOrderCountByCode(code, startDate,
				endDate);
	}

	/**
	 * Returns OpSalesOrder entities rather than the OpSalesOrderVO views that orderList returns,
	 * and takes no paging arguments.
	 */
	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond) {
		return this.opSalesOrderService.listSalesOrdersByCond(cond);
	}

	public OpSalesOrderVO orderDetail(String memberCode, String orderCode) {
		return this.opSalesOrderService.detail(memberCode, orderCode);
	}

	/**
	 * 创建IPOS订单
	 * 
	 * @param opSalesOrderVO
	 * @return
	 * @throws Exception
	 */
	public OpSalesOrderResponseVO iposOrderCreate(OpSalesOrderVO opSalesOrderVO)
			throws Exception {
		// Checked exceptions from IPOS order creation reach the caller unchanged.
		return this.opSalesOrderService.iposOrderCreate(opSalesOrderVO);
	}

	/**
	 * 创建第三方渠道订单
	 * 
	 * @param opSalesOrderVO 
	 * @return OpSalesOrderResponseVO
	 * @throws Exception
	 */
	public OpSalesOrderResponseVO addThirdpartyChannelOrder(
			OpSalesOrderVO opSalesOrderVO) throws Exception {
		// The facade name says add while the service call is createThirdpartyChannelOrder; both
		// take the same VO.
		return this.opSalesOrderService
				.createThirdpartyChannelOrder(opSalesOrderVO);
	}

	/**
	 * 添加订单<br/>
	 * 
	 * @param opSalesOrderVO
	 * @param accessWay
	 * @return
	 * @throws ChannelException 
	 */
	public OpSalesOrderResponseVO editOrder(OpSalesOrderVO opSalesOrderVO,
			AccessWayEnum accessWay) throws ChannelException {
		// accessWay is forwarded so the service can tell which entry point submitted the order.
		return this.opSalesOrderService.editOrder(opSalesOrderVO, accessWay);
	}

	public OpSalesOrderVO orderDetail(Long orderId) {
		return this.opSalesOrderService.detail(orderId);
	}

	/**
	 * 支付调用 //1 更新订单的支付状态，支付方式 //2 寻找礼品卡或者红包，更新卡或者红包的状态
	 * 
	 * @param orderCode
	 * @return
	 * @throws Exception
	 */
	public boolean orderPay(String orderCode, Integer paymentType,
			BigDecimal totalAmount, String payAccount) throws Exception {
		// This overload calls the service's pay method; the overload that also takes a trade
		// number calls orderPay instead, so the two are not interchangeable.
		return this.opSalesOrderService.pay(orderCode, paymentType,
				totalAmount, payAccount);
	}

	public boolean thirdpartyOrderPay(String orderCode, Integer paymentType,BigDecimal totalAmount, String payAccount, Date payTime) throws Exception {
		// Unlike orderPay, the payment time comes from the caller.
		return this.opSalesOrderService.thirdpartyOrderPay(orderCode, paymentType, totalAmount, payAccount, payTime);
	}
	
	/**
	 * 账户支付调用 //1 更新订单的支付状态，支付方式 //2 扣除账户金额
	 * 
	 * @param orderCode
	 * @return
	 * @throws Exception
	 */
	public boolean orderAccountPay(String orderCode, Integer paymentType,
			BigDecimal totalAmount, String payAccount,
			MemberAccountDto memberAccountDto, Long operatorId,
			String operatorName) throws Exception {
		// Also passes the member account DTO and the operator id and name to the service,
		// alongside the usual payment fields.
		return this.opSalesOrderService.payAccount(orderCode, paymentType,
				totalAmount, payAccount, memberAccountDto, operatorId,
				operatorName);
	}

	/**
	 * 带回支付流水号调用
	 *
	 * @param orderCode
	 * @return
	 * @throws Exception
	 */
	public boolean orderPay(String orderCode,  Integer paymentType, BigDecimal totalAmount, String payAccount, String tradeNo)
			throws Exception {
		// Forwards the payment serial number as tradeNo to the service's orderPay.
		return this.opSalesOrderService.orderPay(orderCode, paymentType, totalAmount, payAccount,tradeNo);
	}

	/**
	 * 根据会员查询信息
	 *
	 * @param memberCode
	 * @param name
	 * @param idNumber
	 * @return
	 */
	public List<OpSaleOrderIdentityVO> findOrderIdentityByMember(
			String memberCode, String name, String idNumber) {
		return this.opSalesOrderIdentityService
				.selectIdentityByMemberCodeAndIdNumber(memberCode, name,
						idNumber);
	}

	/**
	 * 发送邮件
	 */
	public Boolean sendMail(String email, String content) {
		// Every mail sent through this method carries this same fixed subject; callers only choose
		// the recipient and body.
		String subject = "示例商城";
		// The service takes subject, content and address in that order, which differs from this
		// method's order of email then content.
		return emailSendService.send(subject, content, email);
	}

	/**
	 * 发送微信模板消息
	 */
	public Boolean sendWeiXinTempleteMessage(String toUser, String templateId,
			String url, String data, String memberCode) {
		WeiXinUtilVO result = this.weiXinTemplateMessageService
				.sendTemplateMessage(toUser, templateId, url, data, memberCode);
		// True when the returned status is 0, 43004 or 40003, false for any other status; for
		// example status 0 gives true and status 1 gives false.
		return (result.getStatus().intValue() != 0) && (result.getStatus().intValue() != 43004) && (result.getStatus().intValue() != 40003) ? false : true;
	}

	/**
	 * 发送短信
	 */
	public Boolean sendSms(String mobile, String content) {
		// Builds one SMS of publish type IDENTIFYING_CODE for the given mobile number.
		MsgSingleVo msgSingleVo = new MsgSingleVo();
		msgSingleVo.setMsgTo(mobile);
		msgSingleVo.setContent(content);
		msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
		msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
		// The interface takes a list, so the single message is wrapped in a one-element list.
		this.msgSendService
				.sendInterfaceVO(Arrays.asList(new MsgSingleVo[] { msgSingleVo }));
		// Returns true whenever sendInterfaceVO returns without throwing; the send outcome is not
		// read.
		return true;
	}

	/**
	 * 根据查询订单
	 */
	public OpSalesOrder getOrderByCode(String orderCode, String channelCode) {
		// Looks up the order code within the given channel; the one-argument overload below looks
		// it up without a channel.
		return this.opSalesOrderService.getOrderByCode(orderCode, channelCode);
	}

	/**
	 * 根据查询订单
	 */
	public OpSalesOrder getOrderByCode(String orderCode) {
		return this.opSalesOrderService.getOrderByCode(orderCode);
	}

	/**
	 * 判断订单是否已取消
	 */
	public boolean orderSpecilIsCancel(String orderCode) {
		return this.opSalesOrderService.orderSpecilIsCancel(orderCode);
	}

	/**
	 * 订单支付状态查询
	 * @param orderCode
	 * @return 4未支付 8已支付 16后台处理中 32后台处理完成 64已生产 128已发货 256签收 512取消 1024退货
	 */
	public Integer orderStatus(String orderCode) {
		// The codes listed above look like single bits, but the value comes straight from the
		// service with no masking here.
		return this.opSalesOrderService.orderStatus(orderCode);
	}

	/**
	 *根据登录名和密码查询可用的销售实体
	 * 
	 * @param loginName
	 * @param loginPwd
	 * @return
	 */
	public OpSalesVO salesLogin(String loginName, String loginPwd) {
		// Null when no available sales entity matches the login name and password, and that null
		// is passed straight back to the caller.
		OpSales sales = this.opSalesService.findAvailableSales(loginName,
				loginPwd);
		if (sales == null) {
			return null;
		}
		// Copies only id, login name, level, name and status into the VO; no other field of the
		// entity reaches the caller.
		OpSalesVO opSalesVo = new OpSalesVO();
		opSalesVo.setId(sales.getId());
		opSalesVo.setLoginName(sales.getLoginName());
		opSalesVo.setSalesLevel(sales.getSalesLevel());
		opSalesVo.setSalesName(sales.getSalesName());
		opSalesVo.setSalesStatus(sales.getSalesStatus());
		return opSalesVo;
	}

	/**
	 * 根据ID查询销售实体
	 * 
	 * @param id
	 * @return
	 */
	public OpSalesVO findSaleById(Long id) {
		// Same null check and same five-field copy as salesLogin, but the lookup is by id.
		OpSales sales = this.opSalesService.findSaleById(id);
		if (sales == null) {
			return null;
		}
		OpSalesVO opSalesVo = new OpSalesVO();
		opSalesVo.setId(sales.getId());
		opSalesVo.setLoginName(sales.getLoginName());
		opSalesVo.setSalesLevel(sales.getSalesLevel());
		opSalesVo.setSalesName(sales.getSalesName());
		opSalesVo.setSalesStatus(sales.getSalesStatus());
		return opSalesVo;
	}

	/**
	 * 更新会员积分
	 * 
	 * @param memberCode
	 * @param referenceCode
	 * @param point
	 * @return Boolean
	 */
	public Boolean addPoint(String memberCode, String referenceCode,
			BigDecimal point) {
		// Always records the points under the consumption type TYPE_ADD_CONSUMPTION; use the
		// four-argument overload to choose another type.
		return this.opMemberManageService.addPoint(memberCode, referenceCode,
				point,
				MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION);
	}

	public Boolean addPoint(String memberCode, String referenceCode,
			BigDecimal point, Integer pont_Type) {
		// The point type is forwarded unchanged.
		return this.opMemberManageService.addPoint(memberCode, referenceCode,
				point, pont_Type);
	}

	public Boolean addMemberCommonPoint(String memberCode,
			String referenceCode, BigDecimal point, Integer pont_Type) {
		// Calls addMemberCommonPoint rather than addPoint, with the same four arguments.
		return this.opMemberManageService.addMemberCommonPoint(memberCode,
				referenceCode, point, pont_Type);
	}

	/**
	 * 取消订单
	 * 
	 * @param soId
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean cancleSalesOrder(long soId) throws Exception {
		// Forwards fixed flags true and false with the order id; the by-code overload below ends
		// here too.
		return this.opSalesOrderInnerService.cancleSalesOrder(soId, true, false);
	}

	public Boolean cancleSalesOrder(String soCode) throws Exception {
		boolean result = false;
		// Resolves the code to an order and cancels it through the id overload above; an unknown
		// code gives false with no exception.
		OpSalesOrder salesOrder = this.opSalesOrderInnerService
				.findSalesOrderByCode(soCode);
		if (NullUtil.isNotNull(salesOrder)) {
			result = cancleSalesOrder(salesOrder.getId().longValue());
		}
		return result;
	}

	public Integer deleteSalesOrder(String memberCode, String orderCode,
			String remark) {
		// Gives -1 when no order has this code and -2 when the order belongs to a different
		// member; otherwise it returns the result of the delete by id.
		OpSalesOrder salesOrder = this.opSalesOrderInnerService
				.findSalesOrderByCode(orderCode);
		if (NullUtil.isNotNull(salesOrder)) {
			// Ownership check: for example, member A deleting member B's order gets -2, and
			// nothing is deleted.
			if (memberCode.equals(salesOrder.getMemberCode())) {
				return deleteSalesOrder(salesOrder.getId().longValue(), remark);
			}
			return -2;
		}
		return -1;
	}

	public Integer deleteSalesOrder(long soId, String remark) {
		// Deletes by id without the ownership check that the code overload performs.
		return this.opSalesOrderService.delete(soId, remark);
	}

	public OpPresaleSaleInvVO findCanUseQttBySkuCode(String skuCode) {
		// Passes null as the second argument, so every caller of this wrapper gets the service's
		// behaviour for that null.
		return this.opPresaleService.findCanUseQttBySkuCode(skuCode, null);
	}

	public Map<String, OpPresaleSaleInvVO> findCanUseQttBySkuCodes(
			List<String> skuCodeList) {
		// The batch form passes the same null second argument and returns results keyed by string.
		return this.opPresaleService.findCanUseQttBySkuCodes(skuCodeList, null);
	}

	public OpPresaleSaleInvVO findCanUseQttByPresaleId(Long presaleId) {
		return this.opPresaleService.findCanUseQttByPresaleId(presaleId);
	}

	/**
	 * 
	 * @todo 根据skucode查询OpPresaleVO对象
	 * @param skuCode
	 * @return 
	 */
	public OpPresaleVO findAvaliableBySkuCode(String skuCode) {
		// Passes false as the second argument; the list form below does the same.
		return this.opPresaleService.findAvaliableBySkuCode(skuCode, false);
	}

	/**
	 * 
	 * @todo 根据skucode不全查询OpPresaleVO对象
	 * @param skuCodeList
	 * @return 
	 */
	public Map<String, OpPresaleVO> findAvaliableBySkuCodes(
			List<String> skuCodeList) {
		return this.opPresaleService.findAvaliableBySkuCodes(skuCodeList, false);
	}

	/**
	 * 计算预售的剩余可用量和已付款库存
	 * @return
	 */
	public List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity() {
		return this.opPresaleService.calAvaliableQuantityAndSaledQuantity();
	}

	/**
	 * 审核
	 * 
	 * @param orderId
	 * @param isOnline
	 * @return Boolean
	 */
	public Boolean auditSalesOrder(Long orderId, boolean isOnline) {
		// The primitive flag is boxed for the two-argument service audit.
		return this.opSalesOrderInnerService.auditSalesOrder(
				orderId.longValue(), Boolean.valueOf(isOnline));
	}

	public Boolean auditSalesOrder(String soCode) {
		// The by-code path calls the one-argument service audit, not the two-argument one used
		// above, and gives false when no order has the code.
		OpSalesOrder salesOrder = this.opSalesOrderInnerService
				.findSalesOrderByCode(soCode);
		if (NullUtil.isNotNull(salesOrder)) {
			return this.opSalesOrderInnerService.auditSalesOrder(salesOrder
					.getId().longValue());
		}
		return Boolean.valueOf(false);
	}

	/**
	 * 根据渠道编码查询销售实体
	 * 
	 * @param channelCode
	 * @return
	 */
	public List<OpSales> findSalesByChannelCode(String channelCode) {
		return this.opSalesService.findSalesByChannelCode(channelCode);
	}

	/**
	 * 按条件分页查询销售实体
	 * 
	 * @param channelCode
	 * @return
	 */
	public List<OpSalesAllVO> findSalesAllByParam(String channelCode,
			String salesName, Integer currentPage, Integer pageSize) {
		return this.opSalesService.findSalesAllByParam(channelCode, salesName,
				currentPage, pageSize);
	}

	/**
	 * 根据订单号查询订单收货人身份信息
	 * 
	 * @param orderCode
	 * @return
	 */
	public OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderNo(String orderCode) {
		return this.opSalesOrderIdentityService
				.getOpSaleOrderIdenByOrderNo(orderCode);
	}

	/**
	 * 身份证信息审核上传信息
	 * 
	 * @param uploadPictureParam
	 * @return
	 */
	public Boolean updateSalesOrderIdentityAuditStatus(
			UploadPictureParam uploadPictureParam) {
		return this.opSalesOrderIdentityService
				.updateSalesOrderIdentityAuditStatus(uploadPictureParam);
	}

	/**
	 * 
	 * @todo 根据订单状态查询要处理的订单
	 * @param cond
	 * @return 
	 */
	public Pagination<OpProduceTaskVO> getWait4HandlePackageByCond(
			OpProduceTaskCondVO cond) {
		// A null condition gives null. A condition with no status is routed to the
		// waiting-for-assignment query; any other status goes to the handle query.
		if (null == cond) {
			return null;
		} else if (null == cond.getStatus()) {
			// 为待分配
			return getWait4AssignedPackageByCond(cond);
		}
		return this.opProduceTaskService.getWait4HandlePackageByCond(cond);
	}

	/**
	 * 
	 * @todo 根据时间状态查询可以处理任务数量
	 * @param cond
	 * @return 
	 */
	public Integer getWait4HandlePackageCountByCond(OpProduceTaskCondVO cond) {
		if (null == cond) {
			return null;
		} else if (null == cond.getStatus()) {
			// A null status returns the total waiting-for-assignment count, which takes no
			// arguments, so any other filters in cond are ignored for that count.
			return getWait4AssignedPackageCount();
		}
		// The count query takes the converted OpProduceTaskCond, while the list query above takes
		// the VO directly.
		return this.opProduceTaskService
				.getWait4HandlePackageCountByCond(cond.convert2OpProduceTaskCond());
	}

	/**
	 * 
	 * @todo 查询待分配的生产任务
	 * @param cond
	 * @return 
	 */
	public Pagination<OpProduceTaskVO> getWait4AssignedPackageByCond(
			OpProduceTaskCondVO cond) {
		// Reached directly or from getWait4HandlePackageByCond when the condition has no status.
		return this.opProduceTaskService.getWait4AssignedPackageByCond(cond);
	}

	/**
	 * 
	 * @todo 查询待分配的任务数量
	 * @return 
	 */
	public Integer getWait4AssignedPackageCount() {
		return this.opProduceTaskService.getWait4AssignedPackageCount();
	}

	/**
	 * 
	 * @todo 接受生产任务
	 * @param taskId
	 * @param operatorId
	 * @return 
	 */
	public Boolean acceptTask(Long taskId, Long operatorId) throws Exception {
		// Checked exceptions from accepting the task reach the caller unchanged.
		return this.opProduceTaskService.acceptTask(taskId, operatorId);
	}

	/**
	 * 
	 * @todo 拒绝接受生产任务 
	 * @param taskId
	 * @param remark
	 * @return 
	 */
	public Boolean refuseTask(Long taskId, String remark) {
		// Refusal takes a remark instead of an operator id.
		return this.opProduceTaskService.refuseTask(taskId, remark);
	}

	public OpSalesOrderResponseVO batchOrderAdd(List<OpSalesOrderVO> voList)
			throws Exception {
		// The whole list goes to one service call and comes back as a single response VO.
		return this.opSalesOrderService.batchaCreate(voList);
	}

	/**
	 * Takes the OpSalesOrderVO from the vo package, written out in full because the simple name
	 * already refers to the imported channelvo type.
	 */
	public void orderUpdate(com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO orderVO) throws Exception {
		this.opSalesOrderService.orderUpdate(orderVO);

	}

	public List<MemberVO> getMemberByCellPhoneOrEmail(String param) {
		return this.memberQueryService.getMemberByCellPhoneOrEmail(param);
	}

	/**
	 * 
	 * @todo 根据会员ID和渠道获得会员额度
	 * @param memberId
	 * @param channelCode
	 * @return 
	 */
	public BigDecimal getMemberAccountByMemberId(Long memberId,
			String channelCode) {
		// The balance is looked up per member and channel pair, so the same member can have a
		// different balance on another channel.
		return this.memberAccountService.getBalanceByMemberAndChannel(memberId,
				channelCode);
	}

	/**
	 * 
	 * @todo 根据会员ID修改支付密码
	 * @param memberId
	 * @param payPassWd
	 * @return 1 成功 -1 失败
	 */
	public Integer updatePayPassByMemberId(Long memberId, String payPassWd) {
		// Loads the member, sets only the pay password on the loaded VO, then saves the whole VO
		// through modifyMember.
		MemberVO member = this.memberQueryService.getById(memberId);
		if (member != null) {
			member.setPayPasswd(payPassWd);
			ServiceResp<Object> resp = this.memberService.modifyMember(member);
			// A missing member, a null response or an unsuccessful response each give -1; only a
			// successful response gives 1.
			if ((resp != null) && (resp.isSuccess())) {
				return Integer.valueOf(1);
			}
		}
		return Integer.valueOf(-1);
	}

	/**
	 * 
	 * @todo 通过orderID查询商品信息
	 * @param orderId
	 * @return 
	 */
	public List<OpSoPackageSku> getSkusByOrderId(Long orderId) {
		return this.opSalesOrderService.getSkusByOrderId(orderId);
	}

	/**
	 * 
	 * @todo 根据商品编码和渠道查询预售实体
	 * @param skuCode
	 * @param channelType
	 * @return 
	 */
	public OpPresaleVO findBySkuAndChannel(String skuCode, Integer channelType) {
		return this.opPresaleService.findBySkuAndChannel(skuCode, channelType);
	}

	/**
	 * 判断会员是否有优先购买权
	 * 
	 * @param memberId
	 * @return
	 */
	public boolean memberHasPermission(Long memberId) {
		return this.opFlowerDeliveryService.memberHasPermission(memberId);
	}

	/**
	 * 判断会员是否已经领过鲜花大礼包
	 * 
	 * @param memberId
	 * @return
	 */
	public boolean memberHasGetGifts(Long memberId) {
		return this.opFlowerDeliveryService.memberHasGetGifts(memberId);

	}

	/**
	 * 判断会员是否在限购期内 买了就不能买了
	 * 
	 * @param memberId
	 * @return true 在限购期内 false 不在限购期内
	 */
	public boolean limitToBuyByMemberId(Long memberId) {
		return this.opFlowerDeliveryService.limitToBuyByMemberId(memberId);
	}

	/**
	 * 修改标志位 标志位领过大礼包
	 * 
	 * @param memberId
	 * @return
	 */
	public int updateGetGiftsStatusByMemberId(Long memberId, int type) {
		// type is forwarded unchanged to the service, and the service's int result is returned as
		// is.
		return this.opFlowerDeliveryService.updateGetGiftsStatusByMemberId(
				memberId, type);
	}

	/**
	 * 涨购买数量
	 * 
	 * @param memberId
	 * @param quantity
	 * @return
	 */
	public int updateBuyQuantityByMemberId(Long memberId, int quantity) {
		// quantity is forwarded as given; this wrapper adds no sign or range check.
		return this.opFlowerDeliveryService.updateBuyQuantityByMemberId(
				memberId, quantity);
	}

	public List<String> getWeekFlowerGifts() {
		return this.opFlowerDeliveryService.getWeekFlowerGifts();
	}

	public List<String> getWeekFlowerGiftsProd() {
		return this.opFlowerDeliveryService.getWeekFlowerGiftsProd();
	}



	public OpSalesOrder getOrderById(Long id) {
		// Returns the entity, not a VO, with no null handling of its own.
		OpSalesOrder opSalesOrder = opSalesOrderService.getOrderById(id);
		return opSalesOrder;
	}


	public OpReturnRequest getReturnOrder(Long id) {
		return opSalesOrderService.getReturnOrder(id);
	}


	public List<OpReturnRequestSku> getReturnOrderSkus(Long roId) {
		return opSalesOrderService.getReturnOrderSkus(roId);
	}


	public List<IposPrintTask> getIposPrintTasks(String status,String code) {
		// Both status and code are passed as strings to the print task lookup.
		return opSalesOrderService.getIposPrintTasks(status, code);
	}


	public int updateIposPrintStatus(Long id, Integer status) {
		// Returns the service's int result for the status update as is.
		return opSalesOrderService.updateIposPrintStatus(id, status);
	}

	/**
	 * 是否需要配北京的七夕
	 * @param skuCode
	 * @param districtId
	 * @return
	 */
	public boolean needTanabataBeijingShip(String skuCode,Long districtId){
		// Decided by OpCommonService from the SKU and district id alone.
		return opCommonService.needTanabataBeijingShip(skuCode, districtId);
	}
	

	public boolean checkPayStatus(String orderCode) throws Exception {
		return opSalesOrderService.checkPayStatus(orderCode);
	}
	
	/**
	 * 通过第三方平台订单ID查询支付时间
	 * @param tid
	 * @return Date
	 */
	public Date getTmallOrderPayTimeByTid(Long tid){
		// Looks up the pay time through the third-party order service rather than the order
		// service, keyed by a Long tid.
		return opThirdpartyOrderService.getTmallOrderPayTimeByTid(tid);
	}

	public int saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList) {
		// The whole list is saved in one call, and the service's int result is returned as is.
		return opSalesOrderService.saveThirdpartyOrderInfo(thirdpartyOrderInfoList);
	}


	public List<SFlowerMonthlyCityDTO> getFlowerMonSkuInfoByProdCode(String prodCode, SFlowerProductionTypeEnum sFlowerProductionTypeEnum) {
		return this.opFlowerDeliveryService.getFlowerMonSkuInfoByProdCode(prodCode, sFlowerProductionTypeEnum);
	}

	public List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoByProdCode(String prodCode,
																		 SFlowerProductionTypeEnum sFlowerProductionTypeEnum){
		// The IPOS variant of the lookup above, keyed by product code with the same production
		// type.
		return this.opFlowerDeliveryService.getIposFlowerMonSkuInfoByProdCode(prodCode, sFlowerProductionTypeEnum);
	}
	
	public List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoBySkuCode(String skuCode,
																		 SFlowerProductionTypeEnum sFlowerProductionTypeEnum){
		// Same IPOS lookup keyed by SKU code instead of product code.
		return this.opFlowerDeliveryService.getIposFlowerMonSkuInfoBySkuCode(skuCode, sFlowerProductionTypeEnum);
	}
	
	
	public String createSalesOrderCode(String channelCode,Integer salesOrderType){
		// The code is generated from the channel code and order type together.
		return opSalesOrderService.createSalesOrderCode(channelCode, salesOrderType);
	}


	public boolean updateGrouponOrderStatus(Map<String, List<String>> groupMap,Boolean isSuccess) {
		// The group map and success flag are forwarded as a whole for the service to apply.
		return opSalesOrderService.updateGrouponOrderStatus(groupMap,isSuccess);
	}
	
	public boolean inserOpSoPayLog(OpSoPayLog log) {
		 // Inserts one pay log entry through the order service and returns its boolean result.
		 return opSalesOrderService.inserOpSoPayLog(log);
	 }
}
