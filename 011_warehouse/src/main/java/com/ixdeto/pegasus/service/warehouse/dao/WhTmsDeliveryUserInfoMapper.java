/*
 * Declares the MyBatis mapper for WhTmsDeliveryUserInfo rows, keyed by Long ids, with example and
 * primary-key operations and two custom reads. @Repository registers it with Spring.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhTmsDeliveryUserInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.WhTmsDeliveryUserInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhTmsDeliveryUserInfoExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhTmsDeliveryUserInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhTmsDeliveryUserInfoMapper {
    int countByExample(WhTmsDeliveryUserInfoExample example);

    int deleteByExample(WhTmsDeliveryUserInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhTmsDeliveryUserInfo record);

    int insertSelective(WhTmsDeliveryUserInfo record);

    List<WhTmsDeliveryUserInfo> selectByExample(WhTmsDeliveryUserInfoExample example);

    WhTmsDeliveryUserInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhTmsDeliveryUserInfo record, @Param("example") WhTmsDeliveryUserInfoExample example);

    int updateByExample(@Param("record") WhTmsDeliveryUserInfo record, @Param("example") WhTmsDeliveryUserInfoExample example);

    int updateByPrimaryKeySelective(WhTmsDeliveryUserInfo record);

    int updateByPrimaryKey(WhTmsDeliveryUserInfo record);

    WhTmsDeliveryUserInfoVO findDeliveryUserInfoById(Long id);
    
    /**
     * Despite the VO in its name, this returns WhTmsDeliveryUserInfo entities. The filter is bound
     * as cond, so the statement reads its fields through that name.
     */
    List<WhTmsDeliveryUserInfo> findWhTmsDeliveryUserInfoVOByCond(@Param("cond") WhTmsDeliveryUserInfoCond cond);
}
