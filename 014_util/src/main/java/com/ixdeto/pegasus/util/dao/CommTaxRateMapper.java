/*
 * Declares MyBatis mapper operations for tax rate records, matched either by Long id or by the
 * criteria in a CommTaxRateExample.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommTaxRate;
import com.ixdeto.pegasus.util.model.CommTaxRateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CommTaxRateMapper {
    int countByExample(CommTaxRateExample example);

    int deleteByExample(CommTaxRateExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CommTaxRate record);

    int insertSelective(CommTaxRate record);

    List<CommTaxRate> selectByExample(CommTaxRateExample example);

    CommTaxRate selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CommTaxRate record, @Param("example") CommTaxRateExample example);

    int updateByExample(@Param("record") CommTaxRate record, @Param("example") CommTaxRateExample example);

    int updateByPrimaryKeySelective(CommTaxRate record);

    int updateByPrimaryKey(CommTaxRate record);
}
