/*
 * Declares the MyBatis mapper for OpFinanceCertificateDetails rows, with generic CRUD keyed by an
 * Integer id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceCertificateDetails;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCertificateDetailsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceCertificateDetailsMapper {
    int countByExample(OpFinanceCertificateDetailsExample example);

    int deleteByExample(OpFinanceCertificateDetailsExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceCertificateDetails record);

    /**
     * insertSelective is a second insert statement for the same record type, and both inserts
     * return the inserted row count.
     */
    int insertSelective(OpFinanceCertificateDetails record);

    List<OpFinanceCertificateDetails> selectByExample(OpFinanceCertificateDetailsExample example);

    OpFinanceCertificateDetails selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceCertificateDetails record, @Param("example") OpFinanceCertificateDetailsExample example);

    int updateByExample(@Param("record") OpFinanceCertificateDetails record, @Param("example") OpFinanceCertificateDetailsExample example);

    /**
     * Targets one row by the record's id and returns the count changed, which is zero when that id
     * is absent.
     */
    int updateByPrimaryKeySelective(OpFinanceCertificateDetails record);

    int updateByPrimaryKey(OpFinanceCertificateDetails record);
}
