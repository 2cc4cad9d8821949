/*
 * Declares the MyBatis operations on SKU stock rows, each method bound by name to a mapped
 * statement that is not an annotation on this interface. The Example and primary-key methods
 * follow the generator pattern, where Selective variants write only non-null fields. The other
 * queries take a condition object that the SQL reads under the name given in @Param. Updates
 * return the affected row count rather than throwing when nothing matches, so callers must check
 * that number.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockExample;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockDiffVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WhWmsSkuStockMapper {
    int countByExample(WhWmsSkuStockExample example);

    int deleteByExample(WhWmsSkuStockExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsSkuStock record);

    int insertSelective(WhWmsSkuStock record);

    List<WhWmsSkuStock> selectByExample(WhWmsSkuStockExample example);

    WhWmsSkuStock selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsSkuStock record, @Param("example") WhWmsSkuStockExample example);

    int updateByExample(@Param("record") WhWmsSkuStock record, @Param("example") WhWmsSkuStockExample example);

    int updateByPrimaryKeySelective(WhWmsSkuStock record);

    int updateByPrimaryKey(WhWmsSkuStock record);

    /**
     * getByCond and getByVO have identical signatures, both binding the entity as cond, so the SQL
     * reads cond.property; they differ only in the statement each name maps to.
     */
    List<WhWmsSkuStock> getByCond(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    List<WhWmsSkuStock> getByVO(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    List<WhWmsSkuStockVO> getSkuStocksByCond(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    List<WhWmsSkuStockVO> getSkuStocksByShelvesCond(@Param("cond") WhWmsSkuStock cond);

    List<WhWmsSkuStockVO> getSkuStocksByCondForReport(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    /**
     * MyBatis returns null for this single-row result when the query yields no row, and throws
     * TooManyResultsException when it yields more than one; getSkuStockByBarcode below behaves the
     * same way.
     */
    WhWmsSkuStockVO countSkuAmountBySkuStatus(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    List<WhWmsSkuStockVO> getSkuStocksByShelvesCondForReport(@Param("cond") WhWmsSkuStock whWmsSkuStock);

    Integer countSkuStocksByShelvesCondForReport(@Param("cond") WhWmsSkuStock cond);

    WhWmsSkuStock getSkuStockByBarcode(@Param("barcode") String barcode);


    /**
     * The returned count is the number of rows changed; zero tells the caller the update did not
     * apply, whatever match on id and version the statement uses.
     */
    int updateStockById(@Param("id") Integer id, @Param("amount") Integer amount, @Param("version") Integer version);

    /**
     * All eight arguments are boxed and may be null, and the statement decides how a null narrows
     * the match, so the returned count is the only sign of how many rows changed.
     */
    int updateStockByCond(
            @Param("amount") Integer amount,
            @Param("version") Integer version,
            @Param("physicalWarehouseCode") String physicalWarehouseCode,
            @Param("houseType") String houseType,
            @Param("barcode") String barcode,
            @Param("shelvesCode") String shelvesCode,
            @Param("skuCode") String skuCode,
            @Param("skuStatus") Integer skuStatus);

    /**
     * Argument order differs from updateStockById: amount and version come first, and the id comes
     * last as a Long, not an Integer.
     */
    int updateStockByPrimaryKey(@Param("amount") Integer amount, @Param("version") Integer version, @Param("id") Long stockId);

    /**
     * gtZero is a boxed Boolean, so the statement can receive null as well as true or false.
     */
    List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(@Param("vo") WhWmsSkuStockVO stockVO, @Param("gtZero") Boolean gtZero);

    List<WhWmsSkuStockVO> findWmsSkuAvailableAccountWithPreOccupy(@Param("vo") WhWmsSkuStockVO stockVO, @Param("gtZero") Boolean gtZero);

    List<WhWmsSkuStockVO> getStockByWarehouseCode(@Param("warehouseCode") String phyWhCode);

    /**
     * Returns one result row as a map keyed by column label, or null when the query yields no row.
     */
    Map<String, Object> getStockCountByWarehouseCode(@Param("warehouseCode") String phyWhCode);

    List<WhWmsSkuStockVO> getShelvesStockByWarehouseCode(@Param("warehouseCode") String phyWhCode);

    List<WhWmsSkuStock> getGroupByShelvesByCond(@Param("cond") WhWmsSkuStockVO whWmsSkuStockVO);

    List<WhWmsSkuStock> getStockByCond(@Param("cond") WhWmsSkuStockVO whWmsSkuStockVO);

    List<WhWmsSkuStockVO> listExpiryDateSku(@Param("cond") WhWmsSkuStockVO whWmsSkuStockVO);

    List<WhWmsSkuStockVO> listExpiryDateSkuForCheckRule(@Param("cond") WhWmsSkuStockVO whWmsSkuStockVO);
    /**
     * 根据条件查询智能仓库存
     */
    List<PhyWhStockVO> findPhyWhStockByCond(@Param("cond") PhyWhStockCond cond);

    /**
     * 获取集合门智能仓所有的实时库存
     * @return List<WhGjStockVO> ..
     */
    List<WhGjStockVO> findWhGjStock();

    /**
     * 获取集合门智能仓实时库存(分批获取)
     * @return List<WhGjStockVO> ..
     */
    List<WhGjStockVO> findWhGjStockByLimit(@Param("pageSize") int pageSize, @Param("pageNum") int pageNum);
    /**
     * 根据唯品会供应商简码、角标、商品SKU编码，查询仓库商品SKU维度的总库存实时库存, 结果入表，供应商简码、角标作为偏移字段
     */
    List<PhyWhStockVO> findPhyWhSkuTotalQuantityByCond(@Param("cond") PhyWhStockCond cond);

    /**
     * 查询唯品会在仓库商品跨表库存差异数据
    */
    List<WhWmsSkuStockDiffVO> findWhWmsSkuStockDiffList();
}
