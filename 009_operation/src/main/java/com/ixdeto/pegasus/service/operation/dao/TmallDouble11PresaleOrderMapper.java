/*
 * Provides MyBatis access to TmallDouble11PresaleOrder rows, combining criteria-object operations
 * driven by TmallDouble11PresaleOrderExample with primary-key operations. Here the primary key is
 * the String orderCode rather than a numeric id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallDouble11PresaleOrderMapper {
    int countByExample(TmallDouble11PresaleOrderExample example);

    int deleteByExample(TmallDouble11PresaleOrderExample example);

    int deleteByPrimaryKey(String orderCode);

    int insert(TmallDouble11PresaleOrder record);

    int insertSelective(TmallDouble11PresaleOrder record);

    List<TmallDouble11PresaleOrder> selectByExample(TmallDouble11PresaleOrderExample example);

    TmallDouble11PresaleOrder selectByPrimaryKey(String orderCode);

    int updateByExampleSelective(@Param("record") TmallDouble11PresaleOrder record, @Param("example") TmallDouble11PresaleOrderExample example);

    int updateByExample(@Param("record") TmallDouble11PresaleOrder record, @Param("example") TmallDouble11PresaleOrderExample example);

    int updateByPrimaryKeySelective(TmallDouble11PresaleOrder record);

    int updateByPrimaryKey(TmallDouble11PresaleOrder record);
}
