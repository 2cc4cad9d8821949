/*
 * Declares MyBatis data access for MktGroupCustomerContract rows, adding custom queries to the
 * generic row methods; these return view objects for listing, detail, reminder and invoice data.
 * findGroupCustomerContractByCond and countGroupCustomerContractByCond take the same condition,
 * bound as contractCond, so a page and its total can come from one condition object.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContractExample;
import com.ixdeto.pegasus.service.operation.vo.ContractGatherRemindVO;
import com.ixdeto.pegasus.service.operation.vo.InvoiceOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MktGroupCustomerContractMapper {
    int countByExample(MktGroupCustomerContractExample example);

    int deleteByExample(MktGroupCustomerContractExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGroupCustomerContract record);

    int insertSelective(MktGroupCustomerContract record);

    List<MktGroupCustomerContract> selectByExample(MktGroupCustomerContractExample example);

    MktGroupCustomerContract selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGroupCustomerContract record, @Param("example") MktGroupCustomerContractExample example);

    int updateByExample(@Param("record") MktGroupCustomerContract record, @Param("example") MktGroupCustomerContractExample example);

    int updateByPrimaryKeySelective(MktGroupCustomerContract record);

    int updateByPrimaryKey(MktGroupCustomerContract record);

    List<MktGroupCustomerContractVO> findGroupCustomerContractByCond(@Param("contractCond")OpGroupCustomerContractCond cond);

    Integer countGroupCustomerContractByCond(@Param("contractCond")OpGroupCustomerContractCond cond);

    /**
     * Returns null when no contract has this id, and MyBatis throws if the query yields more than
     * one row.
     */
    MktGroupCustomerContractVO findContractDetailById(@Param("id")Long id);

    MktGroupCustomerContractVO findCustomerAndRecentlyContractByCustomerId(@Param("customerId")Long customerId);

    /**
     * Takes no argument, so whatever selects the counted rows lives entirely in the mapped SQL.
     */
    Integer contractEffective();

    Integer contractInvalid();

    /**
     * MyBatis maps one result row into this map, keyed by column name or alias, so callers must
     * use the names the mapped SQL returns. The call throws if the query returns more than one
     * row.
     */
    Map<String, BigDecimal> calculateContractOrderMoney(String contractCode);

    // for 发票申请
    List<InvoiceOrderDetailVO> findSalesOrderDetailByContractCodeForInvoice(String contractCode);

    List<OpSoInvoiceInfoVO> findContractInvoiceByContractId(Long contractId);

    List<ContractGatherRemindVO> findContractPayRemindData();

}
