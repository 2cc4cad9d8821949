package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommDistrictExample;

import java.util.List;
import java.util.Map;

public interface CommDistrictMapper {

    List<CommDistrict> selectByExample(CommDistrictExample example);

    /**
     * The district named "name" in the city of id "id".
     */
    CommDistrict selectByDistrictName(Map<String, Object> parameter);
}
