package com.ixdeto.pegasus.util.dao;

import com.ixdeto.pegasus.util.model.CommCountry;
import com.ixdeto.pegasus.util.model.CommCountryExample;

import java.util.List;

public interface CommCountryMapper {

    List<CommCountry> selectByExample(CommCountryExample example);

    /**
     * Every country but China (id 1) whose name holds countryName; a null name matches all.
     */
    List<CommCountry> findForeignCountryByCond(String countryName);
}
