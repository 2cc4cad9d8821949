/*
 * Maps OpTransBtChnSku rows through MyBatis with count, insert, select, update and delete
 * statements by Long id or OpTransBtChnSkuExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpTransBtChnSkuMapper {
    int countByExample(OpTransBtChnSkuExample example);

    int deleteByExample(OpTransBtChnSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpTransBtChnSku record);

    int insertSelective(OpTransBtChnSku record);

    List<OpTransBtChnSku> selectByExample(OpTransBtChnSkuExample example);

    /**
     * When no row has this id, MyBatis returns null.
     */
    OpTransBtChnSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpTransBtChnSku record, @Param("example") OpTransBtChnSkuExample example);

    int updateByExample(@Param("record") OpTransBtChnSku record, @Param("example") OpTransBtChnSkuExample example);

    int updateByPrimaryKeySelective(OpTransBtChnSku record);

    int updateByPrimaryKey(OpTransBtChnSku record);
}
