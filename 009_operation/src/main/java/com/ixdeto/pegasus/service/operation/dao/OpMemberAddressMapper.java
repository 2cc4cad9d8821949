/*
 * Provides only the standard MyBatis example-based and primary-key create, read, update and delete
 * methods for OpMemberAddress rows, with no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpMemberAddress;
import com.ixdeto.pegasus.service.operation.model.OpMemberAddressExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpMemberAddressMapper {
    int countByExample(OpMemberAddressExample example);

    int deleteByExample(OpMemberAddressExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpMemberAddress record);

    int insertSelective(OpMemberAddress record);

    /**
     * An example that matches no rows yields an empty list rather than null.
     */
    List<OpMemberAddress> selectByExample(OpMemberAddressExample example);

    OpMemberAddress selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpMemberAddress record, @Param("example") OpMemberAddressExample example);

    int updateByExample(@Param("record") OpMemberAddress record, @Param("example") OpMemberAddressExample example);

    int updateByPrimaryKeySelective(OpMemberAddress record);

    int updateByPrimaryKey(OpMemberAddress record);
}
