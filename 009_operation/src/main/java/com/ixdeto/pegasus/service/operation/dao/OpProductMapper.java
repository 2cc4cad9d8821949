/*
 * MyBatis mapper interface for products, registered by Spring as a repository bean, where each
 * method is bound by name to a mapped SQL statement that does the actual read or write. Count,
 * insert, update and delete methods return an int, while finders return product records, product
 * ids, tag or watermark view objects, export rows or raw maps. Example-based methods take an
 * OpProductExample whose criteria shape the query. The Map-based finders pass their arguments as
 * named entries that the mapped statement reads by key.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.model.OpProduct;
import com.ixdeto.pegasus.merchandise.model.OpProductExample;
import com.ixdeto.pegasus.service.operation.vo.OpProductExcelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTagVO;
import com.ixdeto.pegasus.service.operation.vo.OpWatermarkVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpProductMapper {
    int countByExample(OpProductExample example);

    int deleteByExample(OpProductExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpProduct record);

    int insertSelective(OpProduct record);

    List<OpProduct> selectByExample(OpProductExample example);

    List<OpProduct> queryByIds(Map<String, Object> id);

    List<Long>  findProductIdsByCampaignIds(Map<String, Object> ids);

    List<Long>  findProductIdsByCodes(Map<String, Object> codes);

    OpProduct selectByPrimaryKey(Long id);

    OpProduct selectByCode(String code);

    int updateByExampleSelective(@Param("record") OpProduct record, @Param("example") OpProductExample example);

    int updateByExample(@Param("record") OpProduct record, @Param("example") OpProductExample example);

    int updateByPrimaryKeySelective(OpProduct record);

    int updateByPrimaryKey(OpProduct record);

    List<OpProduct> findByCriteria(OpProductCond cond);

    List<OpProduct> findBySkuCode(@Param("skuCode") String skuCode);

    /**
     * 获取要导出的商品
     *
     * @param cond
     * @return
     */
    List<OpProductExcelVO> findExportListByCriteria(OpProductCond cond);

    List<OpWatermarkVO> queryWatermarksByParams(Map<String, Object> params);

    List<OpTagVO> queryTagsByParams(Map<String, Object> params);

    List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

    List<Long> findProdTagProdIdsByParams(Map<String, Object> params);

    /** 查询材质信息 */
    List<Map> listProdMat(OpProductCond cond);
}
