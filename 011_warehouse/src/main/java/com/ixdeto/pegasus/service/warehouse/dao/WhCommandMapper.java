/*
 * Declares the MyBatis mapper for WhCommand and the data around it. Besides Example and Long
 * primary-key CRUD, it holds condition-object searches for outbound, receiving and shelving views,
 * in-transit and summary counts, and calls that tie package, dispatch and purchase-return records
 * to express numbers. It also updates statuses by id or by code list and reads and writes
 * purchase-return data. Each method maps to the mapped statement whose id matches its name. A
 * single condition annotated @Param("cond") must be read as cond.property, while an unannotated
 * one is read by bare property names. Where a Java parameter name differs from its @Param value,
 * as in updateCommandStatus, the statement sees only the annotation name.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitKeys;
import com.ixdeto.pegasus.service.warehouse.cond.OffSpotGoodsCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.model.OffSpotGood;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturn;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturnSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhCommandMapper {
    /**
     * The Example and primary-key methods from here to updateByPrimaryKey share one shape:
     * criteria or a key go in, and a count or entities come out. Their int results are the update
     * counts the JDBC driver reports, so zero means no row was touched.
     */
    int countByExample(WhCommandExample example);

    /**
     * Removes every row the Example's criteria match, so those criteria alone decide how wide the
     * delete reaches.
     */
    int deleteByExample(WhCommandExample example);

    /**
     * The key is a Long here, while the auto-allot mappers use Integer keys, so ids from the two
     * families are not interchangeable.
     */
    int deleteByPrimaryKey(Long id);

    int insert(WhCommand record);

    /**
     * Whether a generated id is written back into record depends on the key settings of the mapped
     * statement behind each insert method.
     */
    int insertSelective(WhCommand record);

    /**
     * Returns an empty list rather than null when nothing matches.
     */
    List<WhCommand> selectByExample(WhCommandExample example);

    /**
     * Returns null when no row has the id; MyBatis raises TooManyResultsException if the statement
     * yields more than one row.
     */
    WhCommand selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhCommand record, @Param("example") WhCommandExample example);

    /**
     * Uses the same record and example bindings as the selective variant above; the count returned
     * covers every row the criteria matched.
     */
    int updateByExample(@Param("record") WhCommand record, @Param("example") WhCommandExample example);

    int updateByPrimaryKeySelective(WhCommand record);

    /**
     * Returns the JDBC update count, so a caller can compare it with 1 to learn whether a row for
     * the key existed.
     */
    int updateByPrimaryKey(WhCommand record);

    /**
     * 查询NC单的收货人地址
     */
    String findSalesOrderAddressByCond(@Param("cond") String cond);
    /**
     *  查询NC单的订单类型
     */
    Integer findSalesOrderTypeByCond(@Param("cond") String cond);
    /**
     * 条件查询出指令列表
     */
    List<WhCommand> findCommandByCond(WhCommandCond cond);

    /**
     * 新狼神查询源单列表
     */
    List<WhCommand> findNewCommandByCond(WhCommandCond cond);

    /**
     * 根据条件查询off_spot_good列表
     */
    List<OffSpotGood> findOffSpotGoodsListByCond(OffSpotGoodsCond cond);
    /**
     * 根据skuCode查询该商品在途数量和预计到货时间列表
     */
    List<OffSpotGood> findDetailOnTheWayOffSpotGoodsList(@Param("skuCode") String skuCode);

    /**
     * 根据skuCode查询该商品缺货数量和预计补货时间列表
     */
    List<OffSpotGood> findDetailOffSpotGoodsList(@Param("skuCode") String skuCode);
    /**
     * 欠货统计查询符合条件的源单
     */
    List<WhCommand> findUnDeliveryGoodsAndNoSendMailByCond(WhCommandCond cond);
    /**
     * 根据仓库编码查询即将入库sku数量
     */
    List<WhSkuInvQttVO> findWillInQttByWarehouseCode(@Param("warehouseCode") String warehouseCode);

    /**
     * 调拨，查询调拨出仓库sku在其它仓库调拨待确认入的数量
     *
     */
    List<WhSkuInvQttVO> findAllotWillInQttByWarehouseCode(@Param("warehouseCode") String warehouseCode);
    /**
     * 调拨，查询指定sku在其它仓库调拨待确认入的数量
     *
     */
    List<WhSkuInvQttVO> findAllotWillInQttBySkuCode(@Param("skuCode") String skuCode);

    /**
     * 根据SkuCode查询即将入库的商品数量以及对应的仓库
     */
    List<WhWarehouseInvQttVO> findWillInQttBySkuCode(@Param("skuCode") String skuCode);

    /**
     * 根据SkuCode查询即将入库的商品数量以及对应的仓库 狼神1.0系统
     */
    List<WhWarehouseInvQttVO> findNewWillInQttBySkuCode(@Param("skuCode") String skuCode);
    /**
     * 根据SkuCodes和WhCodes查询即将入库的商品数量以及对应的仓库
     */
    List<WhWarehouseInvQttVO> findAutoAllotWillInQttBySkuCode(@Param("skuCodes") List<String> skuCodes, @Param("warehouseCodes") List<String> warehouseCodes);

    /**
     * 商品出库管理：条件搜索
     */
    List<WhWmsWaitOutStockVO> findWaitOutStockCommandByCond(WhWmsWaitOutStockCond cond);

    /**
     * 销售出库单：条件搜索
     */
    List<WhWmsWaitOutStockVO> findWaitOutStockCommandSaleOutByCond(WhWmsWaitOutStockCond cond);

    /**
     * 替换出库单：条件搜索
     */
    List<WhWmsWaitOutStockVO> findWaitOutStockCommandAltByCond(WhWmsWaitOutStockCondAlt cond);

    /**
     * 采购退出库单：条件搜索
     */
    List<WhWmsWaitOutStockVO> findWaitOutStockCommandPcsRtnByCond(WhWmsWaitOutStockCondPcsRtn cond);

    /**
     * 排产单出库单：条件搜索
     */
    List<WhWmsWaitOutStockVO> findWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond);

    /**
     * 查询WMS狼神出库单
     */
    List<WhWmsWaitOutStockVO> listReceiveOrderByCond(@Param("cond") WhWmsWaitOutStockCondRecWaste cond);

    /**
     * 排产单出库单：条件搜索
     */
    int countWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond);
    /**
     * 商品出库管理：根据仓库编号查询sku编号
     */
    List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond);


    /**
     * 商品上架管理：条件搜索
     */
    List<WhReceiveShelvesVO> findReceiveShelvesByCond(@Param("cond") WhReceiveShelvesVO cond);

    /**
     * <p>通过物流系统快递单号关联的的命令ID</p>
     */
    List<Long> findCommandIdsReceiveShelvesByCond(@Param("cond") WhReceiveShelvesVO cond);

    /**
     * 预售关闭弹窗搜索wms出库单号
     */
    List<WhReceiveShelvesVO> findWaitClosePopCommandByCond(@Param("cond") WhReceiveShelvesVO whReleaseOccupationVO);

    /**
     * 商品上架管理：条件搜索回传关联数据
     */
    List<WhReceiveShelvesVO> findReceiveShelvesDetail(@Param("whInType") Integer whInType, @Param("whCommandId")Integer whCommandId);

    /**
     * 根据仓库运单号，查询omms已关联快递单号
     */
    List<WhCommandAssoExpressVO> findCommandAssoExpressInfoByPackageCode(@Param("cond")WhCommandAssoExpressVO cond);

    /**
     * 是否已存在该快递单
     */
    int existExpressCode(@Param("expressCode") String expressCode, @Param("packageDeliveryId") Long packageDeliveryId);

    /**
     * 仓库包裹运单关联快递单号
     */
    int packageAssoExpress(@Param("packageId") Long packageId, @Param("expressCode") String expressCode);

    /**
     * The three association calls here each take one view object bound as vo, so their statements
     * read its fields as vo.property. Each returns the update count, which lets a caller tell
     * whether any row changed.
     */
    int packageAssoExpressWithExpressType(@Param("vo")WhCommandAssoExpressVO assoVO);

    /**
     * Shares the vo binding with the call above, so one WhCommandAssoExpressVO can be passed to
     * both.
     */
    int dispatchAssoExpressWithExpressType(@Param("vo")WhCommandAssoExpressVO assoVO);

    /**
     * Also bound as vo, so purchase-return associations are built from the same
     * WhCommandAssoExpressVO type as the package and dispatch ones.
     */
    int purchaseReturnAssoExpress(@Param("vo")WhCommandAssoExpressVO assoVO);

    /**
     * 仓库包裹运单关联顺丰快递单号
     */
    int packageAssoExpressSF(@Param("pi") PackageInfo packageInfo);

    /**
     * 仓库配送运单关联顺丰快递单号
     */
    int dispatchBillAssoExpressSF(@Param("pi") PackageInfo packageInfo);

    /**
     * 仓库包裹运单关联中通快递单号
     */
    int packageAssoExpressZT(@Param("zt") ZTOrderSubmitKeys ztOrderSubmitKeys);

    /**
     * 仓库包裹的命令运单号关联中通快递单号
     */
    int packageAssoExpressCommand(@Param("pi") PackageInfo packageInfo);

    /**
     * 仓库包裹的配送运单号关联中通快递单号
     */
    int packageAssoExpressDispatchBill(@Param("pi") PackageInfo packageInfo);


    /**
     * 命令运单关联中通快递单号(微商城)
     */
    int packageAssoExpressCommandZT(@Param("zt") ZTOrderSubmitKeys ztOrderSubmitKeys);

    /**
     * 配送运单关联中通快递单号(微商城)
     */
    int packageAssoExpressDispatchBillZT(@Param("zt") ZTOrderSubmitKeys ztOrderSubmitKeys);

    /**
     * 仓库包裹运单关联FEDEX快递单号
     */
    int packageAssoExpressFED(@Param("pi") PackageInfo packageInfo);

    /**
     * 仓库包裹关联同盟货运
     */
    int packageAssoTms(@Param("pi") PackageInfo packageInfo);

    /**
     * 包裹关联七度云仓
     */
    int packageAssoExpressExFresh(@Param("pi") PackageInfo packageInfo);

    /**
     * 商品出库管理：条件搜索(wms1.5)
     */
    List<WhWmsCommandInfoVO> findCommandInfoByCond(@Param("cond") WhWmsCommandInfoCond cond);

    /**
     * 新狼神查询出库单
     */
    List<WhWmsCommandInfoVO> findNewCommandInfoByCond(@Param("cond") WhWmsCommandInfoCond cond);
    /**
     * 商品出库管理：条件搜索(wms1.5无分页)
     */
    Integer countFindByCond(@Param("cond") WhWmsCommandInfoCond cond);
    /**
     * 根据指令id搜索指令明细
     */
    List<WhWmsCommandSkuVO> findCommandSkuInfoByCond(@Param("commandIds") Set<Long> commandIds);

    /**
     * wms指令默认显示行数信息(wms1.5)
     */
    Map<String,Object> countCommandInfoByCond(@Param("cond") WhWmsCommandInfoCond cond);
    /**
     * 预占释放出库siz
     */
    WhWmsConnectInfoVO findWhWmsConnectInfoVOByCommandCode(@Param("commandCode")String commandCode);

    /**
     * 补充出库单信息
     */
    List<Map<String, Object>> findAdditionalInfosByCond(@Param("cond") WhWmsCommandInfoCond cond);

    /**
     * 退货命令中冗余快递公司
     */
    int commandWithPackageExpress();
    /**
     * 用计划单出库的结果来更新采购单的实际交货时间
     */
    int updatePurchaseOrderByPlanCode(@Param("planCode") String planCode);

    /**
     * 查询出库出仓库汇总数据
     */
    List<WhCommandCountVO> getCommandOutCountByCond(@Param("cond")WhCommandCond filterCond);

    /**
     * 获得销售出库汇总数据
     */
    List<WhCommandCountVO> getSaleOutCommandCountByCond(@Param("cond")WhCommandCond filterCond);

    /**
     * 获得替换件出库汇总数据
     */
    List<WhCommandCountVO> getAltOutCommandCountByCond(@Param("cond")WhCommandCond filterCond);

    /**
     * 获得换货出库汇总数据
     */
    List<WhCommandCountVO> getChangeOutCommandCountByCond(@Param("cond")WhCommandCond filterCond);

    /**
     * 获得采购退货出库汇总数据
     */
    List<WhCommandCountVO> getPurchaseRtnOutCommandCountByCond(@Param("cond")WhCommandCond filterCond);

    /**
     * 根据反馈的cpCode查询PurchaseReturn
     */
    WmsPurchaseReturn getPurchaseReturnByCode(String purchaseRtnCode);

    /**
     * 更新PurchaseReturn的货位code和货区code
     */
    int updatePurchaseRtn(WmsPurchaseReturn purchaseReturn);

    /**
     * purchaseReturnId is a lone unannotated Long, so the statement may name its placeholder
     * freely; the result is an empty list when no row matches.
     */
    List<WmsPurchaseReturnSku> getPurchaseReturnSku(Long purchaseReturnId);

    /**
     * Returns the update count; zero tells the caller that no row matched purchaseReturnSku.
     */
    int updatePurchaseRtnSku(WmsPurchaseReturnSku purchaseReturnSku);

    /**
     * 通过采购退货命令获得供应商
     */
    Long getSupplierIdByPurchaseReturnCode(String code);

    /**
     * 采购退货时根据采购退货命令通过关联的物理仓获得物理仓的编码
     * (这个语句之所以叫ori是因为这个物理仓是由原来的采购订单关联过来，供应商分公司这个维度并不存在这个物理仓)
     */
    String getOriPhyCodeByPurchaseReturnCode(String code);
    /**
     * 根据dsCode查询可上架的数量
     */
    Integer findCountReceiveShelvesByCond(@Param("cond") WhReceiveShelvesVO filterVO);

    /**
     * 根据packageCode将发货状态设置成供货中
     */
    Integer updatePackageStatusToOut(@Param("packageCode") String packageCode);

    /**
     * 根据packageCode将发货状态设置成already_receive
     */
    Integer updatePackageStatusToAlreadyReceive(@Param("packageCode") String packageCode);

    /**
     * 查询包裹信息
     */
    List<WhPackageInfoVO> findCHN2053PackageInfo();

    /**
     * 更新外包订单的状态
     */
    int updateCommandStatus(@Param("id")Long id, @Param("oldStatus") Integer oldStatuses, @Param("status") Integer status);

    /**
     * 更新单据出库结果
     */
    int batchUpdateCommandStatus(@Param("codes") List<String> codes,@Param("newStatus") Integer newStatus, @Param("oldStatus") Integer oldStatuses);

    /**
     * 单据交接后，更新发货仓库
     */
    int updateCommandForHandover(@Param("cmd") WhCommand cmd);

    /**
     * 更新单据出库结果
     */
    int batchUpdateCommandStatusAndFailure(@Param("codes") List<String> codes,@Param("newStatus") Integer newStatus);

    List<WhCommand> findCommandByConnectIdAndBarCode(@Param("barCode") String barCode, @Param("connectId") Long connectId);

    /**
     * The list reaches the statement under the name commandCodes; the returned int counts changed
     * rows and is zero when none match.
     */
    int failureStartConnect(@Param("commandCodes") List<String> commandCodes);

    /**每月末自动关闭出库单**/
    Integer autoCloseCommandInEndMonth();

    List<String> findPackageSkuCodeByPackageCode(String packageCode);

    /**
     * 根据源单号查询出订单信息
     */
    List<Map> selectReferenceCodesByCommdCodes(@Param("commdCodeList") List<String> commdCodeList);

    /**
     * 根据packageCode查询释放库存明细
     */
    List<WhReleaseOccupationVO> findPackageOccupyReleaseByPackageCode(@Param("packageCode") String packageCode);

    /**
     * The unannotated list reaches the statement as list; the return is a single update count for
     * the whole call, not one per element.
     */
    int updatePlanedDyDateByReCodes(List<WhCommand> whCommandListSon);
}
