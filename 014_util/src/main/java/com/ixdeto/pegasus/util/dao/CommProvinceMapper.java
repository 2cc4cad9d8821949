/*
 * Declares MyBatis mapper operations for province records, matched either by Long id or by the
 * criteria in a CommProvinceExample, plus a lookup by name.
 */
package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommProvince;
import com.ixdeto.pegasus.util.model.CommProvinceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CommProvinceMapper {
    int countByExample(CommProvinceExample example);

    int deleteByExample(CommProvinceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CommProvince record);

    int insertSelective(CommProvince record);

    List<CommProvince> selectByExample(CommProvinceExample example);

    /**
     * Returns one record rather than a list, so a name that matches several rows makes MyBatis
     * fail instead of picking one of them.
     */
    CommProvince selectByName(String name);

    CommProvince selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CommProvince record, @Param("example") CommProvinceExample example);

    int updateByExample(@Param("record") CommProvince record, @Param("example") CommProvinceExample example);

    int updateByPrimaryKeySelective(CommProvince record);

    int updateByPrimaryKey(CommProvince record);
}
