/*
 * Declares the cross-border order workflow around CrossBorderOrder and its goods. It selects
 * orders by condition for the various push stages, pushes orders per package, and builds their
 * message text. It converts orders and goods into GoldjetOrder, person-order and image forms. It
 * also runs paged track and status queries, and records inbound status messages and customs
 * declaration traces. Pushes and message intake declare checked exceptions, while most reads
 * return lists, Pagination pages or String-to-Integer count maps. pushAgencyOrderForHaitao is
 * overloaded: one form takes a package code and a Long poId and returns PostResultVO entries, the
 * other takes a prepared OpHaiTaoCreateMessageVO and returns a string.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageTrackInfoCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaitaoCustomsDeclarationTraceCond;
import com.ixdeto.pegasus.service.operation.cond.OpWsPackageResultMsgCond;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrder;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrderGood;
import com.ixdeto.pegasus.service.operation.model.HaiTaoImage;
import com.ixdeto.pegasus.service.operation.model.HaiTaoOrderSortVO;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoPackageTrackVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.ThirdPackageReceiptCondVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.pegasus.service.operation.vo.eBondedOrderCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.via.ViaMessageResponse;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaTraceStatusMessageVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface OpHaiTaoOrderService {

    /**
     * Takes no condition at all, unlike the condition-based order reads that follow.
     */
    List<CrossBorderOrder> getHaiTaoOrder();

    /**
     * The condition-based selectors share OpCrossBorderCondVO as their filter, so one condition
     * object can drive several of these queries.
     */
    List<CrossBorderOrder> getCrossBorderByCondition(OpCrossBorderCondVO condVO);

    //获取当前跨境电商传给高捷得订单
    List<CrossBorderOrder> getCrossBorderByConditionGj(OpCrossBorderCondVO condVO);

    /**
     * Paged: returns a Pagination of eBondedSalesOrderVO instead of a plain list.
     */
    Pagination<eBondedSalesOrderVO> queryBondedSalesOrderList(eBondedOrderCondVO condVO);

    /**
     * Also paged, with its own ThirdPackageReceiptCondVO condition type.
     */
    Pagination<CrossBorderOrder> getThirdPackageReceiptByCondVO(ThirdPackageReceiptCondVO condVO);

    /**
     * 获取待处理的线上订单数据（方圆，via，失败的认为都是已经提交到via的，剩余的是待处理)
     * @param condVO
     * @return
     */
    List<CrossBorderOrder> getNewCrossBorderByCondition(OpCrossBorderCondVO condVO);
    /**
     * 跨境渠道via订单查询
     */
    List<CrossBorderOrder> getViaOrderByCondition(OpCrossBorderCondVO condVO);
    /**
     * Selects orders for the payment push step using the shared condition type.
     */
    List<CrossBorderOrder> listWaitPushPaymentOrders(OpCrossBorderCondVO condVO);

    /**
     * 查询待报清关的包裹CODE
     * @return
     */
    List<String> listWaitPushEWharfCustomsPackageCode();

    /**
     * Selects orders for the agency push, using the same condition type as the other selectors.
     */
    List<CrossBorderOrder> listWaitPushAgencyOrders(OpCrossBorderCondVO condVO);


    /**
     * 包裹级别的订单上报推送
     *
     * @param packageCode 运单号
     * @param poId 操作者id
     * @return 上报结果
     * @throws Exception
     */
    List<PostResultVO> pushAgencyOrderForHaitao(String packageCode, Long poId) throws Exception;
    /**
     * 包裹级别的订单上报推送
     *
     * @param createMessageVO
     * @return 上报结果
     * @throws Exception
     */
    String pushAgencyOrderForHaitao(OpHaiTaoCreateMessageVO createMessageVO) throws Exception;


    /**
     * 生成代理企业订单上报的报文
     * @param createMessageVO
     * @return
     * @throws Exception
     */
    String buildPushAgencyParamForHaitao(OpHaiTaoCreateMessageVO createMessageVO) throws Exception;



    /**
     * 自动处理via前端回传的订单状态消息
     * @param salesOrderCode
     * @return
     */
    List<String> autoProcessViaOrderMessage(String salesOrderCode);


    /**
     * Like getHaiTaoOrder, a read with no arguments.
     */
    List<CrossBorderOrder> getHaiTaoHasDateOrder();

    /**
     * Returns HaiTaoOrderSortVO entries instead of CrossBorderOrder and takes no filter.
     */
    List<HaiTaoOrderSortVO> findWaitPackage();

    /**
     * No-argument form of the exception read; the overload below narrows it to given entries.
     */
    List<CrossBorderOrder> getExceptionHaiTaoOrder();


    /**
     * Overload that limits the exception read to the given OpSoThirdpartOrder entries.
     */
    List<CrossBorderOrder> getExceptionHaiTaoOrder(List<OpSoThirdpartOrder> thirdpartOrderCodeList);

    /**
     * Takes orders that were already fetched, so callers must read orders first and pass the list
     * here.
     */
    List<CrossBorderOrderGood> getHaiTaoGoods(List<CrossBorderOrder> orderList);

    /**
     * Same order-list input as getHaiTaoGoods, yielding the same CrossBorderOrderGood type.
     */
    List<CrossBorderOrderGood> getWsGoods(List<CrossBorderOrder> orders);
    
    /**
     * Goods lookup keyed by package codes instead of order objects.
     */
    List<CrossBorderOrderGood> getWsPackageGoodsByPackageCodes(List<String> packageCodes);

    /**
     * Counts packages for one member number and returns a boxed Integer.
     */
    Integer getPackageCount(String memberNo);

    /**
     * Order and goods conversions come as a pair: orders map to GoldjetOrder here, and each
     * CrossBorderOrderGood maps to GoldjetOrderGood separately.
     */
    GoldjetOrder newHaiTaoOrder(CrossBorderOrder order);

    GoldjetOrderGood newHaiTaoOrderGoods(CrossBorderOrderGood good);

    /**
     *1.身份证信息再推送一次
     *2.调用于钱支付的查询高捷订单的接口，同时调用高捷订单状态推送接口
     * @param order
     * @return
     */
    CrossBorderOrder newHaiTaoPersonOrder(CrossBorderOrder order);

    /**
     * Goods counterpart of newHaiTaoPersonOrder; returns the same CrossBorderOrderGood type it
     * takes.
     */
    CrossBorderOrderGood newHaiTaoPersonOrderGoods(CrossBorderOrderGood good);

    /**
     * Builds a HaiTaoImage from a single url string.
     */
    HaiTaoImage newHaiTaoImage(String url);

    /**
     * Has no arguments and no result, so it acts only through side effects.
     */
    void warnUploadIDCard();

    /**
     * 上报订单状态时包裹号为空依照订单号去查询
     * @param orderCode
     * @return
     */
    List<Map<String, Object>> getPackageCodeByOrderCode(String orderCode);

    /**
     * 上报订单状态时包裹号为空依照订单号去查询，不进行推送操作
     * @param orderCode
     * @return
     */
    List<Map<String, Object>> getPackageCodeByOrderCodeNew(String orderCode);

    /**
     * 通过身份证号获取海淘包裹发货日期
     * @param idNum
     * @return
     */
    String findHaiTaoPackageSendDateByIdNumber(String idNum);

    /**
     * 解决洋淘包裹 有 订单号时间--->无 订单号时间问题
     * @param orderId
     * @param date
     * @return
     */
    Boolean updatePackageHaiTaoPlayDate(Long orderId,Date date);



    /**
     *查询包裹跟踪信息的运单列表
     * @param cond
     * @return
     */
    Pagination<OpHaiTaoPackageTrackVO> findHaiTaoPackageTrackInfoByCond(OpHaiTaoPackageTrackInfoCond cond);


    /**
     *统计订单状态数量
     * @param cond
     * @return
     */
    Map<String, Integer> countAllStatusByCond(OpHaiTaoPackageTrackInfoCond cond);
    
    /**
     * 查询海淘简版订单列表并分页
     * @param cond
     * @return
     */
    Pagination<OpHaiTaoPackageTrackVO> queryHaitaoOrderByCond(OpHaiTaoPackageCond cond);
    
    
    /**
     * 查询海淘简版订单列表
     * @param cond
     * @return
     */
    List<OpHaiTaoPackageTrackVO> listHaitaoOrderByCond(OpHaiTaoPackageCond cond);
    
    
    /**
     * 统计各个状态的包裹数量
     * @param cond
     * @return
     */
    Map<String, Integer> countHaitaoOrderByCond(OpHaiTaoPackageCond cond);

    /**
     * 查询push3单个包裹的最新信息
     * @param packageIds
     * @return
     */
    List<OpHaiTaoPackageTrackVO> findPush3OrderLatestTrace(Long packageIds);

    /**
     * This and the next lookup take the same packageCode and return the same trace type; since the
     * signatures match, callers pick between them by name.
     */
    List<OpHaitaoCustomsDeclarationTrace> findOpHaitaoCustomsDeclarationTrace(String packageCode);

    List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTrace(String packageCode);

    /**
     * Single and batch inserts, each reporting success as a boolean.
     */
    boolean insertOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace record);

    boolean batchInsertOpHaitaoCustomsDeclarationTrace(List<OpHaitaoCustomsDeclarationTrace> records);

    /**接收来自via推送的订单状态信息
     * @param eBondedMsg
     * @return
     */
    boolean createEBondedMsg(EBondedMsg eBondedMsg) throws Exception;
    /**接收来自于天猫国际wharf推送的包裹轨迹信息接口
     * @param logisticsNo
     * @return
     * @throws Exception
     */
    boolean createViaMsgByViaLogisticsTrace(List<ViaLogisticsTraceMessageVO> logisticsNo) throws Exception;

    /**
     * Returns a ViaMessageResponse object instead of the boolean that the neighbouring intake
     * methods return.
     */
    ViaMessageResponse createViaMsgByOriginMessage(ViaTraceStatusMessageVO viaTraceStatusMessageVO) throws Exception;
    /**
     * 获取苏州维盛推过来的数据
     * @param bcSHWSPackageResultMsg
     */
    boolean saveMessageByWsPushed(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception;

    /**
     * Reads stored OpWsPackageResultMsg entries by a condition object.
     */
    List<OpWsPackageResultMsg> listOpWsPackageResultMsgByCond(OpWsPackageResultMsgCond cond);
    
    /**
     * Records a trace without a result value, unlike insertOpHaitaoCustomsDeclarationTrace, which
     * returns a boolean.
     */
    void recordOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace otraceModel);

    /**
     * Condition-based counterpart to the packageCode trace lookups above.
     */
    List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTraceByCond(OpHaitaoCustomsDeclarationTraceCond cond);
    
    /**
     * Keyed by package code; returns a boxed Boolean.
     */
    Boolean sendHtOrderUnusualEmailToBuyer(String packageCode);

	/**
	 * Produces an OpHaiTaoDeclarationPrice for a single goods line.
	 */
	OpHaiTaoDeclarationPrice getHaiTaoDeclarationPrice(CrossBorderOrderGood good);
}
