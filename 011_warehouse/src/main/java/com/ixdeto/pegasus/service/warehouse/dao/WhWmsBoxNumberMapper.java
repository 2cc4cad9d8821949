/*
 * Maps WhWmsBoxNumber rows through MyBatis with example and Long primary-key operations, plus
 * listBoxNumber, which filters by a WhWmsBoxNumberCond. Unlike some sibling mappers, it has no
 * @Repository annotation.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsBoxNumberCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumber;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumberExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsBoxNumberMapper {
    int countByExample(WhWmsBoxNumberExample example);

    int deleteByExample(WhWmsBoxNumberExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsBoxNumber record);

    int insertSelective(WhWmsBoxNumber record);

    List<WhWmsBoxNumber> selectByExample(WhWmsBoxNumberExample example);

    WhWmsBoxNumber selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsBoxNumber record, @Param("example") WhWmsBoxNumberExample example);

    int updateByExample(@Param("record") WhWmsBoxNumber record, @Param("example") WhWmsBoxNumberExample example);

    int updateByPrimaryKeySelective(WhWmsBoxNumber record);

    int updateByPrimaryKey(WhWmsBoxNumber record);
    
    /**
     * The condition is bound as cond, so the statement reaches its fields through that name. The
     * result is a list of WhWmsBoxNumber entities, not VOs.
     */
    List<WhWmsBoxNumber> listBoxNumber(@Param("cond") WhWmsBoxNumberCond cond);
}
