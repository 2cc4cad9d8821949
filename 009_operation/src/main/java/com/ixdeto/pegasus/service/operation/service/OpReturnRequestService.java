/*
 * Declares the after-sales contract for return, exchange, countermand and price-cut requests
 * against sales orders. It offers lookups by id, code, sales order id, outer refund id or
 * condition, and paged listing with counts. It also covers creation of each request kind, audit
 * and status transitions, finishing and closing, refund and invoice totals, and operations for
 * stock-in results, point deduction and order messages. Requests and their SKU lines are exposed
 * both as model objects and as VO views, and many write operations declare checked exceptions.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.taobao.api.ApiException;
import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.salesorder.vo.OrderKafkaVO;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface OpReturnRequestService {

    /* find by outerRefundId*/
    OpReturnRequestVO findReturnRequestByOuterRefundId(String outerBusinessId, String merchantCode);
    
    /* find by code */
    OpReturnRequest findReturnRequestByCode(String code);

    /*
     * Get detail by either cond
     */
    List<OpReturnRequestVO> findReturnRequestVOByCond(OpReturnRequestCond opReturnRequestCond);

    /*
     * 分页显示list
     */
    Pagination<OpReturnRequestVO> findReturnRequestVOByCondPage(OpReturnRequestNewCond cond);
    
    /*
    * 分页查询总数
    */
    Integer countReturnRequestVOByCond(OpReturnRequestNewCond cond);
    
    /*
     * list总数
     */
    Integer countReturnRequestByCond(OpReturnRequestNewCond cond);
    
    /**
     * Returns counts keyed by String for a list condition, unlike the two Integer count methods
     * above, which return a single total. The key set is decided by the implementation.
     */
    Map<String, Integer> countForList(OpReturnRequestNewCond cond);

    /*
     * Get some extra fields for order
     */
    List<OpReturnRequest> findReturnRequestByExample(OpReturnRequestExample example);

    /*
     * Get Return Request by soId
     */
    List<OpReturnRequestVO> findReturnRequestVOBySoId(long soId, Boolean isPage);
    
    /*
     * Get Cut Request by soId
     */
    List<OpCutRequest> findCutRequestVOBySoId(long soId, Boolean isPage);
    
    /*
     * Get Return Request by requestId
     */
    OpReturnRequestVO findReturnRequestVOByRequestId(long requestId, Boolean flag);
    
    /*
     * Get Cut Request by requestId
     */
    OpReturnRequestVO findCutRequestVOByRequestId(long requestId, Boolean flag);
    
    /*
     * Get return request data object by id
     */
    OpReturnRequest findReturnRequestByRequestId(long requestId);
    
    /*
     * Get cut request data object by id
     */
    OpCutRequest findCutRequestByRequestId(long requestId);
    
    /*
     * Get return sku by requestId
     */
    List<OpReturnRequestSkuVO> findOpReturnRequestSkuVOByRequestId(long requestId);
    
    /*
     * Get cut sku by requestId
     */
    List<OpReturnRequestSkuVO> findOpCutRequestSkuVOByRequestId(long requestId);
    
    /*
     * Get return data object by id
     */
    List<OpReturnRequestSku> findOpReturnRequestSkuByRequestId(long requestId);

    /*
     * Get sku for creating new modal
     */
    List<ReturnSkuVO> findReturnOrExchangeSkuVOBySOId(long soId);
    /**
     * Price-cut counterpart of the return-or-exchange SKU lookup just above, taking the same sales
     * order id.
     */
    List<ReturnSkuVO> findCutSkuVOBySOId(long soId);
    /**
     * Returns cut SKUs grouped under package VOs. packageType is a primitive int, so callers
     * always pass a value.
     */
    List<OpSoPackageVO> findCutPackageSkuVOBySOId(long soId,int packageType);

    /*
     * New RMA Request
     */
    Boolean newReturnSO(ReturnOrExchangeParamsVO returnOrExchangeParamsVO) throws Exception;
    
    /*
     * New Price Adjust Request
     */
    Boolean newCutSku(ReturnOrExchangeParamsVO returnOrExchangeParamsVO) throws Exception;

    /*
     * New Exchange Request
     */
    Boolean newExchangeSO(ReturnOrExchangeParamsVO returnOrExchangeParamsVO) throws Exception;

    /*
     * New Countermand Request
     */
    Boolean newCountermandSO(OpReturnRequestVO opReturnRequestVO) throws Exception;
    
    /*
     * Cron scan to auto update RMA
     */
    Boolean cronScanReturnOrExchange(OpReturnRequest opReturnRequest);

    /*
     *  RMA: commit, cancel
     */
    Boolean auditReturnStatusCheck(long requestId, BigDecimal refundAmount, Boolean initiative) throws Exception;

    /*
     * RMA: receive goods
     */
    Boolean auditReturnStatusCheckAfterReceive(OpReturnRequestVO opReturnRequestVO, Boolean validated, Boolean fulfillScore, Long accountId, String AccountName);

    /*
     * Exchange: commit, cancel
     */
    Boolean auditExchangeStatusCheckAfterReceive(long requestId, List<ExchangeSkuVO> exchangeSkuVOList, Boolean forceLock) throws Exception;

    /*
     * Countermand: commit, cancel
     */
    Boolean cancleReturnSO(long requestId) throws Exception;

    /**
     * Unlike cancleReturnSO above, this also takes the acting account id as a nullable Long.
     */
    Boolean cancleExchangeSO(long requestId, Long accountId) throws Exception;

	/**
	 * Returns a Long id and takes the OpSalesOrder model rather than a VO.
	 */
	Long createTmallCutRequest(OpSalesOrder saleOrder);
	
    /**
     * Offline variant of newReturnSO, taking the same parameter VO.
     */
    Boolean newReturnSOByOffLine(ReturnOrExchangeParamsVO returnOrExchangeParamsVO) throws Exception;
    
    /**
     * Takes the package VO and its delivery info in addition to the parameter VO that
     * newExchangeSO uses.
     */
    Boolean newExchangeSOByOffLine(ReturnOrExchangeParamsVO returnOrExchangeParamsVO, OpSoPackageVO pkg, OpSoPackageDeliveryInfoVO packageDeliveryInfo) throws Exception;
    
    /**
     * Sets a delivery code on the request with the given Long id and reports the outcome as a
     * Boolean.
     */
    Boolean modifyReturnRequestDeliveryCode(Long id,String deliveryCode);
    
    /**
     * Same signature as totalRefundByOrderId on OpReturnRefundService: a Long order id in, a
     * BigDecimal out.
     */
    BigDecimal totalRefundByOrderId(Long so_id);

	/**
	 * This method and the next return a primitive boolean, while the create and audit methods here
	 * return a nullable Boolean.
	 */
	boolean updateReturnRequest(OpReturnRequest opReturnRequest);

	boolean updateReturnRequestSku(OpReturnRequestSku opReturnRequestSkuExists);
	
	/**
	 * Cut-request counterpart of findOpReturnRequestSkuByRequestId, also returning model objects
	 * rather than VOs.
	 */
	List <OpReturnRequestSku> findOpCutRequestSkuByRequestId(long requestId);
	
	/**
	 * 自动取消跨境仓订单
	 * @throws Exception 
	 */
	void cutExpiredCrossBorderOrder() throws Exception;
	
	/**
	 * 根据入库结果生成保存商品信息
	 * @param code 包裹号
	 * @param skuGoodCountMap 购销经营主数据
	 * @param skuWareCountMap 仓库主数据
	 */
	public void processReturnInStock(String code,Map<String,Integer> skuGoodCountMap,Map<String,Integer> skuWareCountMap);
	
	/**
	 * 退货单审核页面数据导出
	 * @param cond
	 * @return
	 */
	List<OpReturnRequestExportVO> listByCondition(OpReturnRequestNewCond cond);

	/**
	 * 获取退货商品的下单数量
	 * @param soId
	 * @param skuId
	 * @return
	 */
	Integer findSkuQuantityBySoId(Long soId, Integer skuId);

	/**
	 * 获取退/换货原因
	 * @param map
	 * @return 
	 */
	List<OpReturnReason> findOpReturnReason(Map<String,Object> map);
	
	/**
	 * 退货入仓调用方法
	 * @param soId
	 * @return
	 */
	List<OpSoPackageVO> findReturnOrExchangePackageSkuVOBySOId(long soId);

	/**
	 * Takes and returns OpSalesOrderVO, so the result travels inside a sales order VO rather than
	 * as a separate number.
	 */
	OpSalesOrderVO findTotalReturnAmountBySoId(OpSalesOrderVO opSalesOrderVO);

	/**
	 * 跨境商品更新商品图片
	 * @param skuId
	 * @param skuPictureFile
	 * @return
	 */
	Boolean reUploadSkuImg(Integer skuId, String skuPictureFile);
	
	/**
	 * Takes no filter, so which requests count as waiting for stock-in is fixed by the
	 * implementation.
	 */
	List<OpReturnRequest> findWaitInStockReturnRequest();

    Boolean updateReturnSOByTmall(OpReturnRequestVO opReturnRequestVO) throws Exception;

	/**
	 * Takes both the delivery code and the delivery as plain strings, keyed by the request id.
	 */
	Boolean writeExpressCode(Long requestId, String deliveryCode, String delivery) throws Exception; 

	/**
	 * refuseReason and finalStatus are Integer codes whose meanings are defined outside this
	 * interface. The synchronization VO carries the outer-platform side of the change.
	 */
	Boolean sellorRefuse(Long requestId, Integer refuseReason, Integer finalStatus, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception;

	/**
	 * Counterpart of sellorRefuse with the same status and synchronization parameters but no
	 * reason code.
	 */
	Boolean sellorAgreeGoods(Long requestId, Integer finalStatus, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception;

	/**
	 * Overloaded. This form takes a list of request ids plus the acting account, while the next
	 * form takes a single VO with no account details.
	 */
	Boolean finishReturn(List<Long> requestList, Long accountId, String accountName, Integer finaStatus, String deliveryCode) throws Exception;
	
	Boolean finishReturn(OpReturnRequestVO opReturnRequestVO, Integer finaStatus, String deliveryCode) throws Exception;
	
	Boolean closeReturn(Long requestId) throws Exception;

	/**
	 * Takes the model object, while submitReturnRequest two lines below takes the VO.
	 */
	Boolean saveReturnRequest(OpReturnRequest opReturnRequest) throws Exception;

	Boolean submitReturnRequest(OpReturnRequestVO opReturnRequestVO) throws Exception;
	
	/**
	 * Batch form that, unlike finishReturn, also takes an Integer reason code.
	 */
	Boolean batchFinishReturn(List<Long> requestList, Long accountId, String accountName, Integer finaStatus, Integer reason, String deliveryCode) throws Exception;
	
	/**
	 * Batch form of auditExchangeStatusCheckAfterReceive. It takes one forceLock flag for the
	 * whole list and no exchange SKU list.
	 */
	Boolean batchAuditExchangeStatusCheckAfterReceive(List<Long> requestList, Boolean forceLock) throws Exception;
	
	/**
	 * Accepts both an image string and a multipart file. It declares IOException and the Taobao
	 * SDK's ApiException, so both file reading and the platform call can fail.
	 */
	Boolean uploadVoucher(Long requestId, String img,MultipartFile file, String account) throws IOException, ApiException;
	
	Boolean taobaoRefundMessageGet(List<Long> requestList) throws Exception;

	/**
	 * Declares a checked Exception even though it is a lookup. flag is an Integer, and the time
	 * window comes as two strings whose format is set by the implementation.
	 */
	OpReturnRequestVO findurlImgsListByRequestSkuId(long requestId, Integer flag,String startTime,String endTime) throws Exception;

	Boolean batchUpdateAudit(List<Long> requestList) throws Exception;
	
	/**
	 * 消耗积分
	 * @param packageCode
	 * @param outtrandCode
	 * @param amount
	 */
	void substractPointByPackageCode(String packageCode,String outtrandCode,BigDecimal amount);

	/**
	 * deductionPointsByExpress maps String keys to BigDecimal amounts; the remark is free text.
	 */
	void returnGift(String packageCode, Map<String, BigDecimal> deductionPointsByExpress, String remark);

	/**
	 * Returns a primitive boolean for a remark update keyed by sales order id.
	 */
	boolean updateRemarkBySoId(Long soId, String auditRemark);

	Boolean validateContainReturning(OpSalesOrderVO opSalesOrderVO) throws Exception;
	
	/**
	 * false > 不执行退货操作 true > 执行自动退货操作
	 * @param shieldAutomaticReturn 屏蔽自动退货
	 * @param opReturnRequestVO
	 * @return 返回null 则表述通过 非null则不通过
	 */
	String validateAutoReturn(Boolean shieldAutomaticReturn, OpReturnRequestVO opReturnRequestVO);

	String autoReturn(OpSalesOrderVO opSalesOrderVO, OpReturnRefundVO refund);

	/**
	 * 根据code获取"原单"dubbo调用可用服务
	 * @param sourceSoCode 原单号
	 * @return
	 */
	OpSalesOrderVO getSourceSalesOrder(String sourceSoCode);
	
	
	/**
	 * 刷数据服务
	 */
	List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(List<Long> pkgSkuIds);
	/**
	 * Price-cut counterpart of countSkuTotalByPkgSkuIdList, keyed by sales order ids instead of
	 * package SKU ids.
	 */
	List<OpReturnRequest> countCutTotalBySoIdList(List<Long> soIds);
	
	/**
	 * 寄出后确认收货
	 * @param packageCode
	 */
	Boolean cancelCourse(String packageCode, Long userId, String retail, Boolean agreeMoney) throws Exception;

	/**
	 * No-argument batch form of cancelCourse above.
	 */
	void batchCancelCourse() throws Exception;
	
	/**
	 * 获取销售单对应的待审核的改价申请(主要是用于修改价格的时候划重点)
	 * @param soId
	 * @return
	 */
	List<OpCutRequestSku> getOpCutDetailBySalesOrderId(Long soId);

	/**
	 * Return-request counterpart of getOpCutDetailBySalesOrderId.
	 */
	List<OpReturnRequestSku> getOpReturnDetailBySalesOrderId(Long soId);

	/**
	 * 根据申请单ID统计申请改票金额
	 * @param returnId
	 * @return
	 */
	BigDecimal sumCutReturnInvoiceAmountByReturnId(Long returnId);
	
	/**
	 * 根据申请单ID统计完成释放发票金额
	 * @param returnId
	 * @return
	 */
	BigDecimal sumReturnInvoiceAmountByReturnId(Long returnId);

	/**
	 * 销售单Kafka推送达成点
	 * @param soId 销售单ID
	 */
	void sendKafkaAchieve(Long soId);

	/**
	 * Returns the OrderKafkaVO for a sales order, unlike sendKafkaAchieve above, which returns
	 * nothing. needAfterSalesState is a primitive boolean and must be supplied.
	 */
	OrderKafkaVO setKafkaForSalesOrder(Long soId, boolean needAfterSalesState);
}
