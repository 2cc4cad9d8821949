/*
 * Declares per-member permission and gift checks, a global purchase-limit switch, a stock-warning
 * job, and stock-planning lookups. The lookups take a product or sku code string with an
 * SFlowerProductionTypeEnum and return SFlowerMonthlyCityDTO lists or a String-to-Integer map. The
 * member methods pair boolean queries with int-returning updates, all keyed by a Long memberId.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;

import java.util.List;
import java.util.Map;

public interface OpFlowerDeliveryService {

    boolean memberHasPermission(Long memberId);

    boolean memberHasGetGifts(Long memberId);
    
    /**
     * Update counterpart to memberHasGetGifts, keyed by the same Long memberId, returning an int.
     */
    int updateGetGiftsStatusByMemberId(Long memberId, Integer status);
    
    /**
     * Takes no arguments, so its answer cannot vary by member.
     */
    boolean whetherLimitToBuy();
    
    /**
     * The quantity is a primitive int and cannot be null, while the Long memberId can.
     */
    int updateBuyQuantityByMemberId(Long memberId, int quantity);
    
    boolean limitToBuyByMemberId(Long memberId);

    /**
     * Returns nothing, so whatever it does can only take effect as a side effect of the call.
     */
    void flowerStockWarning();

    /**
     * 查询该周在售的加购产品条码
     * @return
     */
    List<String> getWeekFlowerGifts();

    /**
     * 查询该周在售的主品花束
     * @return
     */
    List<String> getWeekFlowerGiftsProd();
    
    
    /**
     * 根据产品条码查询原料sku信息
     * @param prodCode
     * @param type
     * @return
     */
    List<SFlowerMonthlyCityDTO> getFlowerMonSkuInfoByProdCode(String prodCode,SFlowerProductionTypeEnum type);
    
    /**
     * 根据产品条码获取现有任务书信息统计做预留虚拟库存
     * @param prodCode
     * @param cityIds
     * @param type
     * @return
     */
    Map<String, Integer> getCurrentTaskQuantity(String prodCode, List<Integer> cityIds,
                                                SFlowerProductionTypeEnum type);

    /**
     * @param mCodes
     * @param type
     * @return
     */
    List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoByProdCode(String mCodes,
                                                                    SFlowerProductionTypeEnum type);

    /**
     * @param mCodes
     * @param type
     * @return
     */
    List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoBySkuCode(String mCodes,
                                                                    SFlowerProductionTypeEnum type);
}
