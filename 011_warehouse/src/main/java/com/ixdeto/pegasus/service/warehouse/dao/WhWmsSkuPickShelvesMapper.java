/*
 * MyBatis mapper for SKU pick shelves rows. It offers the generated CRUD by primary key or Example
 * criteria object, and one query that returns view objects filtered by a condition object.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuPickShelvesCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuPickShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuPickShelvesExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuPickShelvesVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsSkuPickShelvesMapper {
    int countByExample(WhWmsSkuPickShelvesExample example);

    int deleteByExample(WhWmsSkuPickShelvesExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsSkuPickShelves record);

    int insertSelective(WhWmsSkuPickShelves record);

    List<WhWmsSkuPickShelves> selectByExample(WhWmsSkuPickShelvesExample example);

    WhWmsSkuPickShelves selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsSkuPickShelves record, @Param("example") WhWmsSkuPickShelvesExample example);

    int updateByExample(@Param("record") WhWmsSkuPickShelves record, @Param("example") WhWmsSkuPickShelvesExample example);

    int updateByPrimaryKeySelective(WhWmsSkuPickShelves record);

    int updateByPrimaryKey(WhWmsSkuPickShelves record);
    
    /**
     * The condition is bound as cond and the result is view objects, not table entities, so
     * callers get whatever columns the statement maps onto the VO.
     */
    List<WhWmsSkuPickShelvesVO> listSkuPickShelvesVOByCond(@Param("cond") WhWmsSkuPickShelvesCond cond);
}
