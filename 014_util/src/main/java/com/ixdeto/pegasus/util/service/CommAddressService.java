/*
 * Declares lookups over a four-level address tree of countries, provinces, cities and districts,
 * plus refreshCache to reload the cached tree. Items are found by id, by parent id, by a child's
 * id, by name, by a free-text condition or by a Region of names. Several finders also take a
 * cascade flag beside their key.
 */
package com.ixdeto.pegasus.util.service;

import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.util.model.CommCountry;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommProvince;
import com.ixdeto.pegasus.util.vo.Region;

import java.util.List;

/**
 * Countries, provinces, cities and districts, looked up in a cache of the whole tree. The order
 * flow also looks them up by Integer id.
 */
public interface CommAddressService {

    void refreshCache();

    List<CommCountry> findAllCountry(boolean cascade);

    CommCountry findCountryById(Long id, boolean cascade);

    CommCountry findCountryByName(String name);

    List<CommProvince> findProvinceByCountryId(Long countryId, boolean cascade);

    /**
     * The Integer overloads sit beside the Long ones, so callers that hold Integer ids need no
     * conversion.
     */
    List<CommProvince> findProvinceByCountryId(Integer countryId, boolean cascade);

    CommProvince findProvinceById(Long id, boolean cascade);

    CommProvince findProvinceById(Integer id, boolean cascade);

    CommProvince findProvinceByDistrictId(Long districtId);

    CommProvince findProvinceByDistrictId(Integer districtId);

    List<CommProvince> findProvinceByCond(String cond);

    List<CommCity> findCityByProvinceId(Long provinceId, boolean cascade);

    List<CommCity> findCityByProvinceIdList(List<Long> provinceIdList, boolean cascade);

    CommCity findCityById(Long id, boolean cascade);

    CommCity findCityById(Integer id, boolean cascade);

    List<CommDistrict> findDistrictByCityId(Long cityId);

    CommDistrict findDistrictById(Long id);

    CommDistrict findDistrictById(Integer id);

    List<CommCity> findCityByCond(String cond);

    List<CommDistrict> findDistrictByCond(String cond);

    /**
     * Takes a primitive long, so no null id can reach it; unboxing a null Long at the call site
     * throws.
     */
    List<CommDistrict> findDistrictByProvinceId(long id);

    List<Long> findDistrictIdByProvinceId(long id);

    List<CommCountry> findForeignCountry(String countryName, boolean cascade);

    /**
     * Returns the whole CommDistrict matched from a Region's names, not only its id.
     */
    CommDistrict getDistrictIdByRegion(Region region);

    /**
     * The raw List parameter leaves its element type unchecked by the compiler.
     */
    List<CommCity> getShopCity(List list);
}
