/*
 * Keeps an in-memory tree of countries, provinces, cities and districts and answers the id-based
 * address lookups from it. refreshCache runs once through init after injection. It reads all four
 * tables, links each row under its parent by id, and then swaps the finished map into a volatile
 * field. Lookups read that field without locking and walk the tree by linear scan. Cache lookups
 * return copies made with PropertyUtils, except findCountryByName. The ByCond, region and
 * shop-city methods and findForeignCountry skip the cache and query the mappers directly.
 */
package com.ixdeto.pegasus.util.service.impl;

import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.dao.CommCityMapper;
import com.ixdeto.pegasus.util.dao.CommCountryMapper;
import com.ixdeto.pegasus.util.dao.CommDistrictMapper;
import com.ixdeto.pegasus.util.dao.CommProvinceMapper;
import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.util.model.CommCityExample;
import com.ixdeto.pegasus.util.model.CommCountry;
import com.ixdeto.pegasus.util.model.CommCountryExample;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommDistrictExample;
import com.ixdeto.pegasus.util.model.CommProvince;
import com.ixdeto.pegasus.util.model.CommProvinceExample;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.vo.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commAddressService")
public class CommAddressServiceImpl implements CommAddressService {
    private final Logger log = LoggerFactory.getLogger(CommAddressServiceImpl.class);

    
    
    /**
     * Maps country id to country, and each country holds its full province, city and district
     * tree. Only refreshCache assigns this field, and always with a fully built map. Because the
     * field is volatile, reader threads see the new reference without locking. A for-each loop
     * reads the field once, so a scan that is running when a refresh lands keeps walking the old
     * tree.
     */
    private volatile Map<Long,CommCountry> __cachedCountryMap;
    
    @Autowired
    private CommCountryMapper commCountryMapper;
    @Autowired
    private CommProvinceMapper commProvinceMapper;
    @Autowired
    private CommCityMapper commCityMapper;
    @Autowired
    private CommDistrictMapper commDistrictMapper;
    
    /**
     * Runs after the mappers are injected, so the cache is filled before other beans use this one.
     * An exception from the queries propagates out of this callback, and Spring then fails to
     * create the bean.
     */
    @PostConstruct
    public void init() {
        refreshCache();
    }
    
    @Override
    public void refreshCache() {
        // Locking on this only serialises refreshes against each other. Readers never take this
        // lock, which is why the new tree is built in a local map and published in one assignment
        // at the end.
        synchronized(this){
            
            log.info("CommAddressService.refreshCache start");
            
            // 读取所有的数据
            CommCountryExample countryExample = new CommCountryExample();
            // Ordering every query by id makes each child list fill in ascending id order, because
            // the nested loops below append in the order of these lists.
            countryExample.setOrderByClause("id");
            List<CommCountry> allCountryList = commCountryMapper.selectByExample(countryExample);
            log.debug("allCountryList.size="+allCountryList.size());
            
            CommProvinceExample commProvinceExample = new CommProvinceExample();
            commProvinceExample.setOrderByClause("id");
            List<CommProvince> allProvinceList = commProvinceMapper.selectByExample(commProvinceExample);
            log.debug("allProvinceList.size="+allProvinceList.size());
            
            CommCityExample commCityExample = new CommCityExample();
            commCityExample.setOrderByClause("id");
            List<CommCity> allCitylist = commCityMapper.selectByExample(commCityExample);
            log.debug("allCitylist.size="+allCitylist.size());
            
            CommDistrictExample districtExample = new CommDistrictExample();
            districtExample.setOrderByClause("id");
            List<CommDistrict> allDistrictList = commDistrictMapper.selectByExample(districtExample);
            log.debug("allDistrictList.size="+allDistrictList.size());
            
            // 初始化 map
            Map<Long,CommCountry> tmp = new ConcurrentHashMap<Long, CommCountry>();
            
            // Links the tree by brute force. Every province is tested against every country, every
            // city against each matching province, and every district against each matching city.
            // A row whose parent id matches no loaded parent is left out of the tree: a city with
            // provinceId 99 and no province 99 is never found by the id lookups. The map is a
            // ConcurrentHashMap, so values() later iterates in hash order, not the id order of the
            // query.
            for(CommCountry commCountry:allCountryList){
                tmp.put(commCountry.getId(), commCountry);
                // 向下找省级
                List<CommProvince> provinceList = new ArrayList<CommProvince>();
                // Each node placed in the tree gets a list, even an empty one, so readers iterate
                // child lists without null checks.
                commCountry.setProvinceList(provinceList);
                for(CommProvince commProvince:allProvinceList){
                    if(commCountry.getId().equals(commProvince.getCountryId())){
                        provinceList.add(commProvince);
                        // 向下找市级
                        List<CommCity> cityList = new ArrayList<CommCity>();
                        commProvince.setCityList(cityList);
                        for(CommCity commCity:allCitylist){
                            if(commProvince.getId().equals(commCity.getProvinceId())){
                                cityList.add(commCity);
                                // 向下找区级
                                List<CommDistrict> districtList = new ArrayList<CommDistrict>();
                                commCity.setDistrictList(districtList);
                                for(CommDistrict commDistrict:allDistrictList){
                                    if(commCity.getId().equals(commDistrict.getCityId())){
                                        districtList.add(commDistrict);
                                    }
                                }
                            }
                        }
                    }
                }
                
            }
            
            // 替换原有的缓存
            this.__cachedCountryMap = tmp;
            
            log.info("CommAddressService.refreshCache finish");
            
        }
    }
    
    /**
     * 获取国家列表       CommCountry
     */
    @Override
    public List<CommCountry> findAllCountry(boolean cascade) {
        // Builds detached copies. copyProperties is shallow, so each copy first shares the cached
        // child list. Giving the copy a new list before adding to it keeps the cache unchanged.
        // Without cascade, each country gets an empty province list instead of its cached one.
        List<CommCountry> result = new ArrayList<CommCountry>();
        
        try {
            for(CommCountry commCountry:this.__cachedCountryMap.values()){
                CommCountry _country = new CommCountry();
                PropertyUtils.copyProperties(_country, commCountry);
                result.add(_country);

                if (cascade) {
                    List<CommProvince> _provinceList = new ArrayList<CommProvince>();
                    _country.setProvinceList(_provinceList);
                    
                    for(CommProvince commProvince:commCountry.getProvinceList()){
                        CommProvince _province = new CommProvince();
                        PropertyUtils.copyProperties(_province, commProvince);
                        _provinceList.add(_province);
                        
                        List<CommCity> _cityList = new ArrayList<CommCity>();
                        _province.setCityList(_cityList);
                        
                        for(CommCity commCity:commProvince.getCityList()){
                            CommCity _city = new CommCity();
                            PropertyUtils.copyProperties(_city, commCity);
                            _cityList.add(_city);
                            
                            List<CommDistrict> _districtList = new ArrayList<CommDistrict>();
                            _city.setDistrictList(_districtList);
                            
                            for(CommDistrict commDistrict:commCity.getDistrictList()){
                                CommDistrict _district = new CommDistrict();
                                PropertyUtils.copyProperties(_district, commDistrict);
                                _districtList.add(_district);
                            }
                        }
                    }
                }else{
                    _country.setProvinceList(new ArrayList<CommProvince>());
                }
                
                
            }
            
        } catch (Exception e) {
            // A copy failure is logged and the list built so far is returned. It may be partial,
            // and its last country may have an incomplete subtree because that country was added
            // before its children were copied.
            log.warn("",e);
        }
        return result;
    }
    
    @Override
    public CommCountry findCountryById(Long id,boolean cascade) {
        try {
            // Scans the values instead of calling get on the map. A null id equals nothing, so it
            // yields null.
            for(CommCountry commCountry:this.__cachedCountryMap.values()){
                if(commCountry.getId().equals(id)){
                    CommCountry result = new CommCountry();
                    PropertyUtils.copyProperties(result, commCountry);
                    
                    // The province list is replaced before the cascade check, so with cascade
                    // false the caller gets an empty list, never the cached one.
                    List<CommProvince> _provinceList = new ArrayList<CommProvince>();
                    result.setProvinceList(_provinceList);
                    
                    if (cascade) {
                        for(CommProvince commProvince:commCountry.getProvinceList()){
                            CommProvince _province = new CommProvince();
                            PropertyUtils.copyProperties(_province, commProvince);
                            _provinceList.add(_province);
                            
                            List<CommCity> _cityList = new ArrayList<CommCity>();
                            _province.setCityList(_cityList);
                            
                            for(CommCity commCity:commProvince.getCityList()){
                                CommCity _city = new CommCity();
                                PropertyUtils.copyProperties(_city, commCity);
                                _cityList.add(_city);

                                List<CommDistrict> _districtList = new ArrayList<CommDistrict>();
                                _city.setDistrictList(_districtList);
                                
                                for(CommDistrict commDistrict:commCity.getDistrictList()){
                                    CommDistrict _district = new CommDistrict();
                                    PropertyUtils.copyProperties(_district, commDistrict);
                                    _districtList.add(_district);
                                }
                            }
                        }
                    }
                    
                    return result;
                }
            }
        } catch (Exception e) {
            // A copy failure is logged and returns null, the same result as an unknown id.
            log.warn("",e);
        }
        return null;
    }
    
    @Override
    public CommCountry findCountryByName(String name) {
    	// Returns the cached object itself, not a copy, so its province list is the live tree.
    	// Changes the caller makes show up in every later lookup until the next refresh. The name
    	// match is exact and case-sensitive.
    	for(CommCountry commCountry:this.__cachedCountryMap.values()){
    		if(commCountry.getName().equals(name)){
    			return commCountry;
    		}
    	}
    	return null;
    }
    /**
     * 获取国家下所有省级行政区划表   CommProvince
     */
    @Override
    public List<CommProvince> findProvinceByCountryId(Long countryId, boolean cascade) {
        List<CommProvince> result = new ArrayList<CommProvince>();
        
        // Always asks for the full subtree, because cascade here only decides whether the city
        // lists are emptied afterwards. Clearing them is harmless because findCountryById returned
        // copies.
        CommCountry commCountry = findCountryById(countryId, true);
        if(commCountry!=null){
            for(CommProvince commProvince:commCountry.getProvinceList()){
                result.add(commProvince);
                if (!cascade) {
                    commProvince.setCityList(new ArrayList<CommCity>());
                }
            }
        }
        
        return result;
    }
    
    @Override
    public CommProvince findProvinceById(Long id, boolean cascade) {
        try {
            // Checks province by province across every country and stops at the first id match.
            // The returned copy's city list stays empty unless cascade is set.
            for(CommCountry commCountry:this.__cachedCountryMap.values()){
                for(CommProvince commProvince:commCountry.getProvinceList()){
                    if(commProvince.getId().equals(id)){
                        CommProvince result = new CommProvince();
                        PropertyUtils.copyProperties(result, commProvince);
                        
                        List<CommCity> _cityList = new ArrayList<CommCity>();
                        result.setCityList(_cityList);
                        
                        if (cascade) {
                            for(CommCity commCity:commProvince.getCityList()){
                                CommCity _city = new CommCity();
                                PropertyUtils.copyProperties(_city, commCity);
                                _cityList.add(_city);

                                List<CommDistrict> _districtList = new ArrayList<CommDistrict>();
                                _city.setDistrictList(_districtList);
                                
                                for(CommDistrict commDistrict:commCity.getDistrictList()){
                                    CommDistrict _district = new CommDistrict();
                                    PropertyUtils.copyProperties(_district, commDistrict);
                                    _districtList.add(_district);
                                }
                            }
                        }
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            log.warn("",e);
        }
        return null;
    }
    
    @Override
    public List<CommProvince> findProvinceByCond(String cond) {
        // Queries the table directly, so the result reflects the database, not the cache, and
        // carries none of the child lists linked by refreshCache. cond is concatenated between
        // percent signs, so a null cond becomes the literal text null.
        CommProvinceExample example = new CommProvinceExample();
        example.createCriteria()
            .andFullNameLike("%"+cond+"%");
        return commProvinceMapper.selectByExample(example);
    }
    
    /**
     *  获取省级行政区下所所有市级行政区划       CommCity
     */
    @Override
    public List<CommCity> findCityByProvinceId(Long provinceId, boolean cascade) {
        
        List<CommCity> result = new ArrayList<CommCity>();
        
        // Loads the province with cascade on so its city copies can be handed out. When cascade is
        // off, only the district lists of those copies are emptied.
        CommProvince commProvince = findProvinceById(provinceId, true);
        if(commProvince!=null){
            for(CommCity commCity:commProvince.getCityList()){
                result.add(commCity);
                
                if (!cascade) {
                    commCity.setDistrictList(new ArrayList<CommDistrict>());
                }
            }
        }
        
        return result;
    }

    @Override
	public List<CommCity> findCityByProvinceIdList(List<Long> provinceIdList,boolean cascade){
    	
    	List<CommCity> cityList = new ArrayList<CommCity>();
    	
    	Long id;
    	List<CommCity> list;
    	
    	// Concatenates each province's cities in the order of the ids given. An unknown id adds
    	// nothing, and a repeated id adds its cities again. A null list throws
    	// NullPointerException at size().
    	for (int i = 0; i < provinceIdList.size(); i++) {
    		
    		id = provinceIdList.get(i);
    		list = findCityByProvinceId(id, cascade);
    		cityList.addAll(list);
		}
    	
    	return cityList;
    }
    
    
    @Override
    public CommCity findCityById(Long id,boolean cascade) {
        try {
            // Searches three levels deep and returns at the first match. The copy's district list
            // is always fresh and stays empty without cascade.
            for(CommCountry commCountry:this.__cachedCountryMap.values()){
                for(CommProvince commProvince:commCountry.getProvinceList()){
                    for(CommCity commCity:commProvince.getCityList()){
                        if(commCity.getId().equals(id)){
                            CommCity result = new CommCity();
                            PropertyUtils.copyProperties(result, commCity);
                            
                            List<CommDistrict> _districtList = new ArrayList<CommDistrict>();
                            result.setDistrictList(_districtList);
                            
                            if (cascade) {
                                for(CommDistrict commDistrict:commCity.getDistrictList()){
                                    CommDistrict _district = new CommDistrict();
                                    PropertyUtils.copyProperties(_district, commDistrict);
                                    _districtList.add(_district);
                                }
                            }
                            
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.warn("",e);
        }
        return null;
    }
    
    /**
     * 获取市级行政区划下所有区县级行政区划     CommDistrict
     */
    @Override
    public List<CommDistrict> findDistrictByCityId(Long cityId) {
        List<CommDistrict> result = new ArrayList<CommDistrict>();
        
        // Loads the city with cascade on so its district copies can be returned directly. An
        // unknown city id gives an empty, mutable list.
        CommCity commCity = findCityById(cityId, true);
        if(commCity!=null){
            for(CommDistrict commDistrict:commCity.getDistrictList()){
                result.add(commDistrict);
            }
        }
        
        return result;
    }
    
    @Override
    public CommDistrict findDistrictById(Long id) {
        try {
            // Walks all four levels until the first id match, so the cost grows with the whole
            // tree. A district has no child list, so the single copy is enough.
            for(CommCountry commCountry:this.__cachedCountryMap.values()){
                for(CommProvince commProvince:commCountry.getProvinceList()){
                    for(CommCity commCity:commProvince.getCityList()){
                        for(CommDistrict commDistrict:commCity.getDistrictList()){
                            if(commDistrict.getId().equals(id)){
                                CommDistrict result = new CommDistrict();
                                PropertyUtils.copyProperties(result, commDistrict);
                                return result;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.warn("",e);
        }
        return null;
    }
    
    @Override
    public List<CommCity> findCityByCond(String cond) {
        // Like findProvinceByCond, this reads the database directly, and a null cond becomes the
        // text null inside the pattern.
        CommCityExample example = new CommCityExample();
        example.createCriteria()
            .andFullNameLike("%"+cond+"%");
        return commCityMapper.selectByExample(example);
    }
    
    @Override
    public List<CommDistrict> findDistrictByCond(String cond) {
        CommDistrictExample example = new CommDistrictExample();
        example.createCriteria()
            .andFullNameLike("%"+cond+"%");
        return commDistrictMapper.selectByExample(example);
    }

	@Override
	public List<CommDistrict> findDistrictByProvinceId(long id) {
		// Collects the districts of every city of the province, in city order and then district
		// order. An unknown province and a province without districts both yield the immutable
		// Collections.emptyList(), so callers must not add to the result in that case. A non-empty
		// result is a mutable LinkedList.
		List<CommCity> cityList = findCityByProvinceId(id,true);
		List<CommDistrict> districtList = new LinkedList<CommDistrict>();
		for (CommCity commCity : cityList) {
			if(CollectionUtils.isNotEmpty(commCity.getDistrictList())){
				districtList.addAll(commCity.getDistrictList());
			}
		}
		if(CollectionUtils.isEmpty(districtList))
			return Collections.emptyList();
		return districtList;
	}

	@Override
	public List<Long> findDistrictIdByProvinceId(long id) {
		// Follows the rules of findDistrictByProvinceId: the ids come in the same order, and the
		// result is an immutable empty list when there are none.
		List<CommDistrict> districtList = findDistrictByProvinceId(id);
		List<Long> idList = new ArrayList<Long>();
		if(CollectionUtils.isNotEmpty(districtList)){
			for (CommDistrict commDistrict : districtList) {
				idList.add(commDistrict.getId());
			}
		}
		if(CollectionUtils.isEmpty(idList))
		   return Collections.emptyList();
		return idList;
	}

	@Override
	public List<CommCountry> findForeignCountry(String countryName, boolean cascade) {
		// Served by the mapper, not the cache. The cascade argument is not used.
		return commCountryMapper.findForeignCountryByCond(countryName);
	}

	@Override
	public CommDistrict getDistrictIdByRegion(Region region) {
		// Resolves a free-text region top-down through the database. It finds the province by
		// name, then the city with that name under the province's id, then the district with that
		// name under the city's id. A missing province or city ends the lookup with null.
		CommProvince province = commProvinceMapper.selectByName(region.getProvince());
		// 省
		if(EmptyUtil.isEmpty(province))return null;
		// One parameter map serves all the city and district queries. Later puts overwrite id and
		// name, so the district queries see the city's id, not the province's.
		Map<String,Object> parameter = new HashMap<String,Object>();
		parameter.put("id", province.getId());
		parameter.put("name", region.getCity());
		CommCity commCity = commCityMapper.selectByCityName(parameter);
		if(EmptyUtil.isEmpty(commCity))return null;
		// 市
		parameter.put("id", commCity.getId());
		parameter.put("name", region.getDistrict());
		CommDistrict district = commDistrictMapper.selectByDistrictName(parameter);
		// When the district name is unknown, the lookup falls back to the fixed district name
		// below under the same city and marks the result as not an exact match. If that also
		// fails, null is returned.
		if(district==null){
			parameter.put("name", "其它区");
			district = commDistrictMapper.selectByDistrictName(parameter);
			if(district==null)return district;
			// 作模糊匹配
			district.setMatch(false);
		}
		return district;
	}

	@Override
	public List<CommCity> getShopCity(List list) {
		// Passes the raw list straight to the mapper, and the result comes from the database, not
		// the cache.
		return this.commCityMapper.getShopCity(list);
	}

	@Override
	public List<CommProvince> findProvinceByCountryId(Integer countryId, boolean cascade) {
		// Delegates through longValue(). The primitive long boxes to Long, so the call resolves to
		// the Long overload instead of back here. A null Integer throws NullPointerException.
		return findProvinceByCountryId(countryId.longValue(), cascade);
	}

	@Override
	public CommProvince findProvinceById(Integer id, boolean cascade) {
		// Same delegation as above, and a null id also throws here.
		return findProvinceById(id.longValue(), cascade);
	}

	/**
	 * The province of the district's city; null when the district or its city is unknown.
	 */
	@Override
	public CommProvince findProvinceByDistrictId(Long districtId) {
		// Each step is a separate full scan of the cache. Cascade is off because only the parent
		// ids are needed.
		CommDistrict district = findDistrictById(districtId);
		CommCity city = district == null ? null : findCityById(district.getCityId(), false);
		return city == null ? null : findProvinceById(city.getProvinceId(), false);
	}

	@Override
	public CommProvince findProvinceByDistrictId(Integer districtId) {
		// Delegates to the Long overload, and a null Integer throws NullPointerException.
		return findProvinceByDistrictId(districtId.longValue());
	}

	@Override
	public CommCity findCityById(Integer id, boolean cascade) {
		// Delegates to the Long overload, and a null Integer throws NullPointerException.
		return findCityById(id.longValue(), cascade);
	}

	@Override
	public CommDistrict findDistrictById(Integer id) {
		// Delegates to the Long overload, and a null Integer throws NullPointerException.
		return findDistrictById(id.longValue());
	}
    
    
    
}
