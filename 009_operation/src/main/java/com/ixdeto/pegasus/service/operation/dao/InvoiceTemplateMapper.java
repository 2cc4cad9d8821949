/*
 * MyBatis mapper for InvoiceTemplate records keyed by Integer id. It has the operations by example
 * and a pair of queries over one MktCustomerInvoiceTemplateCond: one returns the matching
 * templates and the other returns a count.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InvoiceTemplateMapper {
    int countByExample(InvoiceTemplateExample example);

    int deleteByExample(InvoiceTemplateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(InvoiceTemplate record);

    int insertSelective(InvoiceTemplate record);

    List<InvoiceTemplate> selectByExample(InvoiceTemplateExample example);

    InvoiceTemplate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") InvoiceTemplate record, @Param("example") InvoiceTemplateExample example);

    int updateByExample(@Param("record") InvoiceTemplate record, @Param("example") InvoiceTemplateExample example);

    int updateByPrimaryKeySelective(InvoiceTemplate record);

    int updateByPrimaryKey(InvoiceTemplate record);

    /**
     * Both customer queries bind the condition under the name cond. The count comes back as a
     * boxed Integer, whereas countByExample returns an int.
     */
    List<InvoiceTemplate> findInvoiceTemplateByCustomerId(@Param("cond") MktCustomerInvoiceTemplateCond cond);

    Integer countInvoiceTemplateByCustomerId(@Param("cond") MktCustomerInvoiceTemplateCond cond);
}
