package com.ixdeto.pegasus.service.operation.service;

import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;
import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsOrderInfoResponseVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsReceiveMessageVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdExpressTracePushResultVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlInboundOrderVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCancelVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCrowdVO;

import java.util.List;
import java.util.Map;

/**
 * 京东快递服务接口
 * 提供京东物流及同城配送相关的业务功能，包括下单、取消、轨迹查询、推送处理、对账管理等
 */
public interface OpJdExpressService {

    /**
     * 创建京东物流配送单
     *
     * @param waybillCrowd 众包运单信息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 创建过程中的异常
     */
    Boolean createJdwlDeliveryOrder(JdwlWaybillCrowdVO waybillCrowd) throws Exception;

    /**
     * 取消京东物流配送单
     *
     * @param waybillCancel 需要取消的运单信息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 取消过程中的异常
     */
    Boolean cancelJdwlDeliveryOrder(JdwlWaybillCancelVO waybillCancel) throws Exception;

    /**
     * 取消FTS同城配送单
     *
     * @param packageCode 包裹编码
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 取消过程中的异常
     */
    boolean cancelFtsDeliveryOrder(String packageCode) throws Exception;

    /**
     * 处理京东物流推送的轨迹消息
     */
    String autoProcessJdwlPushTraceMessage();

    /**
     * 根据条件查询账单信息
     *
     * @param condition 查询条件
     * @return 账单信息列表
     */
    List<OpStatementOfAccountVO> listOpStatementOfAccountVOByCond(OpStatementOfAccountCond condition);

    /**
     * 批量更新账单信息
     *
     * @param statements 需要更新的账单列表
     */
    void batchUpdateOpStatementOfAccount(List<OpStatementOfAccountVO> statements);

    /**
     * 根据快递单号列表查询京东物流配送记录
     *
     * @param expressNos 快递单号列表
     * @return 京东物流配送记录列表
     */
    List<OpJDExpressMessage> listOpJDExpressMessageByExpressNos(List<String> expressNos);

    /**
     * 商家确认收货
     *
     * @param deliveryOrder 入库配送单信息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 确认过程中的异常
     */
    Boolean vendorConfirmReceipt(JdwlInboundOrderVO deliveryOrder) throws Exception;

    /**
     * 处理京东物流运单轨迹推送
     *
     * @param pushMessage 京东物流推送消息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 推送处理过程中的异常
     */
    boolean jdExpressTraceSubscribeMessage(JdExpressTracePushResultVO pushMessage) throws Exception;

    /**
     * 处理FTS运单轨迹推送
     *
     * @param pushMessage FTS运单轨迹推送消息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 推送处理过程中的异常
     */
    boolean ftsExpressTraceSubscribeMessage(OpFtsReceiveMessageVO pushMessage) throws Exception;

    /**
     * 添加同城配送快递信息
     * @param opJDExpressMessage  订单轨迹推送信息
     * @return 操作结果，true表示成功，false表示失败
     * @throws Exception 添加过程中的异常
     */
    boolean addCityDeliveryExpressMessage(OpJDExpressMessage opJDExpressMessage) throws Exception;

    /**
     * 京东查询物流轨迹
     *
     * @param query 查询条件
     * @return 京东物流响应结果
     * @throws Exception 查询过程中的异常
     */
    LdopCrowdGisQueryResponse queryJdwlTrace(WaybillQueryDTO query) throws Exception;

    /**
     * 从FTS获取配送轨迹
     *
     * @param expressNo 快递单号
     * @param orderNo 订单号
     * @return 快递轨迹信息
     * @throws Exception 查询过程中的异常
     */
    OpFtsOrderInfoResponseVO queryFtsTrace(String expressNo, String orderNo) throws Exception;

    /**
     * 根据FTS快递状态转换轨迹状态
     *
     * @param ordStatusForGo FTS快递状态
     * @return 轨迹状态
     */
    Integer convertTraceStatusByFtsExpressStatus(Integer ordStatusForGo);

    /**
     * 根据配置状态转换快递状态
     * 将同城配送配置状态转换为快递状态
     *
     * @param status 配置状态
     * @return 快递状态
     */
    Integer convertCityDeliveryExpressStatusByExpressConfigStatus(Integer status);

    /**
     * 更新同城运单信息的状态
     *
     * @param deliveryId 同城配送ID
     * @param status 状态
     */
    void updateCityDeliveryExpressStatus(Long deliveryId, Integer status);

    /**
     * 从FTS查询配送订单的详细信息
     *
     * @param expressNo 快递单号
     * @param orderNo 订单号
     * @return 快递订单详细信息
     * @throws Exception 查询过程中的异常
     */
    FtsOrderInfoResponseVO queryFtsOrderInfo(String expressNo, String orderNo) throws Exception;

    /**
     * 根据运单编号返回配送员信息
     *
     * @param expressNo 快递单号
     * @return 配送员信息
     * @throws Exception 查询过程中的异常
     */
    FtsCourierInfoResponseVO queryFtsCourierInfo(String expressNo) throws Exception;


    /**
     * 按条件分页查询同城配送记录
     */
    Pagination<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCondPage(OpJdExpressDeliveryCond cond);

    /**
     * 按条件分页查询账单
     */
    Pagination<OpStatementOfAccountVO> findOpStatementOfAccountByCondPage(OpStatementOfAccountCond cond);


    /**
     * 按条件统计各快递状态的数量
     * @param cond 查询条件
     * @return 快递状态统计
     */
    List<Map<String, Integer>> countExpressStatusByCond(OpJdExpressDeliveryCond cond);

    /**
     * 根据指定的条件查询配送记录
     * @param cond 查询条件
     * @return 快递相关的配送记录
     */
    List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCond(OpJdExpressDeliveryCond cond);

    /**
     * 根据指定ID查询配送记录
     * @param deliveryId 配送记录ID
     * @return 快递相关的配送记录
     */
    OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long deliveryId);

    /**
     * 根据指定运单查询记录
     */
    OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryByExpressInfo(String expressNo, Integer packageId);

    /**
     * 根据指定ID查询配送记录
     * @param deliveryId 配送记录ID
     * @param withTrace 是否携带轨迹信息
     * @param withTraceLog 是否携带跟踪信息
     * @return 配送记录
     */
    OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long deliveryId, boolean withTrace, boolean withTraceLog);


    /**
     * 根据包裹号查询配送单相关信息
     * @param packageCodes 包裹号列表
     * @return 配送单信息
     */
    List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByRefCodes(List<String> packageCodes);

    /**
     * 创建同城配送单
     * @param delivery 配送单信息
     * @throws Exception 异常
     */
    String createCityDeliveryOrder(OpJdExpressCityDeliveryVO delivery) throws Exception;

    /**
     * 新增或更新账单
     */
    boolean addOrUpdateStatementOfAccount(OpStatementOfAccountVO monthAcctOrder) throws Exception;

    /**
     * 同城配送订单计算费用
     */
    FtsOrderCalculateResponseVO callFtsOrderCalculate(OpJdExpressCityDeliveryVO delivery) throws Exception;

    /**
     *  加小费
     */
    FtsBaseResponseVO ftsAddition(String expressNo, Integer money) throws Exception;

    /**
     * 根据包裹数据构建jdkd所需的请求对象
     */
    JdLdopWaybillReceiveRequest bulidJdkdRequestParamByPackage(OpSoPackageVO soPackage);

    /**
     * 根据包裹号检查并计算账单费用
     * @param refCodes 包裹号列表
     */
    Map<String, Object> checkAndComputeByRefCodes(List<String> refCodes, boolean realCount) throws Exception;
}
