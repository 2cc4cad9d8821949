/*
 * Declares sales order operations: paged listing and counting by several filters, detail lookups,
 * order creation for third-party channels, batches and iposOrderCreate, several payment paths,
 * stock repair, order code generation, and updates to packages, receipts, print tasks and pay
 * logs. It fixes signatures only; the behaviour lies with implementations. Most methods use the
 * imported channelvo OpSalesOrderVO, but orderUpdate takes the vo package type of the same simple
 * name, so that parameter is written fully qualified. Most creation and payment methods declare
 * throws Exception, so callers must handle a checked exception.
 */
package com.ixdeto.pegasus.service.operation.channelservice;

import com.ixdeto.account.dto.MemberAccountDto;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderResponseVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.model.IposPrintTask;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.ShoppingTickets;
import com.ixdeto.pegasus.service.operation.vo.StoreDailyTrading;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface OpSalesOrderService {
	/** 查询订单列表 */
	public List<OpSalesOrderVO> list(Long salesId, String customerCode,String keyword, Integer pageNo, int pageSize);
	
	/**
	 * Condition-object variant of the paged list. pageNo is boxed, so it may be passed as null,
	 * while pageSize is a primitive and always carries a value.
	 */
	public List<OpSalesOrderVO> list(OpSalesOrderCond cond,Integer pageNo, int pageSize);
	
	// 展示出来订单便签状态类型为：发货中，处理中
    public List<OpSalesOrderVO> deliveringOrderList(String keyword, Integer status, int includeExpressNo);
    
    // 通过销售渠道查询订单列表
    public List<OpSalesOrderVO> list(String customerCode, Integer pageNo, Integer pageSize);
    
    // 通过客户全程、下单开始日期、下单结束日期查询全部订单
	public List<OpSalesOrderVO> ordersByCode(String customerCode, Integer pageNo, Integer pageSize, Date orderDateFrom,Date orderDateTo);
    
	// 通过客户全程、下单开始日期、下单结束日期查询全部订单条数
	public Integer getOrderCountByCode(String customerCode,Date orderDateFrom,Date orderDateTo);
	
	/** 查询订单列表 */
	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond);
	
	/** 查询可进入'待审核'的订单列表总数 */
	public Integer getOrderCount(String customerCode);
	
	/** 查询可进入'订单跟踪'的订单列表总数 */
    public Integer getDeliveringOrderCount(String customerCode);
	
	/** 查询订单详情 */
	public OpSalesOrderVO detail(String customerCode, String orderCode);
	
	/** 查询订单列表总数 */
	public Integer getCount(Long salesId, String customerCode, String orderCode);
	
	/**
	 * Takes the same condition type as the paged list overload, so one condition object can yield
	 * both a page and its total.
	 */
	public Integer getCount(OpSalesOrderCond cond);
	
	/**
	 * 执行内部创建订单的接口，只需要将传递过来的订单号写入，最后进入db事务，如果事务失败，需要将第三方价格调用退回接口，并且在erp中备份该订单信息，设置一个失败原因。业务方捕获到异常，向第三方反馈下单失败
	 * 同时比对下单费用与ERP费用，如果不一致，点击失败，并且在erp系统中备份该订单信息，添加成功必须提交成功，并且在erp中新增一条订单，状态默认待付款，不允许审核
	 * 1、下单创建时，如果是抢购，需要将库存增加或减少抢购的quantity数量
	 * 2、将订单中所有商品预占库存预占表中，增加该笔订单占用库存的quantity
	 * @param order
	 * @return
	 */
	public OpSalesOrderResponseVO createThirdpartyChannelOrder(OpSalesOrderVO order) throws Exception;
	
	/**
	 * Looks up detail by primary key, unlike the overload that needs both a customer code and an
	 * order code.
	 */
	public OpSalesOrderVO detail(Long orderId);
	
	/**
	 * The simplest payment path. The next four add, in turn: a pay time; member account data with
	 * the client IP; a vaccount string; or an account, trade number, member account and operator.
	 */
	public boolean pay(String orderCode,Integer payType,BigDecimal amount, String transactionReference) throws Exception;
	
	public boolean thirdpartyOrderPay(String orderCode,Integer payType,BigDecimal amount, String transactionReference, Date payTime) throws Exception;
	
	public boolean payAccount(String orderCode,Integer payType,BigDecimal amount, String transactionReference,MemberAccountDto member,Long memberId,String ipAddr) throws Exception;
	
	public boolean orderPay(String orderCode,Integer payType,BigDecimal amount, String transactionReference,String vaccount) throws Exception;

	public boolean updateOrderPayStatus(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount, String tradeNo, MemberAccountDto opMemberAccount,
			Long operatorId, String operatorName) throws Exception;

	/**
	 * 执行修复仓库库存的接口
	 * 必须select for update
	 * @param orderCode
	 */
	public boolean fixWarehouseStock(String orderCode);

	/**
	 * Narrows the lookup by customer code as well, unlike the overload below that takes the order
	 * code alone.
	 */
	public OpSalesOrder getOrderByCode(String customerCode, String orderCode);
	
	public OpSalesOrder getOrderByCode(String orderCode);
	
	public boolean orderSpecilIsCancel(String orderCode);
	
	public Integer orderStatus(String orderCode);
	
	/**
	 * Takes a reason along with the id and returns an Integer, not the boolean used by the payment
	 * methods.
	 */
	public Integer delete(Long id, String deleteReason);

	/**
	 * The three methods named for EZR take no arguments, so the caller cannot filter what they
	 * return.
	 */
	public List<ShoppingTickets> getOrderInfoForEZR();
	
	public List<StoreDailyTrading> getChanelSaleInfoForEZR();
	
	public List<ShoppingTickets> getRefundOrderInfoForEZR();
	
	/**
	 * 用户组合商品购物车批量创建订单
	 * @param orders
	 * @return
	 * @throws Exception
	 */
	public OpSalesOrderResponseVO batchaCreate(List<OpSalesOrderVO> orders) throws Exception;

	/**
	 * 订单修改
	 * @param orderVO
	 * @return
	 * @throws Exception
	 */
	public OpSalesOrderResponseVO orderUpdate(com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO orderVO) throws  Exception;

	/**
	 * 获取订单包裹的sku信息
	 * @param orderId
	 * @return
	 */
	public List<OpSoPackageSku> getSkusByOrderId(Long orderId);

	/**
	 * Sums over a key made of sku type, mobile number, customer code and item code, and returns a
	 * boxed Integer.
	 */
	public Integer sumPanicBuyLimitAmount(String skuType, String mobile, String customerCode, String itemCode);

	public OpSalesOrder getOrderById(Long soId);

	public OpReturnRequest getReturnOrder(Long refundId);

	public List<OpReturnRequestSku> getReturnOrderSkus(Long refundId);
	
	public List<IposPrintTask> getIposPrintTasks(String channelCode, String orderCode);
	
	/**
	 * Both update methods here return a primitive int, unlike the boolean results of the package
	 * and pay log methods further down.
	 */
	public int updateIposPrintStatus(Long taskId,Integer status);

	public int updateOrderIsForceAudit(Long salesOrderId, Integer isForceAudit);

	List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(List<Long> ids);

    /**
     * Returns a boxed Boolean and declares a checked exception, whereas orderSpecilIsCancel
     * returns a primitive boolean.
     */
    Boolean checkPayStatus(String code) throws Exception;

	/**
	 * Unlike the other creation and update methods, it declares no checked exception, and it takes
	 * an AccessWayEnum along with the order.
	 */
	OpSalesOrderResponseVO editOrder(OpSalesOrderVO order, AccessWayEnum accessWay);
	
	OpSalesOrderResponseVO iposOrderCreate(OpSalesOrderVO order) throws Exception;
	
	int saveThirdpartyOrderInfo(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfos);

	/** 4位销售渠道号+2位订单类型号+8位随机数 */
	String createSalesOrderCode(String customerCode, Integer type);

	List<String> findWaitSplitSalesOrderCode();

	/**
	 * Takes order codes grouped under String keys and one Boolean status shared by every entry in
	 * the map.
	 */
	boolean updateGrouponOrderStatus(Map<String, List<String>> grouponOrder, Boolean status);

	boolean inserOpSoPayLog(OpSoPayLog opSoPayLog);

	/**
	 * Receipt rows are inserted selectively and updated by primary key, and both methods return
	 * int.
	 */
	int insertOpSoPackageReceiptBySelective(
			OpSoPackageReceipt opSoPackageReceipt);

	int updateOpSoPackageReceiptByPrimaryKey(
			OpSoPackageReceipt opSoPackageReceipt);
	
	boolean updatePackageByCond(OpSoPackage opSoPackage);
	
	/**
	 * packageId is an Integer here, while order ids elsewhere in this interface are Long.
	 */
	boolean updatePcakageProssStatus(Integer packageId, String status);
	
	boolean insertPcakageProssStatus(Integer packageId, String status);

	
}
