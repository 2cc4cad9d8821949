package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.util.model.CommCityExample;

import java.util.List;
import java.util.Map;

public interface CommCityMapper {

    List<CommCity> selectByExample(CommCityExample example);

    /**
     * The city named "name" in the province of id "id".
     */
    CommCity selectByCityName(Map<String, Object> parameter);

    /**
     * The cities of the given ids (the shops' cities), by id.
     */
    List<CommCity> getShopCity(List list);
}
