/*
 * Gives MyBatis access to VvipBlankSku rows with key-based and criteria-based CRUD. It adds a list
 * query driven by a loose parameter map, a per-SKU lookup that returns Integer, and a query with
 * no parameters that returns OpMemberVO rows.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSkuExample;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface VvipBlankSkuMapper {
    int countByExample(VvipBlankSkuExample example);

    int deleteByExample(VvipBlankSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(VvipBlankSku record);

    int insertSelective(VvipBlankSku record);

    List<VvipBlankSku> selectByExample(VvipBlankSkuExample example);

    VvipBlankSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") VvipBlankSku record, @Param("example") VvipBlankSkuExample example);

    int updateByExample(@Param("record") VvipBlankSku record, @Param("example") VvipBlankSkuExample example);

    int updateByPrimaryKeySelective(VvipBlankSku record);

    int updateByPrimaryKey(VvipBlankSku record);

    /**
     * The map keys act as the parameter names in the statement, so callers and SQL must agree on
     * their spelling with no compile-time check.
     */
    List<VvipBlankSku> findVvipBlankSkuList(Map<String,Object> params);
    
    Integer isOwnBrand(@Param(value = "skuCode") String skuCode);

    List<OpMemberVO> findMemPoint();
}
