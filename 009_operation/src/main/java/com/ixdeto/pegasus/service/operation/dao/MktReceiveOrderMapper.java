/*
 * Declares MyBatis data access for MktReceiveOrder rows keyed by an Integer id, plus lookups by
 * sales order id and OpSalesOrderVO listings under an OpSalesOrderCond. findReceiveOrderVOByCond,
 * findReceiveOrderVOCountByCond and countSalesOrderByStatus all bind that condition as cond. Three
 * further lookups return a PurchaseSellStockReportVO for a sku code and HrmDepartmentVO data by
 * creator id or by department id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pcs.vo.PurchaseSellStockReportVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrderExample;
import com.ixdeto.pegasus.service.operation.vo.HrmDepartmentVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktReceiveOrderMapper {
    int countByExample(MktReceiveOrderExample example);

    int deleteByExample(MktReceiveOrderExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MktReceiveOrder record);

    int insertSelective(MktReceiveOrder record);

    List<MktReceiveOrder> selectByExample(MktReceiveOrderExample example);

    MktReceiveOrder selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") MktReceiveOrder record, @Param("example") MktReceiveOrderExample example);

    int updateByExample(@Param("record") MktReceiveOrder record, @Param("example") MktReceiveOrderExample example);

    int updateByPrimaryKeySelective(MktReceiveOrder record);

    int updateByPrimaryKey(MktReceiveOrder record);

    /**
     * Returns null when no row matches the sales order id; if several rows match, MyBatis throws
     * instead of picking one.
     */
    MktReceiveOrder selectBySalesOrderId(@Param("salesOrderId") Long salesOrderId);

    List<OpSalesOrderVO> findReceiveOrderVOByCond(@Param("cond")OpSalesOrderCond cond);

    int updateBySalesOrderId(MktReceiveOrder record);

    int findReceiveOrderVOCountByCond(@Param("cond")OpSalesOrderCond cond);

    List<WhCountVO> countSalesOrderByStatus(@Param("cond")OpSalesOrderCond cond);

    PurchaseSellStockReportVO selectMobileWeightedCostBySkuCode(@Param("skuCode") String skuCode);

    HrmDepartmentVO selectHrmDepartmentByCreateId(@Param("createOperateId") Long createOperateId);

    HrmDepartmentVO selectHrmDepartmentByDepartmentId(@Param("departmentId") Integer departmentId);
}
