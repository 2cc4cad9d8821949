/*
 * Stores tax coding per SKU, keyed by Integer id, with the generated CRUD and Example methods plus
 * a batch insert, two condition queries and a lookup by a list of SKU item codes. findVOByCond and
 * countVOByCond take the same OpFinanceTaxCodingCond bound as cond, so passing one condition
 * object to both gives a list and its matching total.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSkuTaxCoding;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSkuTaxCodingExample;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceSkuTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceSkuTaxCodingMapper {
    int countByExample(OpFinanceSkuTaxCodingExample example);

    int deleteByExample(OpFinanceSkuTaxCodingExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceSkuTaxCoding record);

    int insertSelective(OpFinanceSkuTaxCoding record);

    List<OpFinanceSkuTaxCoding> selectByExample(OpFinanceSkuTaxCodingExample example);

    OpFinanceSkuTaxCoding selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceSkuTaxCoding record, @Param("example") OpFinanceSkuTaxCodingExample example);

    int updateByExample(@Param("record") OpFinanceSkuTaxCoding record, @Param("example") OpFinanceSkuTaxCodingExample example);

    int updateByPrimaryKeySelective(OpFinanceSkuTaxCoding record);

    int updateByPrimaryKey(OpFinanceSkuTaxCoding record);

    /**
     * The list is exposed to the statement as insertList. The int result is the row count the
     * batch statement reports.
     */
    int insertBatch(@Param("insertList")List<OpFinanceSkuTaxCoding> insertList);

    List<OpFinanceTaxCodingVO> findVOByCond(@Param("cond")OpFinanceTaxCodingCond cond);
    
    int countVOByCond(@Param("cond")OpFinanceTaxCodingCond cond);

	List<OpFinanceSkuTaxCodingVO> selectBySkuCodes(List<String> skuItemCodes);
}
