package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.pegasus.util.model.CommEntityOpRcdExample;

import java.util.List;

public interface CommEntityOpRcdMapper {

    /**
     * Sets the record's id to the generated one.
     */
    int insert(CommEntityOpRcd record);

    List<CommEntityOpRcd> selectByExample(CommEntityOpRcdExample example);
}
