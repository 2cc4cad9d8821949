package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommFileRef;
import com.ixdeto.pegasus.util.model.CommFileRefExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CommFileRefMapper {

    List<CommFileRef> selectByExample(CommFileRefExample example);

    /**
     * Sets the record's non-null fields on every row that the example selects.
     */
    int updateByExampleSelective(@Param("record") CommFileRef record, @Param("example") CommFileRefExample example);
}
