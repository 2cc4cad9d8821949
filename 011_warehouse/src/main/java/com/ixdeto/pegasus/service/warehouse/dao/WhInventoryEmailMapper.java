/*
 * MyBatis mapper for WhInventoryEmail rows: the generic CRUD calls, plus a lookup by code that
 * returns WhInventoryEmailVO objects and a bulk insert that takes the same VO type. Because the
 * types match, rows read by findWhInventoryEmail can be passed back to batchInsert without
 * converting them to WhInventoryEmail.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryEmail;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryEmailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryEmailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventoryEmailMapper {
    int countByExample(WhInventoryEmailExample example);

    int deleteByExample(WhInventoryEmailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventoryEmail record);

    int insertSelective(WhInventoryEmail record);

    List<WhInventoryEmail> selectByExample(WhInventoryEmailExample example);

    WhInventoryEmail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventoryEmail record, @Param("example") WhInventoryEmailExample example);

    int updateByExample(@Param("record") WhInventoryEmail record, @Param("example") WhInventoryEmailExample example);

    int updateByPrimaryKeySelective(WhInventoryEmail record);

    int updateByPrimaryKey(WhInventoryEmail record);

    List<WhInventoryEmailVO> findWhInventoryEmail(String code);

    int batchInsert(@Param("list") List<WhInventoryEmailVO> list);
}
