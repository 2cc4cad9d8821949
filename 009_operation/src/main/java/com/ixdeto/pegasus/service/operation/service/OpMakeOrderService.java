package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.util.List;
import java.util.Map;

/**
 * 订单制单服务接口
 * 提供制单相关的各种操作，包括查询待制单配货单、构建配货单、制单、取消制单、构建占用释放信息等功能
 */
public interface OpMakeOrderService {

    /**
     * 查找所有待制单的配货单
     * 
     * @return 配货单列表
     */
    List<OpDispatchBillVO> findWaitMakeDispatchBillList();

    /**
     * 查找跨境订单的待制单配货单
     * 
     * @return 配货单列表
     */
    List<OpDispatchBillVO> findEbondenWaitMakeDispatchBillList(String memo);

    /**
     * 按照包裹编号构造配货单
     * 
     * @param packageCodes 包裹编号列表
     * @return 配货单
     */
    List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes);

    /**
     * 按照包裹编号构造配货单
     * 
     * @param packageCodes 包裹编号列表
     * @param simpleMake   是否简易开单
     * @return 配货单
     */
    List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, boolean simpleMake);

    /**
     * 按照包裹编号构造配货单
     * 
     * @param packageCodes 包裹编号列表
     * @param lockPackage  是否锁定包裹
     * @param simpleMake   是否简易开单
     * @return 配货单
     */
    List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, boolean lockPackage, boolean simpleMake);

    /**
     * 处理配货单制单
     * 
     * @param oreStockout 需要处理的配货单
     * @return 制单结果
     */
    boolean processMakeOrder(OpDispatchBillVO oreStockout);

    /**
     * 单个包裹制单
     * 
     * @param packageCode 包裹编码
     * @return 制单结果
     */
    boolean singleMakerOrder(String packageCode);

    /**
     * 单个包裹制单
     * 
     * @param packageCode 包裹编码
     * @param offLineCode 线下编码
     * @param simpleMake  是否简易开单
     * @param groupOrderDto 团购订单信息
     * @return 制单结果
     */
    boolean singleMakerOrder(String packageCode, String offLineCode, boolean simpleMake, MktGroupOrderVO groupOrderDto);

    /**
     * 定制包裹制单
     * 
     * @param packageCode 包裹编码
     * @param occWhCode   占用仓库代码
     * @return 制单结果
     */
    boolean makeOrderForCustomization(String packageCode, String occWhCode);

    /**
     * 为指定物理仓制单
     * 
     * @param packageCode 包裹编码
     * @param phyWhCode   目标物理仓代码
     * @return 是否成功
     */
    boolean makeOrderWithPhyWhCode(String packageCode, String phyWhCode);

    /**
     * 构造配货单分组键值
     * 
     * @param oreStockout 配货明细
     * @return 分组关键字
     */
    String buildDispatchGroupKey(OpDispatchSingleVO oreStockout);

    /**
     * 取消包裹制单
     * 
     * @param packageId       包裹ID
     * @param cancelOrAfsCode 取消编号或者售后编号
     * @param afsMode         取消方式
     */
    boolean cancelMakePackage(Long packageId, Long cancelOrAfsCode, Integer afsMode);

    /**
     * 取消制单
     */
    void cancelDispatchBill(OpDispatchBillVO oreStockout);

    /**
     * 根据配货单编码取消指令
     * 
     * @param dispatchBillCode 配货单编码
     */
    void cancelCommandByDispatchBillCode(String dispatchBillCode);

    /**
     * 通过包裹编号构造指令
     */
    WhCommandVO buildWhCommandByPackageCode(String packageCode);

    /**
     * 构建包裹对象对应的占用释放信息
     *
     * @param forceRelease 是否强制释放所有占用
     * @return 占用信息
     */
    List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageSkuVO> skuNoApiList, List<OpSalesOrderVO> orderList, Map<String,PcsSkuVO> skuMap, boolean forceRelease);


    /**
     * 构建包裹对象对应的占用释放信息
     * 
     * @param forceRelease 是否强制释放所有占用
     * @return 占用信息
     */
    List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageVO> packageList, boolean forceRelease);

    /**
     * 构建包裹出入库类型
     */
    Integer buildPackageInOutType(Integer packageInOutType);

    /**
     * 拆分包裹日志
     */
    void splitPackageLog(List<OpSoPackageVO> packageList);

    /**
     * 构建库存流水
     */
    List<WhInvRcdVO> buildInvRcd(List<OpSoPackageVO> packageList,List<WhReleaseOccupationVO> occupyList);


    /**
     * 配货单创建并完成
     * 
     * @param dispatchBillCode 配货单编码
     * @param command          指令
     * @param occupyList       包裹占用信息
     * @return 是否成功
     */
    boolean dispatchBillCreateThenFinish(String dispatchBillCode, WhCommandVO command, List<WhReleaseOccupationVO> occupyList);

    /**
     * 配货单创建并完成
     *
     * @param dispatchBillCode 配货单编码
     * @param warehouseCode    仓库code
     * @param command          指令
     * @param occupyList       包裹占用信息
     * @return 是否成功
     */
    boolean dispatchBillCreateThenFinish(String dispatchBillCode, String warehouseCode, WhCommandVO command, List<WhReleaseOccupationVO> occupyList);

    /**
     * 检查包裹SKU的占用
     * 
     * @param opSoPackageVO 包裹
     */
    boolean checkPackageSkuOccupy(OpSoPackageVO opSoPackageVO);
}
