/*
 * MyBatis mapper for OpSoPackageSku rows. It provides generated CRUD plus queries for presale
 * conversion, sku lookups by order, a condition-object list with a count partner, quantity sums
 * and a barcode lookup. Arguments reach the SQL under their @Param names, and two methods take a
 * Map whose keys the statements read directly.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSoPackageSkuMapper {

    int countByExample(OpSoPackageSkuExample example);

    int deleteByExample(OpSoPackageSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoPackageSku record);

    int insertSelective(OpSoPackageSku record);

    List<OpSoPackageSku> selectByExample(OpSoPackageSkuExample example);

    OpSoPackageSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackageSku record, @Param("example") OpSoPackageSkuExample example);

    int updateByExample(@Param("record") OpSoPackageSku record, @Param("example") OpSoPackageSkuExample example);

    int updateByPrimaryKeySelective(OpSoPackageSku record);

    int updateByPrimaryKey(OpSoPackageSku record);
    
    /**
     * Returns null when the statement yields no row, and callers must handle that case.
     */
    String findMaxSoPackageSkuCode(@Param("soPackageCode") String soPackageCode);
    
    /**
     * 找出 待转预售单中的 包裹中的 sku 转预售
     * @return
     */
    List<Long> findWaitConvertPresaleId();
    
    /**
     * 找出 待分单 中的包裹 分单
     * @return
     */
    List<Long> findWaitAllotPresaleId();
    
    /**
     * The Java argument PresaleId is bound as presaleId, alongside orderType.
     */
    List<OpSoPackageSku> findWaitConvertPackageSkuByPresaleId(
    		@Param("presaleId") Long PresaleId, @Param("orderType") Integer orderType);
    
    List<OpSoPackageSku> findCutSkuInOrder(
    		@Param("orderId") Long orderId, @Param("skuCode") String skuCode);
    
    List<OpSoPackageSku> findSkuByOrderId(
    		@Param("orderId") Long orderId, @Param("oId") Long oId);
    
    /**
     * List half of a pair with countSoPackageSkuVOByCond. Both read the condition through the cond
     * prefix, so their filters must stay aligned.
     */
    List<OpSoPackageSkuVO> findSoPackageSkuVOByCond(@Param("cond")OpSoPackageSkuCond cond);

    /**
     * Returns a primitive int, so a null result from the statement raises a BindingException
     * instead of returning.
     */
    int countSoPackageSkuVOByCond(@Param("cond")OpSoPackageSkuCond cond);
    
    /**
     * Returns Integer, so a statement that yields no value gives null rather than 0, and callers
     * must check before unboxing; the same holds for the converted-quantity sum below.
     */
    Integer sumWaitConvertPackageSkuQuantityByPresaleId(@Param("presaleId") Long presaleId);
    
    Integer sumConvertedPackageSkuQuantityByPresaleId(@Param("presaleId") Long presaleId);

    /**
     * 清除订单引入的包裹sku
     * @param id
     * @return
     */
    int cleanOrderPackageSkuInfo(Long id);

    /**
     * 查询预售转销售订单累计数
     * @return
     */
    Integer sumConvertedPackageSkuQuantityBySkuCode(Map<String,Object> params);

    /**
     * 查询可以退款商品
     * @param salesId
     * @return
     */
    List<OpSoPackageSku> findCanCancelProductBySalesId(@Param("salesId")Long salesId);

    /**
     * 根据sku查询成品或赠品
     * @param skuCode
     * @return
     */
    Integer findSkuCategoryBySkuCode(@Param("skuCode")String skuCode);

    /**
     * 发送定制包裹中存在缺陷或赠品定制
     * 
     * @return
     */
    List<OpSoPackageCustomSkuVO> findAutoSendCustomSkuEmail();

    /**
     * 根据月礼包主包裹ID查询包裹SKUList
     * @param packageId
     * @return
     */
    List<OpSoPackageSku> selectMonthSendSkuByPId(@Param("packageId") Long packageId);

    /**
     * 根据销售单ID查询月礼包SKU，不包含skuCodeList中的SKU
     * @param salesOrderId
     * @param needRemoveSkuCodes
     * @return
     */
    List<OpSoPackageSku> selectMonthGiftSkuBySId(@Param("salesOrderId") Long salesOrderId,@Param("skuCodeList") List<String> needRemoveSkuCodes);

    /**
     * 计算活动是否能购买该商品(即限购重置后是否可以购买)
     * @param params
     * @return
     */
    Integer sumPanicBuyLimitAmount(Map<String, Object> params);

    /**
     * Takes a single sku code. No matching row gives null, and several matching rows throw
     * TooManyResultsException.
     */
    String findNewBarCodeBySkuCode(@Param("skuCode") String skuCode);
}
