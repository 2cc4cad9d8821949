/*
 * MyBatis mapper through which the warehouse service reads and writes WhCommandSku rows. Each
 * method is bound by its name to a mapped statement, and WhCommandSkuExample objects carry the
 * filter for the ...ByExample calls. The int results of insert, update and delete calls are the
 * affected row counts MyBatis reports.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhCommandSkuMapper {
    int countByExample(WhCommandSkuExample example);

    int deleteByExample(WhCommandSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhCommandSku record);

    int insertSelective(WhCommandSku record);

    List<WhCommandSku> selectByExample(WhCommandSkuExample example);

    WhCommandSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhCommandSku record, @Param("example") WhCommandSkuExample example);

    int updateByExample(@Param("record") WhCommandSku record, @Param("example") WhCommandSkuExample example);

    int updateByPrimaryKeySelective(WhCommandSku record);

    int updateByPrimaryKey(WhCommandSku record);


    /**
     * The statement sees this list as commandCodeList; the next two finders use commandSkuCodeList
     * and allotCodeList in the same way.
     */
    List<WhCommandSku> findCommandSkuByCommandCodes(@Param("commandCodeList") List<String> commandCodeList);

    List<WhCommandSku> findCommandSkuByCommandSkuCodes(@Param("commandSkuCodeList") List<String> commandSkuCodeList);

    List<WhCommandSku> findDiffCommandSkuByCommandReferenceCodes(@Param("allotCodeList") List<String> allotCodeList);
}
