/*
 * Declares the MyBatis data-access contract for sales orders: MyBatis binds each abstract method
 * to the mapped statement of the same name and maps its rows into the model and view types
 * imported here. The first group takes an OpSalesOrderExample criteria object, a primary key or a
 * record, and returns entities or affected-row counts. The rest are named queries for paging,
 * sales reports, cross-border packages, ID-card records and order finishing. Paged lookups come as
 * list and count pairs that take the same condition type, so one filter serves both a page and its
 * total.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.DispatchedPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpEbayPushOrderSearchCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageTrackInfoCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.OpWeiShengPushOrderSearchCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementOrderVO;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementOrderVOExtend;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.HaiTaoOrderSortVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderWithBLOBs;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.vo.DispatchedPackageVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoPackageTrackVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;
import com.ixdeto.pegasus.service.operation.vo.ShoppingTickets;
import com.ixdeto.pegasus.service.operation.vo.StoreDailyTrading;
import com.ixdeto.pegasus.service.operation.vo.ThirdPackageReceiptCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedOrderCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedSalesOrderVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.Order;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Marks the interface as a Spring persistence component; the implementation is a proxy that
 * MyBatis generates at runtime.
 */
@Repository
public interface OpSalesOrderMapper {
	/**
	 * With a single unannotated parameter, the statement reads the example's own properties
	 * directly, unlike the two-argument updates below.
	 */
	int countByExample(OpSalesOrderExample example);

	int deleteByExample(OpSalesOrderExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpSalesOrder record);

	int insertSelective(OpSalesOrder record);

	List<OpSalesOrder> selectByExample(OpSalesOrderExample example);

	OpSalesOrder selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpSalesOrder record, @Param("example") OpSalesOrderExample example);

	int updateByExample(@Param("record") OpSalesOrder record, @Param("example") OpSalesOrderExample example);

	int updateByPrimaryKeySelective(OpSalesOrder record);

	int updateByPrimaryKey(OpSalesOrder record);

	List<OpSalesOrderVO> findAutoTrialOrder(@Param("cond") OpSalesOrderCond cond);

	List<OpSalesOrder> queryOrderByUser(OpSalesOrderCond cond);

	List<OpSalesOrderVO> findSalesOrderVOByCond(@Param("cond") OpSalesOrderCond cond);

	//用于分页，只查询出订单ID
	List<OpSalesOrderVO> findSalesOrderIdByCondPage(@Param("cond") OpSalesOrderCond cond);

	List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport();

	List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date timeLine);

	List<SalesReportVO> calSalesReportByTimeRange(@Param("startTime") Date startTime, @Param("endTime") Date endTime);

	List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond cond);

	List<OpSalesReportVO> newCalChannelSalesReport(OpSalesReportCond cond);

	List<OpChannelSoVO> findOpChannelSoSummaryByCond(@Param("cond") OpSalesOrderCond cond);

	List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond);

	List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(SalesSkuReportCond cond);

	/**
	 * Counts the rows that findSalesOrderVOByCond would list for the same condition. Because the
	 * return type is primitive int, MyBatis rejects a null result instead of returning zero.
	 */
	int findSalesOrderVOCountByCond(@Param("cond") OpSalesOrderCond cond);

	List<DispatchedPackageVO> findNotYetDispathedPackageByCond(@Param("cond") DispatchedPackageCond cond);

	List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(@Param("startTime") Date startTime,
			@Param("endTime") Date endTime);

	/**
	 * Each row comes back as a map keyed by column label, so callers must know the statement's
	 * column names.
	 */
	List<Map<String, Object>> findShippedOrders(@Param("channelCode") String channelCode);

	/**
	 * Gives a match count for an outer order code, letting callers test existence without fetching
	 * the row.
	 */
	int countOuterOrder(@Param("outerOrderCode") String outerOrderCode);

	/**
	 * The single-object return means more than one matching row raises a MyBatis
	 * TooManyResultsException, and no match yields null.
	 */
	OpSalesOrder selectOuterOrder(@Param("outerOrderCode") String outerOrderCode);

	List<OpSalesOrder> findExpiredCrossBorderOrder();

	List<OpSalesOrder> findExpiredUploadID();

	List<CrossBorderOrder> getHaiTaoOrder(@Param("startTime") Date startTime, @Param("endTime") Date endTime);
	
	int getCrossBorderCountByCondition(@Param("queryCondtion") OpCrossBorderCondVO queryCondtion);
	
	List<eBondedSalesOrderVO> queryBondedSalesOrderList(@Param("condVO") eBondedOrderCondVO condVO);
	
	int countBondedSalesOrderList(@Param("condVO") eBondedOrderCondVO condVO);
	
	int countThirdPackageReceiptList(@Param("condVO") ThirdPackageReceiptCondVO condVO);
	
	List<CrossBorderOrder> getNewCrossBorderByCondition(@Param("queryCondtion") OpCrossBorderCondVO queryCondtion);

	List<CrossBorderOrder> getViaOrderByCondition(@Param("queryCondtion") OpCrossBorderCondVO queryCondtion);

	List<CrossBorderOrder> getThirdPackageReceiptByCondVO(@Param("condVO") ThirdPackageReceiptCondVO condVO);
	
	List<CrossBorderOrder> getHaiTaoHasDateOrder();
	
	List<HaiTaoOrderSortVO> findWaitSortPackage(@Param("startAt") Date startAt,@Param("endAt") Date endAt);
	
	List<CrossBorderOrderGood> getHaiTaoGoods(List<CrossBorderOrder> orders);

	List<CrossBorderOrderGood> getWsPackageGoodsByPackageCodes(List<String> packageCodes);

	/**
	 * Because the return type is boxed, the result can be null when the statement yields no row,
	 * so callers must not unbox it blindly.
	 */
	Integer getPackageCount(String packageCode);
	
	List<CrossBorderOrder> getExceptionHandleHaiTaoOrder();

	/**
	 * Like getHaiTaoGoods, the list of third-party orders is bound under the default collection
	 * names.
	 */
	List<CrossBorderOrder> getExceptionHaiTaoOrder(List<OpSoThirdpartOrder> thirdpartOrders);

	List<Map<String,Object>> getPackageCodeByOrderCode(String orderCode);

	List<Map<String,Object>> getPackageCodeByOrderCodeNew(@Param("orderCode") String orderCode);

	/**
	 * Shares OpSaleOrderIdCardCond with searchSaleOrderPicByCount and
	 * searchSaleOrderPicCountByParam, so the list, its total and the count summary all come from
	 * one filter.
	 */
	List<OpSaleIdCardPicVO> searchSaleOrderPicBy( OpSaleOrderIdCardCond cond);
	
	List<OpSaleIdCardPicVO> findOrderSaleByMember(@Param("memberCode") String memberCode,@Param("idNumber") String idNumber,@Param("name") String name);

	/**
	 * Returns a single row or null, keyed by the sales order id.
	 */
	OpSaleIdCardPicVO searchIdCardMemeberPhoneByOrderId(Long salesOrderId);

	int searchSaleOrderPicByCount(OpSaleOrderIdCardCond cond);
	
	IdCardPicRecordCountVO searchSaleOrderPicCountByParam(OpSaleOrderIdCardCond cond);

	Date findHaiTaoPackageSendDateByIdNumber(@Param("idNumber") String idNumber);
	
	List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond(@Param("cond")OpSalesOrderCond condVO);

    /**
     * Returns the number of rows changed, so zero means no package row matched the id.
     */
    int updatePackageHaiTaoPlayDate(@Param("id") Long id,@Param("nowDate") Date nowDate);

    OpSalesOrder findOrderByPackageCode(String packageCode);
    
    int findSalesOrderVOCount(@Param("cond")OpSalesOrderCond cond);
    
    /**
     * Takes no parameters and returns the number of orders it updated, which tells callers how
     * many changed in one pass.
     */
    int autoSaleOrderFinish();

    /**
     * A result of zero means no row for that order code met the statement's conditions.
     */
    int tryFinishSalesOrder(@Param("salesOrderCode") String salesOrderCode);

    List<Long> findAutoSaleOrderFinishId();

    List<ShoppingTickets> getOrderInfoForEZR();

    List<StoreDailyTrading> getChanelSaleInfoForEZR();

    List<ShoppingTickets> getRefundOrderInfoForEZR();

    int ifFirstOrder(@Param("channelCode") String channelCode, @Param("memberCode") String memberCode);

    /**
     * 获取需要屏蔽的销售单
     */
    List<Long> getNeedShieldingSoIds(Map<String, Object> params);

	/**
	 * Pages by raw offset and limit; getDeliveringCountByMemberCode gives the total for the same
	 * member code.
	 */
	List<OpSalesOrder> findDeliveringByMemberCode(@Param("memberCode") String memberCode,@Param("offset") int offset,@Param("limit") int limit);

	int getDeliveringCountByMemberCode(@Param("memberCode") String memberCode);

	/**
	 * Uses the same criteria type as selectByExample but maps rows to OpSalesOrderWithBLOBs.
	 */
	List<OpSalesOrderWithBLOBs> selectByExampleWithBLOBs(OpSalesOrderExample example);

	/**
	 * Total for the page returned by findWmsConsumableReceiveByCondPage with the same condition.
	 */
	int findWmsConsumableReceiveCount(@Param("cond") OpSalesOrderCond cond);

	List<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(@Param("cond") OpSalesOrderCond cond);
	
	int ifPaidOrder(@Param("channelCode") String channelCode, @Param("memberCode") String memberCode);

    List<OpSalesOrder> findWaitTimeOutOrder(@Param("timeOut")Integer timeOut);

	List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(@Param("cond") OpSalesOrderCond cond);
	
	List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo();

	OpSalesOrderVO findSalesOrderVOById(@Param("salesOrderId") Integer salesOrderId);

	List<EbaySupplementOrderVOExtend> findSupplementOrderToEbay(@Param("cond") OpEbayPushOrderSearchCond cond);

	/**
	 * Marked deprecated, so every call site gets a compiler warning.
	 */
	@Deprecated
	List<Order> findSupplementOrderToWeiSheng(@Param("cond") OpWeiShengPushOrderSearchCond cond);

	List<EbaySupplementOrderVO> findSupplementOrderToEbayByPackageCode(@Param("packageCode")String packageCode);
	
	
	List<OpSalesOrder> selectTimeOutGroupBuySalesOrder(@Param("timeOut")Date timeOut);

    /**
     * Pairs with countHaiTaoPackageTrackInfoByCond. That count returns a boxed Integer, which may
     * be null, unlike the primitive counts above.
     */
    List<OpHaiTaoPackageTrackVO> findHaiTaoPackageTrackInfoByCond(@Param("cond")OpHaiTaoPackageTrackInfoCond cond);
    
    Integer countHaiTaoPackageTrackInfoByCond(@Param("cond")OpHaiTaoPackageTrackInfoCond cond);
	
    /**
     * Pairs with countHaitaoOrderByCond on the same OpHaiTaoPackageCond filter.
     */
    List<OpHaiTaoPackageTrackVO> listHaitaoOrderByCond(@Param("cond")OpHaiTaoPackageCond cond);
    
    Integer countHaitaoOrderByCond(@Param("cond")OpHaiTaoPackageCond cond);

	List<String> findWaitSplitSalesOrderCode();

	List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(@Param("cardId") Long cardId);

}
