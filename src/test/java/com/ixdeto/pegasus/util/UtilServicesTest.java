/*
 * Tests the util services in a Spring context made from pegasus-common.xml and a component scan of
 * the service package. Before each test a fresh chain of country, province, city and two districts
 * is inserted, with names ending in a base-36 run suffix. The address cache is then refreshed, so
 * the lookups see the chain just written. The tests cover id lookups with and without children,
 * matching a region by name with a fallback to the district named "其它区", the copies the cache
 * hands out, and operation records listed newest first.
 */
package com.ixdeto.pegasus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.util.model.CommCountry;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.vo.Region;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The util services as a context of the shared settings, MariaDB and mappers wires them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = UtilServicesTest.Services.class)
public class UtilServicesTest {

    @Configuration
    @ImportResource("classpath:pegasus-common.xml")
    @ComponentScan("com.ixdeto.pegasus.util.service")
    static class Services {
    }

    @Autowired
    private CommAddressService addressService;
    @Autowired
    private CommEntityOperationRcdService rcdService;
    @Autowired
    private DataSource dataSource;

    private JdbcTemplate jdbc;
    /**
     * The base-36 nano time of the current setup, put into every name and full name so lookups by
     * name find only this test's rows.
     */
    private String run;
    private long countryId;
    private long provinceId;
    private long cityId;
    private long districtId;
    private long otherDistrictId;

    /**
     * Runs an insert through a PreparedStatement that asks for the "id" column back, binds the
     * arguments 1-based in order, and returns the generated key. For example, insert(sql, 5, "C1")
     * binds 5 to the first ? and "C1" to the second.
     */
    private long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(con -> {
            java.sql.PreparedStatement ps = con.prepareStatement(sql, new String[] {"id"});
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    @Before
    public void addressTree() {
        jdbc = new JdbcTemplate(dataSource);
        run = Long.toString(System.nanoTime(), 36);
        countryId = insert("insert into comm_country (name) values (?)", "Land" + run);
        provinceId = insert("insert into comm_province (country_id, name, full_name) values (?, ?, ?)",
                countryId, "P" + run, "Province " + run);
        cityId = insert("insert into comm_city (province_id, name, full_name) values (?, ?, ?)",
                provinceId, "C" + run, "Province " + run + "-City");
        districtId = insert("insert into comm_district (city_id, name, full_name) values (?, ?, ?)",
                cityId, "D" + run, "Province " + run + "-City-District");
        otherDistrictId = insert("insert into comm_district (city_id, name, full_name) values (?, ?, ?)",
                cityId, "其它区", "Province " + run + "-City-其它区");
        addressService.refreshCache();
    }

    @Test
    public void looksUpTheAddressTreeById() {
        // With true the country comes back with provinces, cities and districts filled in; with
        // false its province list is empty.
        CommCountry country = addressService.findCountryById(countryId, true);
        assertEquals("C" + run, country.getProvinceList().get(0).getCityList().get(0).getName());
        assertEquals(2, country.getProvinceList().get(0).getCityList().get(0).getDistrictList().size());

        assertTrue(addressService.findCountryById(countryId, false).getProvinceList().isEmpty());
        assertEquals("D" + run, addressService.findDistrictById(districtId).getName());
        // The district ids come back in insertion order. The filter "<run>-City-Dis" matches only
        // the first district's full name, since the other one continues "-City-其它区".
        assertEquals(Arrays.asList(districtId, otherDistrictId), addressService.findDistrictIdByProvinceId(provinceId));
        assertTrue(addressService.findCityByProvinceId(provinceId, false).get(0).getDistrictList().isEmpty());
        assertEquals(1, addressService.findDistrictByCond(run + "-City-Dis").size());
        assertEquals("C" + run, addressService.getShopCity(Arrays.asList(cityId)).get(0).getName());
    }

    @Test
    public void findsTheProvinceOfADistrict() {
        // The id is passed cast to int here and as -1L below. An id with no district gives null.
        assertEquals("P" + run, addressService.findProvinceByDistrictId((int) districtId).getName());
        assertNull(addressService.findProvinceByDistrictId(-1L));
    }

    @Test
    public void cachedCopiesAreTheCallersOwn() {
        // Clearing the district list of a returned city leaves the cached city untouched, so a
        // second call still sees both districts: findCityById returns a copy to each caller.
        addressService.findCityById(cityId, true).getDistrictList().clear();
        assertEquals(2, addressService.findCityById(cityId, true).getDistrictList().size());
    }

    @Test
    public void matchesARegionByNameAndFallsBackToOtherDistrict() {
        // The region is matched by province, city and district name. An exact match returns that
        // district with isMatch true.
        Region region = new Region();
        region.setProvince("P" + run);
        region.setCity("C" + run);
        region.setDistrict("D" + run);
        CommDistrict exact = addressService.getDistrictIdByRegion(region);
        assertEquals(districtId, exact.getId().longValue());
        assertTrue(exact.isMatch());

        region.setDistrict("Nowhere");
        // When the district name is unknown within a known city, the match falls back to that
        // city's "其它区" district with isMatch false.
        CommDistrict fallback = addressService.getDistrictIdByRegion(region);
        assertEquals(otherDistrictId, fallback.getId().longValue());
        assertFalse(fallback.isMatch());

        region.setCity("No city");
        // When the city name is unknown, the result is null even though the province still
        // matches.
        assertNull(addressService.getDistrictIdByRegion(region));
    }

    @Test
    public void recordsOperationsAndFindsThemNewestFirst() throws Exception {
        String entityId = "SO" + run;
        CommEntityOpRcd created = new CommEntityOpRcd();
        created.setEntityName("OpSalesOrder");
        created.setEntityId(entityId);
        created.setOperationType(1);
        created.setOperationDesc("created");
        Long firstId = rcdService.insertRcd(created);
        // The 1.1 s pause puts the two records in different seconds, so ordering by operation time
        // can tell them apart even where times are kept to the second.
        Thread.sleep(1100);
        CommEntityOpRcd updated = new CommEntityOpRcd();
        updated.setEntityName("OpSalesOrder");
        updated.setEntityId(entityId);
        updated.setOperationType(2);
        updated.setOperationDesc("paid");
        rcdService.insertRcd(updated);

        List<CommEntityOpRcd> all = rcdService.findEntityOpRcdByClazzAndId("OpSalesOrder", entityId);
        // The list is newest first, and the older row keeps the id insertRcd returned. The
        // operation time is filled in without the test setting it.
        assertEquals(Arrays.asList("paid", "created"), Arrays.asList(all.get(0).getOperationDesc(), all.get(1).getOperationDesc()));
        assertEquals(firstId, all.get(1).getId());
        assertTrue(all.get(0).getOperationTime() != null);
        // The form with an operation type filters by it, so type 2 finds only the "paid" record.
        // An entity id with no records gives an empty list.
        assertEquals(1, rcdService.findEntityOpRcdByClazzAndId(2, "OpSalesOrder", entityId).size());
        assertTrue(rcdService.findEntityOpRcdByClazzAndId("OpSalesOrder", "none" + run).isEmpty());
    }
}
