/*
 * Provides MyBatis operations for WhTlBuyerPackage rows keyed by Integer ids, and reads
 * WhTlBuyerPackageOrderVO views by condition, id or id list. The condition type is
 * WhTlBuyerApplyCondVO, the same class the apply mapper uses. It is bound here as cond for both
 * findByCond and countByCond, so one condition object drives a list and its count. batchInsert and
 * batchUpdate each take a list bound as list, and findById and findByIds bind id and ids.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhTlBuyerApplyCondVO;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackage;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackageExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhTlBuyerPackageOrderVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhTlBuyerPackageMapper {
    int countByExample(WhTlBuyerPackageExample example);

    int deleteByExample(WhTlBuyerPackageExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhTlBuyerPackage record);

    int insertSelective(WhTlBuyerPackage record);

    List<WhTlBuyerPackage> selectByExample(WhTlBuyerPackageExample example);

    /**
     * Returns one entity or null when no row matches, so callers must handle a missing key before
     * use.
     */
    WhTlBuyerPackage selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhTlBuyerPackage record, @Param("example") WhTlBuyerPackageExample example);

    int updateByExample(@Param("record") WhTlBuyerPackage record, @Param("example") WhTlBuyerPackageExample example);

    int updateByPrimaryKeySelective(WhTlBuyerPackage record);

    int updateByPrimaryKey(WhTlBuyerPackage record);

    /**
     * 批量插入采购订单包
     * @param list
     * @return
     */
    Integer batchInsert(@Param("list")List<WhTlBuyerPackage> list);

    /**
     * 批量更新采购订单包
     * @param list
     * @return
     */
    Integer batchUpdate(@Param("list") List<WhTlBuyerPackage> list);

    /**
     *  通过条件查询
     * @param cond
     * @return
     */
    List<WhTlBuyerPackageOrderVO> findByCond(@Param("cond") WhTlBuyerApplyCondVO cond);

    /**
     * 查询 条数
     * @param cond
     * @return
     */
    Integer countByCond(@Param("cond")WhTlBuyerApplyCondVO cond);

    /**
     * 查询明细
     * @param id
     * @return
     */
    WhTlBuyerPackageOrderVO findById(@Param("id")Integer id);

    /**
     * 查询 采购订单包
     * @param ids
     * @return
     */
    List<WhTlBuyerPackageOrderVO> findByIds(@Param("ids")List<Integer> ids);

}
