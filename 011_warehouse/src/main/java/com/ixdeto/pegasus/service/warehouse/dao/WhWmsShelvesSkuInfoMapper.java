/*
 * MyBatis mapper for shelves SKU info rows. Besides the generated CRUD by key or Example, it has
 * queries that return view objects filtered by a condition object or a SKU code, and a lookup that
 * takes a code fragment and returns entities.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfoExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsShelvesSkuInfoMapper {
    int countByExample(WhWmsShelvesSkuInfoExample example);

    int deleteByExample(WhWmsShelvesSkuInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsShelvesSkuInfo record);

    int insertSelective(WhWmsShelvesSkuInfo record);

    List<WhWmsShelvesSkuInfo> selectByExample(WhWmsShelvesSkuInfoExample example);

    WhWmsShelvesSkuInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsShelvesSkuInfo record, @Param("example") WhWmsShelvesSkuInfoExample example);

    int updateByExample(@Param("record") WhWmsShelvesSkuInfo record, @Param("example") WhWmsShelvesSkuInfoExample example);

    int updateByPrimaryKeySelective(WhWmsShelvesSkuInfo record);

    int updateByPrimaryKey(WhWmsShelvesSkuInfo record);
    
    /**
     * The condition is bound as cond, and the result is view objects rather than table entities.
     */
    List<WhWmsShelvesSkuInfoVO> getSkuInfoByCond(@Param("cond")WhWmsShelvesSkuInfoCond cond);
    
    List<WhWmsShelvesSkuInfoVO> getSkuInfoVOBySkuCode(String skuCode);
    
    /**
     * The fragment is bound under the name codeLike, which the mapped statement must reference.
     */
    List<WhWmsShelvesSkuInfo> getSkuInfoLikeCode(@Param("codeLike")String codeLike);
}
