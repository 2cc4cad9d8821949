/*
 * Declares the MyBatis mapper for dispatch bill rows: generic example-based and primary-key CRUD,
 * condition-driven VO queries with a matching count, a bulk insert, a status change by id,
 * per-carrier express linking, and a separate group of package-code uniqueness statements. MyBatis
 * binds each method to a mapped statement of the same name. The @Param names let those statements
 * refer to arguments as cond, record, example, pi, idList or list.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillExample;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.integration.express.PackageInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpDispatchBillMapper {
	
    int countByExample(OpDispatchBillExample example);

    int deleteByExample(OpDispatchBillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(com.ixdeto.pegasus.service.operation.model.OpDispatchBill record);

    int insertSelective(com.ixdeto.pegasus.service.operation.model.OpDispatchBill record);

    List<OpDispatchBill> selectByExample(OpDispatchBillExample example);

    /**
     * Returns null when no row has the id, and MyBatis throws if the statement yields more than
     * one row.
     */
    OpDispatchBill selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpDispatchBill record, @Param("example") OpDispatchBillExample example);

    int updateByExample(@Param("record") OpDispatchBill record, @Param("example") OpDispatchBillExample example);

    int updateByPrimaryKeySelective(OpDispatchBill record);

    int updateByPrimaryKey(OpDispatchBill record);
    
    OpDispatchBillVO findVOById(@Param("id") Long id);
    
    /**
     * listOpDispatchBillVOByCond and countOpDispatchBillByCond take the same cond object, so a
     * list and its total can be built from one filter.
     */
    List<OpDispatchBillVO> listOpDispatchBillVOByCond(@Param("cond") OpDispatchBillCond cond);
    
    int countOpDispatchBillByCond(@Param("cond") OpDispatchBillCond cond);
    
    int batchInsertOpDispatchBill(@Param("list") List<OpDispatchBill> list);
    
    /**
     * MyBatis turns the affected row count into this boolean: true when at least one row changed
     * and false when none did.
     */
    boolean updateOpDispatchBillStatusById(@Param("id") Long id,
    									   @Param("newStatus") Integer newStatus, 
    									   @Param("oldStatus") Integer oldStatus);

    /*发件单关联顺丰快递*/
    int associateExpressSF(@Param("pi") PackageInfo pi);
    /**
     * Each carrier has a pair of methods. associateExpressX takes only the PackageInfo, and
     * packageAssoExpressX also passes an idList of Long ids for the statement to use.
     */
    int packageAssoExpressSF(@Param("pi") PackageInfo pi, @Param("idList") List<Long> idList);
    
    /*发件单关联京东物流*/
    int associateExpressJD(@Param("pi") PackageInfo pi);
    int packageAssoExpressJD(@Param("pi") PackageInfo pi, @Param("idList") List<Long> idList);
    
    /*发件单关联联邦快递*/
    int associateExpressFED(@Param("pi") PackageInfo pi);
    int packageAssoExpressFED(@Param("pi") PackageInfo pi, @Param("idList") List<Long> idList);
    
    /*发件单关联ZT快递*/
    int associateExpressZT(@Param("pi") PackageInfo pi);
    int packageAssoExpressZT(@Param("pi") PackageInfo pi, @Param("idList") List<Long> idList);
    
    /*发件单关联TMS快递*/
    int associateExpressTMS(@Param("pi") PackageInfo pi);
    int packageAssoExpressTMS(@Param("pi") PackageInfo pi, @Param("idList") List<Long> idList);
    
    List<OpDispatchBillVO> findDispatchBillNeedToTrace();
    
    /******************发件单包箱唯一******************/
    String findOpDispatchBillPackUnique(@Param("packageCode") String packageCode);
    
    /**
     * findOpDispatchBillPackUnique, just above, returns null when no row matches the code, because
     * MyBatis gives null for an empty single-value result.
     */
    int addOpDispatchBillPackUnique(@Param("packageCode") String packageCode);
    
    int batchInsertOpDispatchBillPackUnique(@Param("list") List<String> packageCodeList);
    
    int deleteOpDispatchBillPackUnique(@Param("packageCode") String packageCode);
    
    int batchDeleteOpDispatchBillPackUnique(@Param("list") List<String> packageCodeList);
}
