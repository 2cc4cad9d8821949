/*
 * Declares the service contract for sales orders and for the packages, package SKU lines, delivery
 * records, cards and invoices attached to them. Read methods take an id, a code, an example object
 * or a condition object, and return either model rows or richer VO objects. Many come in List and
 * Pagination forms, with a count method taking the same condition type. Write methods move orders
 * and packages through audit, hold, cancel, split, merge, make, stock-out and receipt, and mostly
 * report the result as a Boolean or an int. Only signatures appear here, so any shared state and
 * any required call order belong to the implementing class. Six methods carry Spring's
 * @Transactional.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.DispatchedPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessage;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.vo.DispatchedPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpBatchPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitOrderProcessInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PkgLineVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageFailData;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.bc.BcWmsMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Several operations come as overload families that differ only by trailing flags such as
 * needDetail, isAPI, packageStatusDb or withForbidden. A caller that depends on one particular
 * setting should use the overload that takes the flag explicitly rather than rely on a shorter
 * form.
 */
public interface OpSalesOrderInnerService {

	/**
	 * Takes the same criteria type as findSalesOrderVOByExample but returns plain OpSalesOrder
	 * models instead of VOs.
	 */
	public List<OpSalesOrder> findOpSalesOrderByExample(OpSalesOrderExample salesOrderExample);

	public List<OpSalesOrder> findTimeOutGroupBuySalesOrder(@Param("timeOut") Date limitTime);

    /**
     * Takes the same OpSaleOrderIdCardCond type as findOpSaleOrderIdCardCheckPicCountByParam, so a
     * list and its total can be built from one condition object.
     */
    List<OpSaleIdCardPicVO> findOpSaleOrderIdCardCheckPicByParam(OpSaleOrderIdCardCond cond);
    /**
     * The time window is passed as two Strings, so the accepted date format is whatever the
     * implementation parses; nothing in this signature fixes it.
     */
    List<OpSaleIdCardPicVO> findOrderSaleByMember(String memberCode,String startTime,String endTime);
	public OpSaleIdCardPicVO findOpIdCardMemberByOrderId(Long salesOrderId);
    /**
     * The count is a primitive int, so an implementation must yield 0 rather than null when
     * nothing matches.
     */
    int findOpSaleOrderIdCardCheckPicCountByParam(OpSaleOrderIdCardCond cond);
	/**
	 * Returns aggregated counts for the same condition type wrapped in one IdCardPicRecordCountVO
	 * rather than as a bare number.
	 */
	public IdCardPicRecordCountVO findSearchIdCardPicCountByParam(OpSaleOrderIdCardCond cond);

	/**
	 * Single-argument form of the condition query; the overload with a needDetail flag lets the
	 * caller choose the level of detail explicitly.
	 */
	public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond salesOrderCond);
    /**
     * Neither the signature nor the List type ties the order of the returned VOs to the order of
     * the input ids.
     */
    public List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> salesOrders);
    /**
     * The Integer timeOutType chooses which kind of timeout the lookup applies; its accepted
     * values are defined by the implementation.
     */
    List<OpSalesOrder> findWaitTimeOutOrder(Integer timeOutType);
	/**
	 * Returns void, so a failed insert can only surface to the caller as a runtime exception.
	 */
	public void insertOpOrderSendMessage(OpOrderSendMessage orderSendMessage);

	/**
	 * needDetail is a Boolean wrapper, so null is a possible third value besides true and false.
	 */
	public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond salesOrderCond, Boolean needDetail);

	public List<OpSalesOrderVO> findSalesOrderVOByExample(OpSalesOrderExample salesOrderExample);

	/**
	 * Returns void, so no row count comes back to the caller.
	 */
	public void persistOpJitPackageSendMail(OpJitPackageSendMail opJitPackageSendMail);
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport();

	/**
	 * Same report as findSalesOrderForHzJiaLiReport, with an extra Date that the implementation
	 * uses to restrict the rows.
	 */
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date timeLine);

	/**
	 *
	 * @param salesOrderCond
	 * @param needDetial 是否返回订单详情
	 * @return
	 */
	public Pagination<OpSalesOrderVO> findSalesOrderVOByCondPage(OpSalesOrderCond salesOrderCond, Boolean needDetial);
    /**
     * Returns the same Pagination<OpSalesOrderVO> type as findSalesOrderVOByCondPage but takes no
     * detail flag.
     */
    public Pagination<OpSalesOrderVO> findSalesOrderIdByCondPage(OpSalesOrderCond salesOrderCond);
	
	/**
	 * 根据条件统计各渠道订单数量与金额
	  * @return
	 */
	public List<OpChannelSoVO> findOpChannelSoSummaryByCond(OpSalesOrderCond cond);
	
	/**
	 * 根据会员编码查询会员地址信息，手动制作会员地址模糊搜索专用
	 * @param memberCodes
	 * @return
	 */
	public Map<String, List<MemberAddressVO>> findMemeberAddressForPackageCustom(List<String> memberCodes, boolean deepSearch);


	/**
	 * 查找订单出库预览分仓统计信息
	 * @param dispatchCond
	 * @param packageCond
	 * @return
	 */
	public List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(OpDispatchWhPkgCond dispatchCond, OpSoPackageCond packageCond);
	
	/**
	 *
	 * @param salesOrderId
	 * @param needDetial 是否返回订单详情
	 * @return
	 */
	public OpSalesOrderVO findSalesOrderVOById(long salesOrderId, Boolean needDetial);
	
	/**
	 *
	 * @param salesOrderCode
	 * @param needDetial 是否返回订单详情
	 * @return
	 */
	public OpSalesOrderVO findSalesOrderVOByCode(String salesOrderCode, Boolean needDetial);
	
	/**
	 * 
	 * Description: 根据订单编号查询订单详情 
	 * @param salesOrderCode  
	 * @return
	 */
	public OpSalesOrderVO findSalesOrderInfoByCode(String salesOrderCode);
	
	
	/**
	 * 查询需要重新设置分仓信息的出库单，提供给同步库存分仓出库定时任务类使用
	 * @return
	 */
	public List<String> findWaitModifyDispatchWarehoucePackage();

	/**
	 * 持久化子订单的拆单信息
	 * @return
	 */
	public boolean salesOrderSplitInfoPersistent(OpSplitOrderProcessInfoVO splitOrderInfo);
	
	
	/**
	 * Has exactly the same parameter list as findSalesOrderVOByCode; choosing one or the other
	 * changes only which implementation path runs.
	 */
	public OpSalesOrderVO findSalesOrderVOByCodeEqu(String salesOrderCode, Boolean needDetial);
	
	/**
	 * The id is a primitive long, so passing a null Long unboxes at the call site and throws
	 * NullPointerException before the implementation is reached.
	 */
	public OpSalesOrder findSalesOrderById(long salesOrderId);

	/**
	 * Whether a code that matches no order yields null or an exception is left to the
	 * implementation.
	 */
	public OpSalesOrder findSalesOrderByCode(String salesOrderCode);
	
	/**
	 * 根据渠道销售单ID查询渠道第三方订单
	 * @param salesOrderId
	 * @return
	 */
	public List<OpSoThirdpartyOrderInfo> findThirdPartyOrderInfoByScmOrderId(Long salesOrderId);

	/**
	 * Returns the plain package model; findSoPackageVOByPackageId returns the VO form and can also
	 * load detail.
	 */
	public OpSoPackage findSoPackageById(long packageId);
	
	/**
	 * Takes no parameters and has no paging, so the size of the returned list is bounded only by
	 * the stored data.
	 */
	public List<OpSoPackageVO> findSendMakeFailedPackage();

	public List<OpSoPackageVO> findSendMakePackageStockEmail();
	
	/**
	 * Unpaged list for a condition; pageSoPackageVOByCond takes the same condition type and
	 * returns a Pagination instead.
	 */
	public List<OpSoPackageVO> findSoPackageVOByCond(OpSoPackageCond packageCond);

	/**
	 * needDetail here is a primitive boolean, unlike the Boolean flag on the order finders, so
	 * null cannot be passed.
	 */
	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> packageCodes, boolean needDetail);

	/**
	 * Same lookup by codes as findSoPackageVOByCodes, but it returns model rows instead of VOs.
	 */
	public List<OpSoPackage> listOpSoPackageByCodes(List<String> packageCodes);

	/**
	 * Single-code counterpart of findSoPackageVOByCodes with the same detail flag.
	 */
	public OpSoPackageVO findSoPackageVOByCode(String packageCode, boolean needDetail);
	
	/**
	 * 批量获取订单商品标识
	 * @param salesIdList
	 * @return
	 */
	List<OpSalesOrderIdentity> findOrderIdentification(List<Long> salesIdList);

	/**
	 * Adds withForbidden to the two-argument form; both flags are primitive booleans and must
	 * always be supplied.
	 */
	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> packageCodes, boolean needDetail, boolean withForbidden);
	
	public OpSoPackageVO findSoPackageVOByCode(String packageCode, boolean needDetail, boolean withForbidden);
	
	/**
	 * Paired with countSoPackageVOByCond, which takes the same condition type.
	 */
	Pagination<OpSoPackageVO> pageSoPackageVOByCond(OpSoPackageCond uiQueryCond);
	/**
	 * The count is an Integer wrapper rather than an int, so a null return is possible and callers
	 * should guard before unboxing.
	 */
	Integer countSoPackageVOByCond(OpSoPackageCond opSoPackageCond);
	/**
	 * Despite its name, it takes the same OpSoPackageCond as countSoPackageVOByCond, not an
	 * example object.
	 */
	Integer countSoPackageVOByExample(OpSoPackageCond opSoPackageCond);
	/**
	 * Named as a find but returns a Pagination; countSoPackageVOByCondFlower counts with the same
	 * condition type and findSoPackageVOByCondFlowerForExport returns the unpaged list.
	 */
	Pagination<OpSoPackageVO> findSoPackageVOByCondFlower(OpSoPackageCond opSoPackageCond);

	/**
	 * Paged query driven by the same OpSoPackageCond type as the other package pages.
	 */
	Pagination<OpSoPackageVO> pageStoresDeiveryTimeoutByCond(OpSoPackageCond opSoPackageCond);


	Integer countSoPackageVOByCondFlower(OpSoPackageCond opSoPackageCond);

	/**
	 * Unpaged export counterpart of findSoPackageVOByCondFlower, so its result size is not limited
	 * by page settings.
	 */
	List<OpSoPackageVO> findSoPackageVOByCondFlowerForExport(OpSoPackageCond opSoPackageCond);
	/**
	 * Looked up by a source code String rather than by a condition object.
	 */
	List<OpSoPackageVO> findSoPackageFlowerDetail(String sourceSoCode);

	Pagination<OpSoPackageVO> findListJitPackage(OpSoPackageCond opSoPackageCond);

	/**
	 * Returns the plain model; findSoPackageVOByPackageCode returns the VO form for the same kind
	 * of key.
	 */
	OpSoPackage findSoPackageByPackageCode(String packageCode);
	
	/**
	 * 根据第三方物流订单信息赋值更新包裹表物流信息
	 * @param thirdpartOrder
	 */
	public void updatePackageDeliveryInfoForThirdpart(OpSoThirdpartOrder thirdpartOrder);

	/**
	 * Returns only ids; a caller that needs full rows can pass them to
	 * findSoPackageVOByPackageIds.
	 */
	public List<Long> findSoPackageIdByBatchNo(String batchNo);

	/**
	 * One-argument form; its overloads add a needPackageDeliveryInfo flag or take a whole
	 * condition object.
	 */
	public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode);

    /**
     * The parameter named packageCode is an OpSoPackageVO, so the caller must pass a loaded
     * package object, not a code String.
     */
    boolean isCrossBoardPackage(OpSoPackageVO packageCode);

    public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode, boolean needPackageDeliveryInfo);
	
	/**
	 * Takes a condition object but still returns a single VO, so the condition is expected to
	 * narrow to one package.
	 */
	public OpSoPackageVO findSoPackageVOByPackageCode(OpSoPackageCond packageCond);

    /**
     * referenceCode is an Integer while most ids in this interface are Long, so a value above
     * 2,147,483,647 cannot be passed.
     */
    List<OpJitPackageReference> findOpJitPackageReferenceListByTypeAndReferenceCode(String type, Integer referenceCode);

    /**
     * Takes the whole reference object rather than an id; the implementation decides which of its
     * fields identify the row.
     */
    int removeOpJitPackageReference(OpJitPackageReference opJitPackageReference);

    public OpSoPackageVO findSoPackageVOByDeliveryCode(String deliveryCode);

    /**
     * Same parameter and return type as findSoPackageVOByDeliveryCode; the two differ only in
     * implementation.
     */
    public OpSoPackageVO findSoPackageVOByDeliveryCodeNew(String deliveryCode);
	
	/**
	 * Takes a Boolean needDetail here, while the code-based package finders take a primitive
	 * boolean.
	 */
	public List<OpSoPackageVO> findSoPackageVOBySoId(long salesOrderId, Boolean needDetail);

	public boolean forceNoMergePackage(Long packageId);

	/**
	 * Returns every package model for an order; findSoPackageBySoIdAndFlag narrows the same lookup
	 * by flag.
	 */
	public List<OpSoPackage> findSoPackageBySoId(long salesOrderId);

    /**
     * 根据flag查询销售单的包裹
     *
     * @param salesOrderId
     * @param flag
     * @return
     */
    List<OpSoPackage> findSoPackageBySoIdAndFlag(long salesOrderId, Integer flag);

	public OpSoPackageVO findSoPackageVOByPackageId(long packageId, Boolean needDetail);

	/**
	 * Batch form of findSoPackageVOByPackageId with the same Boolean detail flag.
	 */
	public List<OpSoPackageVO> findSoPackageVOByPackageIds(List<Long> packageIds, Boolean needDetail);
	
	/**
	 * Returns VO lines; findSoPackageSkuByPackageId returns model lines for the same package id.
	 */
	public List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageId(long packageId);
	
	/**
	 * The parameter named packageSkuVO is actually an OpSoPackageSkuCond condition object.
	 */
	public List<OpSoPackageSkuVO> findSoPackageSkuVOByCond(OpSoPackageSkuCond packageSkuVO);
	
	/**
	 * Paged form of findSoPackageSkuVOByCond using the same condition type.
	 */
	public Pagination<OpSoPackageSkuVO> findSoPackageSkuVOByCondPage(OpSoPackageSkuCond packageSkuVO);
	
    @Transactional
    public Boolean updateOpSoPackageDeliveryByKey(OpSoPackageDeliveryInfoVO packageDeliveryInfoVO);
    
	/**
	 * Model counterpart of findSoPackageSkuVOByPackageId.
	 */
	List<OpSoPackageSku> findSoPackageSkuByPackageId(long packageId);

	List<OpSoPackageSku> findSoPackageSkuByCond(OpSoPackageSkuCond opSoPackageSkuCond);

	public OpSoPackageDeliveryInfoVO findSoPackageDeliveryInfoVOByPackageId(long packageId);
	
	/**
	 * Returns a Map keyed by Long instead of a list, so duplicate ids in packageIds collapse into
	 * a single entry.
	 */
	public Map<Long, OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIds(List<Long> packageIds);

	/**
	 * 查前海区域编码
	 * @param districtIds
	 * @return
	 */
	Map<Long, CommQianHaiDistrictVO> findQianHaiCommAreaCodeByPackageDistrictIds(List<Long> districtIds);

	/**
	 * Model counterpart of findSoPackageDeliveryInfoVOByPackageId.
	 */
	public OpSoPackageDeliveryInfo findSoPackageDeliveryInfoByPackageId(long packageId);

	public List<OpSoPackageCard> listSoPackageCardsByPackageId(long packageId);
	/**
	 * Uses an OpSoPackageCard model as the filter instead of a dedicated condition class.
	 */
	public List<OpSoPackageCard> listOpSoPackageCardsByCond(OpSoPackageCard card);

	/**
	 * The parameter is named packageId although the method name refers to a sales order id; the
	 * value is passed through as given.
	 */
	public OpSalesOrderIdentity findSoPackageIdentityBysalesOrderID(long packageId);

	/**
	 * The filter is an OpSoPackageDeliveryInfoVO rather than a condition class.
	 */
	public List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByCond(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO);

    /**
     * Batch lookup; the list parameter carries the singular name packageId.
     */
    List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByPackageIds(List<Long> packageId);

    /**
     * Declares throws Exception, so every caller must catch or rethrow a checked Exception.
     */
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOListBySoId(long salesOrderId) throws Exception;

    /**
     * List, export and count methods for invoices all take the same OpSoInvoiceInfoCond, so one
     * condition can drive a screen, its export and its total.
     */
    List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond opSoInvoiceInfoCond);

    List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond opSoInvoiceInfoCond);

    /**
     * Count returned as an Integer wrapper, so callers should guard against null before unboxing.
     */
    Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond opSoInvoiceInfoCond);

	public OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long id);

	public Boolean updateSoInvoice(OpSoInvoiceInfoVO opSoInvoiceInfoVO);
	
	/**
	 * forceCancel and isConfirmed are Boolean wrappers, and the method declares a checked
	 * Exception that callers must handle.
	 */
	public Boolean cancleSalesOrder(long salesOrderId, Boolean forceCancel, Boolean isConfirmed) throws Exception;

	/**
	 * Buyer-side cancellation that takes a free-text reason instead of the force and confirm
	 * flags.
	 */
	public Boolean cancelSalesOrderByBuyer(long salesOrderId, String reason) throws Exception;
	
	/**
	 * 取消渠道商订单
	 * @param salesOrderId
	 * @param isConfirmed
	 * @return
	 */
	public Boolean cancleThirdPartyOrder(long salesOrderId, Boolean isConfirmed) throws Exception;
	
	/**
	 * First of the audit overloads; the others add autoCreateDispatchBill, isShij or an
	 * OpSalesOrderCond.
	 */
	public Boolean auditSalesOrder(long salesOrderId);
	
	public Boolean auditNewSalesOrder(long salesOrderId,OpSalesOrderCond salesOrderCond);

	/**
	 * autoCreateDispatchBill is a Boolean wrapper, while isShij in the next overload is a
	 * primitive boolean.
	 */
	public Boolean auditSalesOrder(long salesOrderId, Boolean autoCreateDispatchBill);

	public Boolean auditSalesOrder(long salesOrderId, Boolean autoCreateDispatchBill, boolean isShij);
	
	/**
	 * Combines the autoCreateDispatchBill flag with an OpSalesOrderCond, merging the two
	 * auditNewSalesOrder variants.
	 */
	public Boolean auditNewSalesOrder(long salesOrderId, Boolean autoCreateDispatchBill,OpSalesOrderCond salesOrderCond);

	/**
	 * Deprecated; cancelMakePackage takes a package id and operator id instead of a code plus
	 * re-create and reason arguments.
	 */
	@Deprecated
	public Boolean cancleMakePackage(String packageCode, boolean needReCreate, Integer cancelReason, Long operatorId);

    boolean cancelMakePackage(Long packageId, Long operatorId);
	
    /**
     * Same inputs as cancelMakePackage plus an operator name String.
     */
    boolean cancelMakePackageByWs(Long packageId, Long operatorId, String operator);

	/**
	 * Returns void, and its list parameter carries the singular name packageId.
	 */
	void resetPackageOnCancelMakeOrder(List<Long> packageId);

	/**
	 * Returns a boolean, while updatePackageStatusByCode with the same status and limitStatus pair
	 * returns an int.
	 */
	public boolean updatePackageStatus(List<Long> id, Integer status, Integer limitStatus);
	
	public int updatePackageStatusByCode(List<String> code, Integer status, Integer limitStatus);

	/**
	 * Takes no limitStatus, unlike updatePackageStatusByCode, so the caller supplies only the
	 * target status.
	 */
	boolean updatePackageStatusByCodes(List<String> packageCodes, Integer status);

	boolean updatePackageAlreadyOut(List<String> codes);

	/**
	 * Called with a package code and an operator id; the boolean reports the outcome.
	 */
	boolean packageShortageFromWms(String packageCode, Long operatorId);

    /**
     * dispatchBillCancelMakeForFlower takes the same batchNo and operatorId, so the two can be
     * swapped without changing the call arguments.
     */
    boolean dispatchBillCancelMake(String batchNo, Long operatorId);

    boolean dispatchBillCancelMakeForFlower(String batchNo, Long operatorId);

    /**
     * Same parameters as updatePackageStatusByCode and the same int return type; the two differ
     * only in implementation.
     */
    public int tryUpdatePackageStatus(List<String> packageCode, Integer status, Integer limitStatus);

    /**
     * Takes only a code String and answers with a boolean.
     */
    boolean existPackageCancelRcd(String code);
	
	public Boolean packageAssociateExpress(long packageId, String expressName);
	
	/**
	 * 出库单查询接口
	 * @param example
	 * @return
	 */
	public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByExample(OpSoPackageDeliveryInfoExample example);
								
	/**
	 * Head of the packageStockOut family; other overloads add packageStatusDb and deliveryEntryDb
	 * flags or take a package code String or a boxed Long id.
	 */
	public Boolean packageStockOut(long packageId, Boolean isAPI);

	/**
	 * 包裹出库时发送消息
	 * @param packageId
	 * @return
	 */
	boolean sendMessageOnPackageStockOut(Long packageId);
	
	/**
	 * 鲜花门店订单出库单
	 * @param packageId
	 * @param isAPI
	 * @param opPackageDeliveryInfo
	 * @param operatorId
	 * @return
	 */
	public Boolean packageStockOutForFlowerList(long packageId, Boolean isAPI, OpSoPackageDeliveryInfoVO opPackageDeliveryInfo, Long operatorId)throws Exception;

	/**
	 * Base overload of the haiTaoPackageStockOut family; the others add packageStatusDb or take a
	 * package code.
	 */
	public Boolean haiTaoPackageStockOut(long packageId, Boolean isAPI);

	/**
	 * 
	 * Description: 挟单校验
	 * param packageId
	 * param isAPI
	 * param packageStatusDb
	 * return 
	 */
	public Boolean packageStockOut(long packageId, Boolean isAPI, Boolean packageStatusDb);

    /**
     * Widest packageStockOut overload, taking all three Boolean flags as wrappers.
     */
    Boolean packageStockOut(long packageId, Boolean isAPI, Boolean packageStatusDb, Boolean deliveryEntryDb);

    /**
     * 
     * Description: 挟单校验
     * param packageId
     * param isAPI
     * param packageStatusDb
     * param opPackageDeliveryInfo
     * param operatorId
     * return 
     */
    public Boolean packageStockOutForFlowerList(long packageId, Boolean isAPI, Boolean packageStatusDb, OpSoPackageDeliveryInfoVO opPackageDeliveryInfo, Long operatorId)throws Exception;
    
    /**
     * Same flag set as the three-argument packageStockOut, applied to the haiTao variant.
     */
    Boolean haiTaoPackageStockOut(long packageId, Boolean isAPI, Boolean packageStatusDb);

    /**
     * checkFlag here sits where packageStatusDb sits in the other stock-out overloads.
     */
    Boolean packageStockOutForPickUpCron(long packageId, Boolean isAPI, Boolean checkFlag);

	/**
	 * Takes a whole OpSalesOrderVO and returns nothing, so success cannot be read from the result.
	 */
	void updateSoSaleInnerRemark(OpSalesOrderVO salesOrderDb);
	/**
	 * Deprecated code-based form; stockOutByPackageCode and packageStockOutByPackageCode also take
	 * a code String.
	 */
	@Deprecated
	public Boolean packageStockOut(String packageCode);
	/**
	 * Because the String and Long overloads both accept a reference, a call with a literal null
	 * does not compile, as neither overload is more specific.
	 */
	boolean packageStockOut(Long packageId);

	boolean stockOutByPackageCode(String packageCode);

    /**
     * 鲜花门店订单出库单
     * @param packageCode
     * @return
     */
    public Boolean packageStockOutForFlowerList(String packageCode, OpSoPackageDeliveryInfoVO opPackageDeliveryInfo, Long operatorId)throws Exception;
    
    /**
     * Code-based entry to the haiTao stock-out family.
     */
    public Boolean haiTaoPackageStockOut(String packageCode);
    
	public Boolean packageStockOutByPackageCode(String packageCode);

    /**
     * Takes the package id as well as the delivery code, so the check is scoped relative to that
     * package.
     */
    Boolean existsDeliveryCode(String deliveryCode, long packageId);

	public Boolean modifySoInnerRemark(long soId, String innerRemark);

	/**
	 * dispatchWh is a plain String; no check on its values appears in this signature.
	 */
	public Boolean modifyPackageDispatchWarehouse(long packageId, String dispatchWh);

	/**
	 * Four split forms exist: this one returns a Boolean, splitPackageAndRecord returns a String,
	 * and the splitPackageNew overloads return the new package or a list of VOs.
	 */
	public Boolean splitPackage(OpSplitPackageVO opSplitPackageVO);
	
	/**
	 * 1, @param opSplitPackageVO
	 * 2, @return
	 * 3, 返回拆单新包裹号
	 */
	public String splitPackageAndRecord(OpSplitPackageVO opSplitPackageVO);
	
	/**
	 * Single split that returns the resulting OpSoPackage model rather than a status.
	 */
	OpSoPackage splitPackageNew(OpSplitPackageVO opSplitPackageVO);

	List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageVOList);

	/**
	 * Adds splitPackageDeliveryInfo to the list form; the one-argument list overload leaves that
	 * choice to the implementation.
	 */
	List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageVOList, boolean splitPackageDeliveryInfo);

	/**
	 * isCrossBorder replaces the delivery-info flag of the other list overload.
	 */
	List<OpSoPackageVO> splitPackageNewForShortage(List<OpSplitPackageVO> opSplitPackageVOList, boolean isCrossBorder);

	/**
	 * Takes both a package id and a package code String.
	 */
	public Boolean mergePackage(long packageId, String packageCode);

	public Boolean handPackage(Long packageId);

	/**
	 * Counterpart of handPackage taking the same boxed id.
	 */
	public Boolean cancelHandPackage(Long packageId);

	public boolean packageReceived(Long packageId);

	/**
	 * Deprecated; makePackage and makePackageQuick take a package id plus an operation code.
	 */
	@Deprecated
	public Boolean singleMakePackage(long packageId, String packageCode) throws Exception;
	
	/**
	 * Updates by a list of codes with two warehouse code Strings and returns an int.
	 */
	public int updatePackageInfoForMakeOrder(List<String> packageCodes, String dispatchWhwarehouseCode, String expressWarehouseCode);

	/**
	 * Takes an OpSoPackageVO as the source of values and a separate list of ids to apply them to.
	 */
	public int batchUpdatePackageInfo(OpSoPackageVO opSoPackageVO, List<Long> packageIds);

    /**
     * Returns an Integer delivery type and declares a checked Exception;
     * computePackageDeliveryTypeV2 takes an order VO instead and declares none.
     */
    public Integer computePackageDeliveryType(OpSoPackageVO opSoPackage, OpSalesOrder opSalesOrder, MemberVO memberDb) throws Exception;

    public Integer computePackageDeliveryTypeV2(OpSalesOrderVO salesOrderVO, OpSoPackageVO opSoPackageVO,MemberVO memberDb);

	/**
	 * 返回物流属性为实体仓的包裹信息
	 * @param receiverAddressId
	 * @return
	 */
	public List<OpSoPackage> packagePhysicalWarehouse(Long receiverAddressId) throws Exception;

	/**
	 * Declares a checked Exception and returns void, so a failed log write reaches the caller only
	 * as that exception.
	 */
	public void saveScmEntityOperationLog(Long entityId, String entityType, Integer operationType, String operationName,
			String remark, String operatorCode) throws Exception;
	
	public void saveStockPackage(OpSoPackage opSoPackage) throws Exception;

	/**
	 * The content is passed as a String and the operator as a code rather than an id.
	 */
	public boolean makePackageCustomization(long packageId, String content, String operatorCode) throws Exception;

	/**
	 * The parameter is named readValue; it is a full OpPackageSkuCustomizationInfo object.
	 */
	public boolean savePackageSkuCustomizationContent(OpPackageSkuCustomizationInfo readValue);

	public List<OpSoPackageSku> findCanCancelProductBySalesId(Long salesOrderId);

    /**
     * Batch counterpart of findSoPackageSkuByPackageId.
     */
    List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds);

    /**
     * Deprecated; makePackageQuick takes the same three arguments.
     */
    @Deprecated
    public Boolean singleMakePackageQuick(long packageId, String optCode, Long operatorId) throws Exception;
    
    /**
     * Deprecated counterparts aside, makePackageEBill takes the same code and PackageInfo pair.
     */
    public Boolean singleMakePackageEBill(String packageCode, PackageInfo packageInfo) throws Exception;

	public Boolean makePackage(long packageId, String optCode) throws Exception;

	/**
	 * Unlike makePackage, it also takes a boxed operatorId.
	 */
	public Boolean makePackageQuick(long packageId, String optCode, Long operatorId)  throws Exception;

	public Boolean makePackageEBill(String packageCode, PackageInfo packageInfo) throws Exception;

	/**
	 * The hold operations split into order hold and review hold, each with a matching cancel
	 * method.
	 */
	public Boolean holdSalesOrder(long salesOrderId);

    Boolean  holdReviewSalesOrder(long salesOrderId);
	public Boolean cancleHoldSalesOrder(long salesOrderId);
	public Boolean cancleHoldReviewSalesOrder(long salesOrderId);
	/**
	 * Takes the old package and the new delivery info and returns a String rather than a Boolean.
	 */
	public String modifyDeliveryInfo(OpSoPackage oldPackage, OpSoPackageDeliveryInfo opSoPackageDeliveryInfo);
	
	/**
	 * Takes a boxed memberId and a receiver mobile String and declares a checked Exception.
	 */
	public Boolean updateDeliveryInfoReceiver(Long deliveryInfoId, String operator, Long memberId, String receiverMobile) throws Exception;

	/**
	 * operatorType is an Integer whose accepted values are defined by the implementation.
	 */
	public Boolean modifyPackageCard(OpSoPackageCard packageCard, Integer operatorType);

	public Boolean modifyPackageHint(OpSoPackage opSoPackage);

	/**
	 * Takes the order model together with the new invoice VO.
	 */
	public Boolean modifyInvoiceInfo(OpSalesOrder salesOrder, OpSoInvoiceInfoVO soInvoiceVO);
	
	/**
	 * isConfirmed is a Boolean wrapper, as in the cancel methods.
	 */
	Boolean reopenSalesOrder(long salesOrderId, Boolean isConfirmed) throws Exception;
	
	/**
	 * 生成换货占用库存VO
	 * @param returnOrExchangeParamsVO
	 * @param returnRequest
	 * @param autoAddReturnSaleFlag
	 * @param opSoPackageVO
	 */
	public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO returnOrExchangeParamsVO, OpReturnRequest returnRequest, Integer autoAddReturnSaleFlag, OpSoPackageVO opSoPackageVO);

    /**
     * Two-argument form without autoAddReturnSaleFlag or a package VO, returning the same list of
     * stock-occupy DTOs.
     */
    public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO returnOrExchangeParamsVO, OpReturnRequest returnRequestVo);
    
	/**
	 * 更新换货所产生的订单的状态
	 * @param exchangePOCode
	 * @param skuList
	 * @throws Exception
	 */
	public Boolean updateExchangeOrderToStatusWaitingReview(String exchangePOCode, List<ExchangeSkuVO> skuList)
			throws Exception;

	/**
	 * countermandSO(long) and countermandSO(long, boolean) both declare a checked Exception; the
	 * second adds isAdmin.
	 */
	public Boolean countermandSO(long salesOrderId) throws Exception;

	public Boolean countermandSO(long salesOrderId, boolean isAdmin) throws Exception;

	@Transactional
	public Boolean newGroupSO(MktGroupOrderVO mktGroupOrderVO);

	/**
	 * Declares throws Exception, and under Spring's default rules such a checked exception commits
	 * rather than rolls back unless rollbackFor is configured.
	 */
	@Transactional
	public Boolean createThirdPartyOrder(MktGroupOrderVO mktGroupOrderVO) throws Exception;
	
	/**
	 * Same transactional marker and checked Exception declaration as createThirdPartyOrder.
	 */
	@Transactional
	public Boolean createConsumableReceiveOrder(MktReceiveOrderVO mktReceiveOrderVO) throws Exception;

	/**
	 * The new status is a primitive int, so a caller must always supply a value.
	 */
	@Transactional
	public Boolean updateOrderStatus(Long salesOrderId, int status);
	
	public Boolean quickwayToPaySO(String paymentCode) throws Exception;

	/**
	 * Overload taking the order model; the one-argument form leaves loading of the order to the
	 * implementation.
	 */
	public Boolean addPointBySO(OpSoPackage opSoPackage, OpSalesOrder salesOrderDb);

	public Boolean addPointBySO(OpSoPackage opSoPackage);

	public Integer updateHtPackageStatus(OpSoPackage opPackage);

	/**
	 * Overload taking the order model directly; the two-argument form omits it.
	 */
	public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage, OpSalesOrder salesOrderDb, Boolean isAPI)
			throws Exception;

	public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage, Boolean isAPI) throws Exception;

	/**
	 * Returns the WhCommandVO instead of a Boolean status.
	 */
	public WhCommandVO createCommandByPackage(OpSoPackage opSoPackage);

	/**
	 * Takes both the package and its order model and declares a checked Exception.
	 */
	public Boolean createCommandThenFinishByPackage(OpSoPackage opSoPackage, OpSalesOrder salesOrderDb) throws Exception;

	public Boolean operateInvoice(OpSoInvoiceInfoVO opSoInvoiceInfoVO);

	public Boolean updateFinanceRemark(OpSoInvoiceInfoVO opSoInvoiceInfoVO);

	/**
	 * Both Dates bound the range; which ends are inclusive is decided by the implementation.
	 */
	public List<SalesReportVO> calSalesReportByTimeRange(Date startTime, Date endTime);

	public Boolean receivePackage(long packageId);

	/**
	 * Batch counterpart of receivePackage, taking the package set inside an OpBatchPackageVO.
	 */
	public Boolean batchReceivePackage(OpBatchPackageVO opBatchPackageVO);

	public List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond salesOrderReportCond);

    /**
     * Same condition and result types as calChannelSalesReport.
     */
    public List<OpSalesReportVO>  newCalChannelSalesReport(OpSalesReportCond salesOrderReportCond);

	Boolean updateSOStatusFromAlreadyReviewToWaitingReview(long salesOrderId);

	public List<OpPackageDeliveryVO> exportPackageDelivery(OpPackageDeliveryCond packageDeliveryCond);
	
	/**
	 * 更新订单及相关包裹预计发货时间、备注、ERP订单号等
	 * @param orderVO
	 * @param packageQuery
	 * @return
	 */
	public Boolean batchModifyPackage(OpSalesOrderVO orderVO, OpSoPackageVO packageQuery);

    /**
     * Same inputs as batchModifyPackage with a separate implementation.
     */
    public Boolean batchModifyPackageByTrialOrder(OpSalesOrderVO orderVO, OpSoPackageVO packageQuery);

	public List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond);

	/**
	 * Same condition type as calSoPackageSKuReportByCategory, returning per-channel rows.
	 */
	public List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(SalesSkuReportCond cond);
	

	/**
	 * Primitive int count; findSalesOrderVOCount takes the same condition type.
	 */
	public int findSalesOrderVOCountByCond(OpSalesOrderCond queryCond);
	/**
	 * 根据仓库发货单查包裹的已派发数量
	 * @param cond
	 * @return
	 */
	public List<DispatchedPackageVO> findNotYetDispathedPackageByCond(DispatchedPackageCond cond);
	/**
	 * 查询电子面单未发货的包裹
	 * @return
	 */
	public List<OpSoPackageVO> findEBillPkgAndNotYetOut();

	public List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(Date startTime, Date endTime);

    /**
     * Takes a Set, so duplicate order ids cannot reach the implementation.
     */
    Boolean modifySoDownloadStatus(Set<Long> soIds);

    Boolean modifyDownloadStatusToIn(List<PkgLineVO> packageLineVO);

	List<Map<String, Object>> findShippedOrders(String shippedCode);

    /**
     * Takes only an Integer status and returns void.
     */
    void updateShippedReceiptStatus(Integer status);

  int countOuterOrder(String createVendorCode);
    /**
     * Declares a checked Exception and returns a boolean for a vendor code.
     */
    boolean revertAllot(String  vendorCode) throws Exception;
    /**
     * Looks up lines by order id and vendor code together.
     */
    List<OpSoPackageSku> findCutSkuInOrder(Long soId,String vendorCode);
    /**
     * 根据三方流水号查询订单
     * @param outerPackageCode 三方流水号
     * @return OpSalesOrder
     */
    OpSalesOrder selectOuterOrder(String outerPackageCode);

    /**
     * Both ids are boxed Longs, so either may be null.
     */
    List<OpSoPackageSku> findSkuByOrderId(Long orderId,Long skuId);

	/*
	 以下两个方法请务必谨慎操作
	*/

	int updateOpSoPackageSku(OpSoPackageSku opSoPackageSku);

	/**
	 * Takes an order code and declares a checked Exception; processCancelSaleOrder takes loaded
	 * VOs instead.
	 */
	int cancelSaleOrder(String soCode) throws Exception;

	/**
	 * Takes a whole model object; the implementation decides which of its fields are written.
	 */
	int updateOpSalesOrder(OpSalesOrder order);

	int updateOpSoPackage(OpSoPackage opSoPackage);

    /**
     * 根据包裹更新海淘包裹表
     * @param opSoPackage 包裹
     * @param mqMsg 报关mq
     * */
    void updateHaitaoPackageStatus(OpSoPackage opSoPackage, OpEBondenPackage mqMsg);

    /**
     * 海淘包裹推送Mq成功以后处理包裹表和报关表
     * @param pkg
     * @param mqMsg
     * @param historyMsg
     */
    void haitaoPackageProcessAfterPush(OpSoPackage pkg, OpEBondenPackage mqMsg, OpHaitaoCustomsDeclarationTrace historyMsg);

	/**
	 * 获取订单导出信息
	 * @param salesOrderCond
	 * @return
	 */
	List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond(OpSalesOrderCond salesOrderCond);

    /**
     * 查询待自动制作的包裹
     */
     List<OpSoPackage> findAutoMakeSalesPackage();

    /**
     * Limited form of findAutoMakeSalesPackage; the parameterless overload takes no limit.
     */
    List<OpSoPackage> findAutoMakeSalesPackage(Integer limit);

     List<String> findSpecialMakeSalesPackage(List<String> tmIds);

     /**
      * Takes the same tmIds list as findSpecialMakeSalesPackage but returns
      * TmallDouble11PresaleOrder rows.
      */
     List<TmallDouble11PresaleOrder> findTmallDouble11PresaleOrderByMemberCode(List<String> tmIds);

     /**
      * type is a free String whose accepted values are set by the implementation.
      */
     List<OpSoPackage> findEbondenMakeSalesPackage(String type);

    /**
     * 获取自动回访的试用订单
     */
    List<OpSalesOrderVO> findAutoTrialOrder(OpSalesOrderCond orderCond);
    /**
     * 根据包裹code 查询订单
     * @param packageCode
     * @return
     */
    OpSalesOrder findOrderByPackageCode(String packageCode);

     /**
      * Deprecated and parameterless; findOpExpressTraceList takes a status and an express code.
      */
     @Deprecated
     List<OpSoPackageVO> findPackageNeedToTrace();

     List<OpExpressTrace> findOpExpressTraceList(Integer traceStatus, String expressCode);

     int insertOpExpressTrace(OpExpressTrace opExpressTrace);

     /**
      * Parameterless and void; findAutoSaleOrderFinishId returns the ids of orders awaiting this
      * kind of finishing.
      */
     void autoSaleOrderFinish();

     /**
      * Parameterless and void, so its work is visible only through side effects.
      */
     void autoGitPackageSendEmail();

     List<OpSoPackageVO> findGitPackageCancelSendEmail(List<Long> ids);


     /**
      * Returns a list of Strings for one package code.
      */
     List<String> autoComeMakeOccupy(String packageCode);

    List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo();

    /**
     * 尝试完结销售单
     * @param orderCode 订单code
     * @return true 成功，false 失败
     */
     boolean tryFinishSalesOrder(String orderCode);

    /**
     * 查询待自动完结的销售单
     * @return 销售单id
     */
    List<Long> findAutoSaleOrderFinishId();

    /**
     * 快递单扫描
     * @param opExpressScanVO
     */
    boolean processExpressSacn(OpExpressScanVO opExpressScanVO);

    /**
     * 自动匹配仓库
     * 重新查询包裹信息
     * 1.null则不更新,2.分仓信息dispatch_warehouse分为2种情况
     * 2.1)d1(真实的指定发货仓库),则将分仓信息更新该仓库,如d1和jit_warehouse都更新为指定仓库
     * 2.2) 非d1,则d1,jit_warehouse都更新为分单仓
     * @param opSoPackageVO
     */
    void processAutoJitPackageChangeWarehouse(OpSoPackageVO opSoPackageVO);


    /**
     * Same condition type and primitive int result as findSalesOrderVOCountByCond.
     */
    int findSalesOrderVOCount(OpSalesOrderCond salesOrderCond);

    int insertOpReportOrderRecord(OpSalesOrderVO orderVO);
    /**
     * Overloaded with the OpSalesOrderVO form; a literal null argument is ambiguous between the
     * two and does not compile.
     */
    int insertOpReportOrderRecord(OpReturnRefundVO refundVO);

    List<OpSoPackageCustomSkuVO> findAutoSendCustomSkuEmail();

    @Transactional
    int updateGatheringStatus(Long okSaleId, int status);

    int insertOpJitPackageReference(OpJitPackageReference opJitPackageReference);

    int insertOpJitPackageOccupy(OpJitPackageOccupy opJitPackageOccupy);

    /**
     * num is a BigDecimal, so a quantity with a fractional part can be passed.
     */
    List<Map<String,Object>> getGift(Long itemId, String categoryCode, BigDecimal num);

    /**
     * Answers for a SKU code and item mark pair; ifPaidOrder takes the same pair.
     */
    boolean ifFirstOrder(String skuCode, String itemMark);
    /**
     * Takes one boxed id and returns a list of order ids.
     */
    List<Long> getNeedShieldingSoIds(Long singleNewGiftId);


    /**
     * 领取赠品条码
     * @param receiveOrder
     * @return
     */
    Boolean newReceiveSO(MktReceiveOrderVO receiveOrder);

    /**
     * Paged logistics query; findSoPackageLogisticsCount and listSoPackageLogisticsByCond take the
     * same condition type.
     */
    Pagination<OpSoPackageVO> findSoPackageLogisticsByCond(OpSoPackageCond packageCond);

    int findSoPackageLogisticsCount(OpSoPackageCond queryCond);

    List<OpExpressTrace> findLogisticsExpressTraceByCond(String saleCode);

    List<OpSoPackageVO>  listSoPackageLogisticsByCond(OpSoPackageCond packageCond);

    Pagination<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(OpSalesOrderCond salesOrderCond);

    /**
     * Returns an int for a single inserted detail.
     */
    int addConsumableReceiveDetail(WhWmsConsumableDetail newDetail);

    int addMktReceiveOrder(MktReceiveOrder receiveOrder);

    List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(WhWmsConsumableDetailCond wmsConsumableDetailCond);

    List<OpSoPackageSku> findMonthSendSkuByPId(Long packageId);
    /**
     * itemMark is a list here, while ifFirstOrder and ifPaidOrder take a single mark String.
     */
    List<OpSoPackageSku> selectMonthGiftSkuBySId(Long soId,List<String> itemMark);

    boolean ifPaidOrder(String skuCode, String itemMark);
    /**
     * 自动二次提货
     */
    void autoPickUpPackage();

    /**
     * Parameterless and void, like autoPickUpPackage.
     */
    void autoSignPackage();

    OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long packageId);
    /**
     * Overloaded with the boxed Long form; a literal null argument is ambiguous between Long and
     * List<Long> and does not compile.
     */
    List<OpSoPackageDeliveryInfoVO> findPackageDeliveryInfoByPackageId(List<Long> packageVOIds);


    /**
     * Takes the member, channel, store and SKU codes alongside the order id, and declares a
     * checked Exception.
     */
    RuleLimitDTO returnQttBySoId(Long soId, MemberVO memberVO,String publishChannel,Long storeId,List<String> skuCodes) throws Exception;

    /**
     * Driven by the same OpSalesOrderCond type as the order queries.
     */
    List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(OpSalesOrderCond opSalesOrderCond);

    /**
     * 判断包裹商品状态是否返回备货中状态
     * 1.判断包裹商品关联如有出库信息（不包含C单）,返回false
     * 2.如包裹商品为C单的发货单,如发货单的报关状态 为草稿/已生成,返回false
     * 3.如包裹商品为C单的消耗品,只处理报关状态：草稿或者已生成,可以操作,否侧不允许
     * 4.其它情况均不能返回备货中
     * @param packageSku
     * @return
     */
    boolean whetherBackToPrepared(OpSoPackageSku packageSku);

    /**
     * 取消销售单处理流程,事务控制
     */
    int processCancelSaleOrder(OpSalesOrderVO salesOrderVO, List<OpSoPackageVO> packages);

    boolean createAndProssEBondedMsg(EBondedMsg mq) throws Exception;
    /**
     * Both message handlers declare a checked Exception and return a boolean.
     */
    boolean createPackageResultMsg(BcSHWSPackageResultMsg msg) throws Exception;
    /**
     * @Description 深圳万顺失败包裹数据处理
     * @param packageFailData
     * @return
     */
    boolean processWsFailPackage(BcSHWSPackageFailData packageFailData) throws Exception;

    /**
     * 销售单取消pc端和中台共用部分
     * @param occupiesList
     * @param packageSkuList
     * @param uniqueCode
     */
    void buildWhRelease(List<SStockReleaseDTO> occupiesList, List<OpSoPackageSku> packageSkuList,Integer uniqueCode);
    /**
     * Converts a list of VO lines to model lines.
     */
    List<OpSoPackageSku> packageSkuVOListToModelList(List<OpSoPackageSkuVO> packageSkuVOList);

    /**
     * Returns a boxed Long, so null is a possible result.
     */
    Long createTmallRefund(OpSalesOrder salesOrderDb, Long yepRefundId);

    /**保存MQ传过来的实收邮费*/
    Boolean updateSoRealCarriageAount(Integer soId, BigDecimal realCarriageAmount);

    /**根据销售单ID查询订单扩展信息*/
    OpSalesOrderInner getSoExtendBySoId(Integer excessOrderId);

    /**
     * Declares a checked Exception like the other message handlers.
     */
    boolean createBcWmsMsg(BcWmsMsg bcWmsMsg) throws Exception;

    /**
     * Takes an operator id and name as well as a reason.
     */
    boolean cancelSalesOrderWithPay(Long soId, String reason, Long operatorId, String operator) throws Exception;

    /**
     * @Title fixPackageOutStockInfo
     * @Description 修复完成包裹出库信息
     * @param packageDb
     * @param dispatchBillDb
     * @param commandDb
     * @param invRcdList
     * @return
     */
    boolean fixPackageOutStockInfo(OpSoPackageVO packageDb, OpDispatchBillVO dispatchBillDb, WhCommandVO commandDb, List<WhInvRcdVO> invRcdList);

    /**
     * Full form taking a flowType and two maps; the one-argument overload takes only the discount
     * VO.
     */
    Boolean createDiscountSO(OpSalesOrderVO discount, int flowType, Map<String,PcsSkuVO> skuVOMap,Map<String,Long> countMap) throws Exception;

    Boolean createDiscountSO(OpSalesOrderVO discount) throws Exception;

    Boolean finishThirdPartyOrder(MktGroupOrderVO mktGroupOrderVO);

	/**
	 * The parameter is named memberId although the method name refers to a member code.
	 */
	public List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(Long memberId);

    boolean virtualPackageOutStock(OpSoPackageVO opSoPackageVO);

    /**
     * Takes the ID card picture VO rather than an order id.
     */
    Boolean cancelHaiTaoSalesOrderTimeout(OpSaleIdCardPicVO picVO) throws Exception;

    Boolean isTmallChannel(String channelCode);




	/**
	 * Binds by a boxed order id and a code String.
	 */
	Boolean bindSalesOrderFloristBySalesOrderId(Long id, String floristsCode);

	/**
	 * The designer is identified by an Integer userId.
	 */
	Boolean bindSalesOrderDesignerBySalesOrderId(Long id, Integer userId);

	/**
	 * Maps an Integer channel type onto a PPaymentChannelEnum value.
	 */
	PPaymentChannelEnum getPayChannelEmum(Integer payChannelType);

    /**
     * 限预售预占库存并且算出固定库龄
     * @param occupies
     * @param releases
     */
    void preOccupyAfterRelease(List<SStockOccupyDTO> occupies, List<SStockReleaseDTO> releases);

    /** 审核 */
    Boolean auditDiscountSo(Long salesOrderId, Integer auditStatus, String remark) throws Exception;

    /**分页查询包裹*/
    Pagination<OpSoPackageVO> pageOpSoPackageVOByCond(OpSoPackageCond packageCond);
    /**统计包裹数量*/
    Integer countOpSoPackageVOByCond(OpSoPackageCond packageCond);
    /**
     * Batch counterpart of findSoPackageBySoId taking a list of order ids.
     */
    List<OpSoPackage> findSoPackageBySoIdList(List<Long>soIdList);
	
	/**
	 * 根据包裹商品ID查询包裹商品扩展信息
	 * @param packageIds 
	 * @return
	 */
	public List<OpSoPackageSkuInner> listOpSoPackageSkuInnerByPackageSkuIds(List<Long> packageIds);
    
}
