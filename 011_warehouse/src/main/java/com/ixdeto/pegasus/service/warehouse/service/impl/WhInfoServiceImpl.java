/*
 * Spring service that creates, updates and looks up physical warehouses, the warehouses the
 * messages call logical ones (WhWarehouse), district-to-physical-warehouse rows, per-bu
 * application parameters, per-SKU parameters and express companies. Creation methods insert a row
 * first, then use its new id to build a code through CodeGenerator, then write the code back with
 * a second update. A new physical warehouse that is not of the WMS type also gets eight default
 * shelves through the shelves and area services. Lookups mostly build MyBatis Example criteria and
 * some regroup results into maps in memory. Physical and logical warehouses are tied together by a
 * shared warehouseGroupId and by relate rows typed as in or out plus an SKU status.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.validation.Validation;
import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhAllotRcdMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhApplicatParaMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhApplicatParaSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhDistrictPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseRelateWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsExpressInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhDistrictPhysicalWarehouseCustomMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhPhysicalWarehouseRelateWarehouseCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatPara;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaExample;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSku;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhDistrictPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhDistrictPhysicalWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfoExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.SQLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "whInfoService". Its only fields are the logger and injected
 * collaborators, so calls share no mutable state and may run concurrently.
 */
@Service("whInfoService")
public class WhInfoServiceImpl implements WhInfoService {
    /**
     * Used only by the three lookups that fetch warehouses by physical code and commodity status,
     * to log their arguments.
     */
    private final Logger log = LoggerFactory.getLogger(WhInfoServiceImpl.class);
    
    @Autowired
    private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;

    @Autowired
    private WhWarehouseMapper whWarehouseMapper;

    @Autowired
    private WhWmsExpressInfoMapper whWmsExpressInfoMapper;
    
    /**
     * Used only by createDefaultShelves, which calls it once per default shelf.
     */
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    
    /**
     * Supplies the area whose house type and code go into every default shelf.
     */
    @Autowired
    private WhWmsWarehouseAreaService whWmsWarehouseAreaService;
    
    @Autowired
    private WhDistrictPhysicalWarehouseMapper whDistrictPhysicalWarehouseMapper;
    
    /**
     * Custom mapper behind the condition listing and the batch insert of district rows, as opposed
     * to the generated Example-based mapper above it.
     */
    @Autowired
    private WhDistrictPhysicalWarehouseCustomMapper whDistrictPhysicalWarehouseCustomMapper;
    
    @Autowired
    private WhPhysicalWarehouseRelateWarehouseMapper whPhysicalWarehouseRelateWarehouseMapper;
    
    /**
     * Backs findPhysicalWarehouseRelateWarehouseByCond, which every "default in/out ... ByPyCode"
     * lookup and findPhysicalWarehouseByWarehouseGroupCond go through.
     */
    @Autowired
    private WhPhysicalWarehouseRelateWarehouseCustomMapper whPhysicalWarehouseRelateWarehouseCustomMapper;

    @Autowired
    private WhAllotRcdMapper whAllotRcdMapper;

    @Autowired
    private WhApplicatParaMapper whApplicatParaMapper;

    @Autowired
    private WhApplicatParaSkuMapper whApplicatParaSkuMapper;

    /**
     * Runs insert, code update and shelf creation in one transaction, so a runtime exception from
     * any default shelf rolls back the new physical warehouse as well. Returns the generated code.
     */
    @Override
    @Transactional
    public String createPhysicalWarehouse(WhPhysicalWarehouse whPhysicalWarehouse) {
        whPhysicalWarehouse.setCreateTime(new Date());
        whPhysicalWarehouse.setWarehouseStatus(0);
        // The id is read right after this insert and feeds both the code and the house number, so
        // this step needs the insert to fill in the generated key.
        whPhysicalWarehouseMapper.insert(whPhysicalWarehouse);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", whPhysicalWarehouse.getCityId());
        params.put("id", whPhysicalWarehouse.getId());
        // The generator gets the city id and the new row id, which is why the code can only be
        // built after the insert.
        String code = CodeGenerator.getInstance().generate("WH_PHYSICAL_WAREHOUSE", params);
        whPhysicalWarehouse.setCode(code);
        // The house number comes from the id and must be set before createDefaultShelves, which
        // builds every shelf code from it.
        whPhysicalWarehouse.setHouseNo(buildHouseNo(whPhysicalWarehouse.getId()));
        whPhysicalWarehouseMapper.updateByPrimaryKeySelective(whPhysicalWarehouse);
        // WMS-type physical warehouses get no default shelves. Every other type, including a null
        // type, gets all eight.
        if (!WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(whPhysicalWarehouse.getWarehouseType())) {
        	this.createDefaultShelves(whPhysicalWarehouse);
        }
        return code;
    }
    
    /**
     * Adds 20 to the id and returns the decimal string, so id 5 gives house number "25". A null id
     * throws NullPointerException during unboxing.
     */
    private String buildHouseNo(Long phyWarehouseId) {
		Long tmepId = phyWarehouseId + 20L;
		return tmepId.toString();
    }
    
    
    /**
     * Creates eight shelves, one per commodity status: nondefective, sample, display, prop, mild,
     * moderate and severe damaged, then wasted. One object is reused for all eight. The physical
     * warehouse must already have its code and house number set.
     */
    private void createDefaultShelves(WhPhysicalWarehouse phyWarehouse) {
    	WhWmsHouseShelves houseShelves = buildEmptyShelves();
    	// All eight shelves go into the same area, looked up by house type. If the lookup returns
    	// null, the next line throws and nothing is inserted.
    	WhWmsWarehouseArea area = whWmsWarehouseAreaService.getAreaByHouseType("HOUSE_TYPE_PUSH_KEEP");
    	houseShelves.setHouseType(area.getHouseType());
    	houseShelves.setPhysicalWarehouseCode(phyWarehouse.getCode());
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	// Shelf code is house number, area code and shelf position joined by dashes. With house
    	// number "25" and the nondefective position it becomes "25-<area code>-01-01-01-01".
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	// The id is cleared before each reuse so the next newHouseShelves call inserts a fresh row
    	// instead of carrying an id a previous call may have set on the shared object.
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_PROP);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    	
    	houseShelves.setId(null);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);
    	houseShelves.setShelves(this.getDefaultShelves(houseShelves.getSkuStatus()));
    	houseShelves.setCode(phyWarehouse.getHouseNo() + "-" + area.getCode() + "-" + houseShelves.getShelves());
    	this.whWmsHouseShelvesService.newHouseShelves(houseShelves);
    }
    
    /**
     * Template for a default shelf: unlimited mixing, unoccupied, available, normal shelf type,
     * normal temperature storage and a creation time of now. Status, type, code and warehouse are
     * filled in by the caller.
     */
    private WhWmsHouseShelves buildEmptyShelves() {
    	WhWmsHouseShelves houseShelves = new WhWmsHouseShelves();
    	houseShelves.setMixedType(WhWmsHouseShelvesVO.MIXED_TYPE_UNLIMIT);
    	houseShelves.setShelvesStatus(WhWmsHouseShelvesVO.SHELVES_STATUS_UNOCCUPY);
    	houseShelves.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
    	houseShelves.setCreateTime(DateUtil.getNow());
    	houseShelves.setShelvesType(WhWmsHouseShelvesVO.SHELVES_TYPE_NORMAL);
    	houseShelves.setStorageType(WhWmsHouseShelvesVO.STORAGE_TYPE_NORMAL_TEMPERATURE);
    	houseShelves.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    	// Sort order and creator stay null because default shelves are created by the system, not
    	// by a user action.
    	houseShelves.setSortOrder(null);
    	houseShelves.setCreateUserId(null);
    	return houseShelves;
    }
    
    
    /**
     * Maps a commodity status to a fixed shelf position. The suffix does not follow creation
     * order: mild damaged is 03, wasted 04, display 07, prop 08. A null or unlisted status falls
     * through every equals check and yields "", which would leave the shelf code ending in a dash.
     */
    private String getDefaultShelves(Integer skuStatus) {
    	return WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(skuStatus) 
    			? "01-01-01-01" : 
    				WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE.equals(skuStatus) 
    					? "01-01-01-02" : 
    						WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(skuStatus) 
    							? "01-01-01-03" :
    								WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED.equals(skuStatus) 
    									? "01-01-01-04" :
    										WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED.equals(skuStatus)
    											? "01-01-01-05" :
    												WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED.equals(skuStatus)
    													? "01-01-01-06" :
    														WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY.equals(skuStatus)
    														? "01-01-01-07" :
    														WhWarehouseVO.COMMODITY_STATUS_FOR_PROP.equals(skuStatus)
    															? "01-01-01-08" :
        														"";
    }

    /**
     * Selective update by primary key: null fields on the argument keep their stored values.
     * Returns true when at least one row changed, false for an unknown id.
     */
    @Override
    public boolean updatePhysicalWarehouse(WhPhysicalWarehouse whPhysicalWarehouse) {
        return whPhysicalWarehouseMapper.updateByPrimaryKeySelective(whPhysicalWarehouse) != 0;
    }

    /**
     * Upserts the auto-audit flag for a bu, storing true as 1 and false as 0. If several rows
     * share the bu, only the first one returned is updated; if none exist, one is inserted. The
     * read and the write are separate, so concurrent first calls for the same bu can each insert.
     */
    @Override
    public void saveOrUpdateApplicationPara(String bu, boolean autoAudit) {
        WhApplicatParaExample example = new WhApplicatParaExample();
        example.createCriteria().andBuEqualTo(bu);
        List<WhApplicatPara> whApplicatParaList = whApplicatParaMapper.selectByExample(example);
        if(whApplicatParaList != null && whApplicatParaList.size() > 0){
            WhApplicatPara whApplicatPara = whApplicatParaList.get(0);
            whApplicatPara.setBu(bu);
            whApplicatPara.setAutoAudit(autoAudit ? 1 : 0);
            whApplicatParaMapper.updateByPrimaryKeySelective(whApplicatPara);
        } else {
            WhApplicatPara whApplicatPara = new WhApplicatPara();
            whApplicatPara.setBu(bu);
            whApplicatPara.setAutoAudit(autoAudit ? 1 : 0);
            whApplicatParaMapper.insertSelective(whApplicatPara);
        }
    }

    /**
     * Returns the first row for the bu in whatever order the database returns, or null when none
     * exist.
     */
    @Override
    public WhApplicatPara findWhApplicationParaByBu(String bu) {
        WhApplicatParaExample example = new WhApplicatParaExample();
        example.createCriteria().andBuEqualTo(bu);
        List<WhApplicatPara> list = whApplicatParaMapper.selectByExample(example);
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * An Example with no criteria selects every row.
     */
    @Override
    public List<WhApplicatPara> findAllWhApplicationPara() {
        return whApplicatParaMapper.selectByExample(new WhApplicatParaExample());
    }

    /**
     * Returns every SKU parameter row for the code; an unknown code gives whatever empty result
     * the mapper returns.
     */
    @Override
    public List<WhApplicatParaSku> findWhApplicationParaSkuBySkuCode(String skuCode) {
        WhApplicatParaSkuExample example = new WhApplicatParaSkuExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        return whApplicatParaSkuMapper.selectByExample(example);
    }

    /**
     * Only rows with cancel flag 0 are returned.
     */
    @Override
    public List<WhWmsExpressInfo> findAllExpressInfo() {
        WhWmsExpressInfoExample expressInfoExample = new WhWmsExpressInfoExample();
        /*剔除已取消的快递公司*/
        expressInfoExample.createCriteria().andCancelFlagEqualTo(0);
        // Ordering by id keeps the list stable between calls, for example when it backs a
        // selection list.
        expressInfoExample.setOrderByClause("id");
        return whWmsExpressInfoMapper.selectByExample(expressInfoExample);
    }

    /**
     * Applies the non-null fields of the argument to every row whose code matches, and returns
     * true when any row changed.
     */
    @Override
    public boolean updatePhysicalWarehouseByCode(String code, WhPhysicalWarehouse whPhysicalWarehouse) {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andCodeEqualTo(code);
        return whPhysicalWarehouseMapper.updateByExampleSelective(whPhysicalWarehouse, example) != 0;
    }

    @Override
    public WhWmsExpressInfo findExpressInfoById(Long id) {
        return whWmsExpressInfoMapper.selectByPrimaryKey(id);
    }

    /**
     * Only the argument's id is used; all other fields are ignored.
     */
    @Override
    public boolean deletePhysicalWarehouse(WhPhysicalWarehouse whPhysicalWarehouse) {
        return whPhysicalWarehouseMapper.deleteByPrimaryKey(whPhysicalWarehouse.getId()) != 0;
    }

    /**
     * Ordering by id means that if a code is duplicated, the row with the lowest id is returned.
     * Null when no row matches.
     */
    @Override
    public WhPhysicalWarehouse findPhysicalWarehouseByCode(String code) {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andCodeEqualTo(code);
        example.setOrderByClause("id");
        List<WhPhysicalWarehouse> whPhysicalWarehouseList = whPhysicalWarehouseMapper.selectByExample(example);
        return whPhysicalWarehouseList != null && !whPhysicalWarehouseList.isEmpty() ?
                whPhysicalWarehouseList.get(0) : null;
    }

    /**
     * Returns the first VO of the mapper's result or null, with no ordering applied here.
     */
    @Override
    public WhPhysicalWarehouseVO findPhysicalWarehouseVOAndWarehouseGroupByPhyCode(String code) {
        List<WhPhysicalWarehouseVO> whPhysicalWarehouseList = whPhysicalWarehouseMapper.findPhysicalWarehouseVOAndWarehouseGroupByPhyCode(code);
        return whPhysicalWarehouseList != null && !whPhysicalWarehouseList.isEmpty() ?
                whPhysicalWarehouseList.get(0) : null;
    }

    @Override
    public WhPhysicalWarehouse findPhysicalWarehouseById(Long id) {
        return whPhysicalWarehouseMapper.selectByPrimaryKey(id);
    }

    /**
     * An empty or null group list returns an immutable empty list without querying, which also
     * keeps an empty IN clause out of the SQL.
     */
    @Override
    public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByGroupId(List<Long> warehouseGroupIds) {
        if (EmptyUtil.isEmpty(warehouseGroupIds)) {
            return Collections.emptyList();
        }

        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andWarehouseGroupIdIn(warehouseGroupIds);

        List<WhPhysicalWarehouse> whPhysicalWarehouseList = whPhysicalWarehouseMapper.selectByExample(example);
        return BeanUtil.buildListFrom(whPhysicalWarehouseList, WhPhysicalWarehouseVO.class);
    }

    /**
     * Groups physical warehouses by group id in result order. Group ids [3, 4] with rows A(3),
     * B(4), C(3) give {3: [A, C], 4: [B]}. Groups with no rows have no key, and empty input gives
     * an empty map.
     */
    @Override
    public Map<Long, List<WhPhysicalWarehouseVO>> findPhysicalWarehouseMapByGroupId(List<Long> warehouseGroupIds) {
        List<WhPhysicalWarehouseVO> physicalWarehouseList = findPhysicalWarehouseByGroupId(warehouseGroupIds);

        Map<Long, List<WhPhysicalWarehouseVO>> map = new HashMap<>();
        if (EmptyUtil.isNotEmpty(physicalWarehouseList)) {
            for (WhPhysicalWarehouseVO phyWh : physicalWarehouseList) {
                // Creates the list lazily the first time a group id appears, then appends into the
                // same list for later rows of that group.
                List<WhPhysicalWarehouseVO> groupList = map.get(phyWh.getWarehouseGroupId());
                if (NullUtil.isNull(groupList)) {
                    groupList = new ArrayList<>();
                    map.put(phyWh.getWarehouseGroupId(), groupList);
                }
                groupList.add(phyWh);
            }
        }
        return map;
    }

    /**
     * The term is wrapped by SQLUtils.allLike for a contains-style LIKE match before the mapper
     * query runs.
     */
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByNameCode(String nameOrCode) {
        return whPhysicalWarehouseMapper.findPhysicalWarehouseByNameCode(SQLUtils.allLike(nameOrCode));
    }

    @Override
    public List<WhPhysicalWarehouse> findNewPhysicalWarehouseByNameOrCode(String nameOrCode) {
        return whPhysicalWarehouseMapper.findNewPhysicalWarehouseByNameOrCode(SQLUtils.allLike(nameOrCode));
    }

    /**
     * No emptiness guard: the ids list goes straight into the IN criterion.
     */
    @Override
    public List<WhPhysicalWarehouse> listPhysicalWarehouseByIds(List<Long> ids) {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andIdIn(ids);
        return whPhysicalWarehouseMapper.selectByExample(example);
    }

    /**
     * The district ids are matched against the city id column.
     */
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByDistrict(List<Long> districtIds) {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andCityIdIn(districtIds);
        return whPhysicalWarehouseMapper.selectByExample(example);
    }

    @Override
    public List<WhPhysicalWarehouse> findAllPhysicalWarehouse() {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.setOrderByClause("id");
        return whPhysicalWarehouseMapper.selectByExample(example);
    }

    /**
     * Keyed by physical warehouse code. Rows come ordered by id, so if two rows share a code the
     * one with the higher id overwrites the other in the map.
     */
    @Override
    public Map<String, WhPhysicalWarehouseVO> findAllPhysicalWarehouseMap() {
        Map<String, WhPhysicalWarehouseVO> map = new HashMap<>();

        List<WhPhysicalWarehouse> list = findAllPhysicalWarehouse();
        if (EmptyUtil.isNotEmpty(list)) {
            for (WhPhysicalWarehouse phyWh : list) {
                // Each entity is converted to a VO with BeanUtil.buildFrom before it is stored.
                map.put(phyWh.getCode(), BeanUtil.buildFrom(phyWh, WhPhysicalWarehouseVO.class));
            }
        }
        return map;
    }

    /**
     * Each filter on the VO is applied only when set, and all applied filters are ANDed together.
     * With none set, every physical warehouse is returned ordered by id. The VO itself must not be
     * null.
     */
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByCond(WhPhysicalWarehouseVO whPhysicalWarehouseVO) {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        WhPhysicalWarehouseExample.Criteria criteria = example.createCriteria();
        if (EmptyUtil.isNotEmpty(whPhysicalWarehouseVO.getCode())) {
            criteria.andCodeEqualTo(whPhysicalWarehouseVO.getCode());
        }

        if (EmptyUtil.isNotEmpty(whPhysicalWarehouseVO.getName())) {
            criteria.andNameLike(SQLUtils.allLike(whPhysicalWarehouseVO.getName()));
        }

        if (EmptyUtil.isNotEmpty(whPhysicalWarehouseVO.getWarehouseType())) {
            criteria.andWarehouseTypeEqualTo(whPhysicalWarehouseVO.getWarehouseType());
        }
        
        // The code list and the single code can both apply; a row must then equal the code and be
        // in the list.
        if(CollectionUtils.isNotEmpty(whPhysicalWarehouseVO.getWarehouseCodes())) {
        	criteria.andCodeIn(whPhysicalWarehouseVO.getWarehouseCodes());
        }
        
        // Like the code filters, the type list narrows on top of the single type when both are
        // given.
        if (CollectionUtils.isNotEmpty(whPhysicalWarehouseVO.getWarehouseTypeList())) {
            criteria.andWarehouseTypeIn(whPhysicalWarehouseVO.getWarehouseTypeList());
        }

        // Results always come back in id order, whichever filters applied.
        example.setOrderByClause("id");
        return whPhysicalWarehouseMapper.selectByExample(example);
    }

    /**
     * Filtering is entirely up to the mapper's query for the given VO.
     */
    @Override
    public List<WhPhysicalWarehouseVO> listOffLinePhysicalWarehouse(WhPhysicalWarehouseVO whPhysicalWarehouseVO) {
        return this.whPhysicalWarehouseMapper.listOffLinePhysicalWarehouse(whPhysicalWarehouseVO);
    }

    /**
     * Filters district rows on district id, physical warehouse code and operator id, each only
     * when set, ordered by id and converted to VOs. With nothing set it returns all rows.
     */
    @Override
    public List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByExample(
            WhDistrictPhysicalWarehouseVO whDistrictPhysicalWarehouseVO) {
        WhDistrictPhysicalWarehouseExample example = new WhDistrictPhysicalWarehouseExample();
        WhDistrictPhysicalWarehouseExample.Criteria criteria = example.createCriteria();
        if (EmptyUtil.isNotEmpty(whDistrictPhysicalWarehouseVO.getDistrictId())) {
            criteria.andDistrictIdEqualTo(whDistrictPhysicalWarehouseVO.getDistrictId());
        }
        
        if (EmptyUtil.isNotEmpty(whDistrictPhysicalWarehouseVO.getPhysicalWarehouseCode())) {
            criteria.andPhysicalWarehouseCodeEqualTo(whDistrictPhysicalWarehouseVO.getPhysicalWarehouseCode());
        }
        
        if (EmptyUtil.isNotEmpty(whDistrictPhysicalWarehouseVO.getOperatorId())) {
            criteria.andOperatorIdEqualTo(whDistrictPhysicalWarehouseVO.getOperatorId());
        }
        
        example.setOrderByClause("id");
        List<WhDistrictPhysicalWarehouse> whDistrictPhysicalWarehouses = whDistrictPhysicalWarehouseMapper.selectByExample(example);
        return BeanUtil.buildListFrom(whDistrictPhysicalWarehouses, WhDistrictPhysicalWarehouseVO.class);
    }
    
    /**
     * Either filter may be empty and is then skipped, so passing neither returns every district
     * row.
     */
    @Override
    public List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByCodeAndDistrictId(
    		List<String> codes, Long districtId) {
    	WhDistrictPhysicalWarehouseExample example = new WhDistrictPhysicalWarehouseExample();
    	WhDistrictPhysicalWarehouseExample.Criteria criteria = example.createCriteria();
    	if (EmptyUtil.isNotEmpty(districtId)) {
    	    criteria.andDistrictIdEqualTo(districtId);
    	}
    	
    	if (EmptyUtil.isNotEmpty(codes)) {
    	    criteria.andPhysicalWarehouseCodeIn(codes);
    	}
    
    	// Ordered by the sort column rather than id, so the caller gets the configured display
    	// order.
    	example.setOrderByClause("sort");
    	List<WhDistrictPhysicalWarehouse> whDistrictPhysicalWarehouses = whDistrictPhysicalWarehouseMapper.selectByExample(example);
    	return BeanUtil.buildListFrom(whDistrictPhysicalWarehouses, WhDistrictPhysicalWarehouseVO.class);
    }

    @Override
    public List<WhDistrictPhysicalWarehouseVO> listDistrictPyWarehouseByCond(WhDistrictPhysicalWarehouseVO whDistrictPhysicalWarehouseVO) {
        return this.whDistrictPhysicalWarehouseCustomMapper.listWhDistrictPhysicalWarehouseByCond(whDistrictPhysicalWarehouseVO);
    }

    /**
     * Inserts the whole list in one mapper call inside a transaction and returns the mapper's row
     * count.
     */
    @Override
    @Transactional
    public int batchInsertDistrictPyWarehouse(List<WhDistrictPhysicalWarehouseVO> whDistrictPhysicalWarehouseVOs) {
        return this.whDistrictPhysicalWarehouseCustomMapper.batchInsert(whDistrictPhysicalWarehouseVOs);
    }

    /**
     * Deletes district rows matching the district id and physical warehouse code, each only when
     * set.
     */
    @Override
    @Transactional
    public int deleteDistrictPyWarehouseByExample(WhDistrictPhysicalWarehouseVO whDistrictPhysicalWarehouseVO) {
        WhDistrictPhysicalWarehouseExample example = new WhDistrictPhysicalWarehouseExample();
        WhDistrictPhysicalWarehouseExample.Criteria criteria = example.createCriteria();
        if (EmptyUtil.isNotEmpty(whDistrictPhysicalWarehouseVO.getDistrictId())) {
            criteria.andDistrictIdEqualTo(whDistrictPhysicalWarehouseVO.getDistrictId());
        }
        
        if (EmptyUtil.isNotEmpty(whDistrictPhysicalWarehouseVO.getPhysicalWarehouseCode())) {
            criteria.andPhysicalWarehouseCodeEqualTo(whDistrictPhysicalWarehouseVO.getPhysicalWarehouseCode());
        }
        
        // If neither field was set the criteria holds no condition, so the delete is not narrowed
        // by district or code at all. Returns the number of rows deleted.
        return whDistrictPhysicalWarehouseMapper.deleteByExample(example);
    }

    @Override
    public void insertApplicationParaSku(WhApplicatParaSku whApplicatParaSku) {
        whApplicatParaSkuMapper.insertSelective(whApplicatParaSku);
    }

    /**
     * Removes every SKU parameter row with that code; no match deletes nothing.
     */
    @Override
    public void deleteApplicationParaSku(String skuCode) {
        WhApplicatParaSkuExample example = new WhApplicatParaSkuExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        whApplicatParaSkuMapper.deleteByExample(example);
    }

    @Override
    public List<WhApplicatParaSku> findAllWhApplicationParaSku() {
        WhApplicatParaSkuExample example = new WhApplicatParaSkuExample();
        return whApplicatParaSkuMapper.selectByExample(example);
    }

    /**
     * Only status 1 rows are returned. createPhysicalWarehouse inserts with status 0, so new
     * physical warehouses do not appear here until their status is changed.
     */
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouse() {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andWarehouseStatusEqualTo(1);
        example.setOrderByClause("id");
        return whPhysicalWarehouseMapper.selectByExample(example);
    }

    /**
     * Resolves the physical warehouse for one warehouse code entirely in the mapper;
     * findUniqWarehouseByType below still relies on it.
     */
    @Deprecated
    @Override
    public WhPhysicalWarehouse findPhysicalWarehouseByWarehouse(String warehouseCode) {
        return whPhysicalWarehouseMapper.findPhysicalWarehouseByWarehouse(warehouseCode);
    }

    /**
     * Both this and the "New" variant pass the set straight to separate mapper queries; what
     * differs between them lies in those queries.
     */
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodes(Set<String> warehouseCodeSet) {
        return whPhysicalWarehouseMapper.findPhysicalWarehouseByWarehouseCodes(warehouseCodeSet);
    }
    
    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodesNew(Set<String> warehouseCodeSet) {
        return whPhysicalWarehouseMapper.findPhysicalWarehouseByWarehouseCodesNew(warehouseCodeSet);
    }

    /**
     * Inserts the warehouse with physical warehouse id 0 and status 0, then builds its code from
     * the new id and writes it back, all in one transaction. Returns the code.
     */
    @Override
    @Transactional
    public String createWarehouse(WhPhysicalWarehouse whPhysicalWarehouse, WhWarehouse whWarehouse) {
        // The warehouse starts with no real physical warehouse id; it is linked through its group
        // instead, via warehouseRelateWarehouseGroup.
        whWarehouse.setPhysicalWarehouseId(0L);
        whWarehouse.setWarehouseStatus(0);
        whWarehouseMapper.insert(whWarehouse);
        Map<String, Object> params = new HashMap<String, Object>();
        // The generator parameter embeds the id, so it can only be computed after the insert has
        // filled in the key.
        params.put("physicalWarehouseCode", this.generateParamCode(whWarehouse));
        params.put("id", whWarehouse.getId());
        String code = CodeGenerator.getInstance().generate("WAREHOUSE", params);
        whWarehouse.setCode(code);
        // Selective update, so only the code (and any other non-null field) is written back.
        whWarehouseMapper.updateByPrimaryKeySelective(whWarehouse);
        return code;
    }
    
    /**
     * Zero-pads the id to at least three digits and appends warehouse type and commodity status.
     * Id 7, type 1, status 2: "7" becomes "007", result "WH00000712". Id 1234 stays "1234". A null
     * type throws NullPointerException at toString.
     */
    private String generateParamCode(WhWarehouse whWarehouse) {
    	Long id = whWarehouse.getId();
    	StringBuffer idStr = new StringBuffer(id.toString());
    	int idLength = idStr.length();
    	// Each pass prepends one "0" and raises idLength, stopping once it reaches 3. Ids of three
    	// or more digits skip the loop.
    	if(idLength < 3) {
    		for(; (3-idLength) > 0; idLength++) {
        		idStr.insert(0, "0");
        	}
    	}
    	// The commodity status is concatenated as is, so a null status appears as the text "null".
    	return "WH000" + idStr.toString() + whWarehouse.getWarehouseType().toString() + whWarehouse.getCommodityStatus(); 
    }

    /**
     * Finds the stored row by the argument's code and copies its id, so the update targets that
     * row. An unknown code makes old null and throws NullPointerException.
     */
    @Override
    public boolean updateWarehouse(WhWarehouse whWarehouse) {
        WhWarehouse old = this.findWarehouseByCode(whWarehouse.getCode());
        whWarehouse.setId(old.getId());
        return whWarehouseMapper.updateByPrimaryKeySelective(whWarehouse) != 0;
    }

	/**
	 * Matches rows by the code parameter, not the argument's own code, so the argument may carry a
	 * new code. The id is copied first, and an unknown code throws NullPointerException at
	 * old.getId().
	 */
	@Override
	public boolean updateWarehouseByCode(String code, WhWarehouse whWarehouse) {
		WhWarehouse old = findWarehouseByCode(code);
        // The id copied from the existing row goes into the update too; selective update then
        // writes it back unchanged.
        whWarehouse.setId(old.getId());
		WhWarehouseExample example = new WhWarehouseExample();
		example.createCriteria().andCodeEqualTo(code);
		return whWarehouseMapper.updateByExampleSelective(whWarehouse, example) != 0;
	}

    @Override
    public boolean deleteWarehouse(WhWarehouse whWarehouse) {
        return whWarehouseMapper.deleteByPrimaryKey(whWarehouse.getId()) != 0;
    }

    /**
     * Ordered by id, so with duplicate codes the lowest id wins. Null when nothing matches.
     */
    @Override
    public WhWarehouse findWarehouseByCode(String code) {
        WhWarehouseExample example = new WhWarehouseExample();
        example.createCriteria().andCodeEqualTo(code);
        example.setOrderByClause("id");
        List<WhWarehouse> whWarehouseList = whWarehouseMapper.selectByExample(example);
        return whWarehouseList != null && !whWarehouseList.isEmpty() ?
                whWarehouseList.get(0) : null;
    }

    @Override
    public WhWarehouseVO findWarehouseAndGroupByWarehouseCode(String code) {
        List<WhWarehouseVO> whWarehouseList = whWarehouseMapper.findWarehouseAndGroupByWarehouseCode(code);
        return whWarehouseList != null && !whWarehouseList.isEmpty() ?
        		whWarehouseList.get(0) : null;
    }
    
    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    @Override
    public List<WhWarehouseVO> findWarehouseAndGroupByWarehouseCodes(List<String> warehouseCode) {
        List<WhWarehouseVO> whWarehouseList = whWarehouseMapper.findWarehouseAndGroupByWarehouseCodes(warehouseCode);
        return whWarehouseList != null && !whWarehouseList.isEmpty() ?
        		whWarehouseList : null;
    }
    
    /**
     * Ordered by code then id; findWarehouseMapByCodes depends on that order.
     */
    @Override
    public List<WhWarehouse> findWarehouseByCodes(List<String> codes) {
    	// Empty or null input returns a new mutable list without querying.
    	if (EmptyUtil.isEmpty(codes)) {
    		return new ArrayList<>();
    	}
    	
        WhWarehouseExample example = new WhWarehouseExample();
        example.createCriteria().andCodeIn(codes);
        example.setOrderByClause("CODE,ID");
        List<WhWarehouse> whWarehouseList = whWarehouseMapper.selectByExample(example);
        return whWarehouseList;
    }

    /**
     * Keyed by code. Because rows are ordered by code then id, for a duplicated code the highest
     * id is the one left in the map.
     */
    @Override
    public Map<String, WhWarehouseVO> findWarehouseMapByCodes(List<String> codes) {
        Map<String, WhWarehouseVO> map = new HashMap<>();
        List<WhWarehouse> list = findWarehouseByCodes(codes);
        if (EmptyUtil.isNotEmpty(list)) {
            for (WhWarehouse warehouse : list) {
                map.put(warehouse.getCode(), BeanUtil.buildFrom(warehouse, WhWarehouseVO.class));
            }
        }
        return map;
    }

    /**
     * Empty or null input returns an immutable empty list without querying; otherwise the rows of
     * all given groups are converted to VOs.
     */
    @Override
    public List<WhWarehouseVO> findWarehouseByGroupId(List<Long> warehouseGroupIds) {
        if (EmptyUtil.isEmpty(warehouseGroupIds)) {
            return Collections.emptyList();
        }

        WhWarehouseExample example = new WhWarehouseExample();
        example.createCriteria().andWarehouseGroupIdIn(warehouseGroupIds);

        List<WhWarehouse> whWarehouseList = whWarehouseMapper.selectByExample(example);
        return BeanUtil.buildListFrom(whWarehouseList, WhWarehouseVO.class);
    }

    /**
     * Same grouping as the physical warehouse variant: groups with no warehouses get no key, and
     * empty input gives an empty map.
     */
    @Override
    public Map<Long, List<WhWarehouseVO>> findWarehouseMapByGroupId(List<Long> warehouseGroupIds) {
        List<WhWarehouseVO> warehouseList = findWarehouseByGroupId(warehouseGroupIds);

        Map<Long, List<WhWarehouseVO>> map = new HashMap<>();
        if (EmptyUtil.isNotEmpty(warehouseList)) {
            for (WhWarehouseVO whWarehouse : warehouseList) {
                List<WhWarehouseVO> groupList = map.get(whWarehouse.getWarehouseGroupId());
                if (NullUtil.isNull(groupList)) {
                    groupList = new ArrayList<>();
                    map.put(whWarehouse.getWarehouseGroupId(), groupList);
                }
                groupList.add(whWarehouse);
            }
        }
        return map;
    }

    @Override
    public List<WhWarehouse> findGroupWarehouseSorted(String phyWhCode, Integer skuStatus) {
        return this.whWarehouseMapper.findGroupWarehouseSorted(phyWhCode, skuStatus);
    }

    /**
     * Buckets the mapper's sorted list by commodity status, keeping the mapper's order inside each
     * bucket.
     */
    @Override
    public Map<Integer, List<WhWarehouse>> findGroupWarehouseSortedMap(String phyWhCode, Integer skuStatus) {
        Map<Integer, List<WhWarehouse>> map = new HashMap<>();
        List<WhWarehouse> whList = findGroupWarehouseSorted(phyWhCode, skuStatus);
        if (EmptyUtil.isNotEmpty(whList)) {
            for (WhWarehouse wh : whList) {
                // A null commodity status becomes its own key, because HashMap accepts a null key.
                List<WhWarehouse> statusList = map.get(wh.getCommodityStatus());
                if (NullUtil.isNull(statusList)) {
                    statusList = new ArrayList<>();
                    map.put(wh.getCommodityStatus(), statusList);
                }
                statusList.add(wh);
            }
        }
        return map;
    }

    @Override
    public List<WhWarehouse> findWarehouseByCond(WhWarehouseCond cond) {
        return this.whWarehouseMapper.findWarehouseByCond(cond);
    }

    /**
     * Always wraps the term, including null or empty terms, whatever SQLUtils.allLike makes of
     * those.
     */
    @Override
    public List<WhWarehouse> findWarehouseByNameCode(String nameOrCode) {
        nameOrCode = SQLUtils.allLike(nameOrCode);
        return whWarehouseMapper.findWarehouseByNameCode(nameOrCode);
    }


    /**
     * Without a physical warehouse code it returns an immutable empty list and skips the query.
     */
    @Override
    public List<WhWarehouse> findGroupWarehouseByNameCode(String nameOrCode, String physicalWarehouseCode, Boolean noPage) {
        if (EmptyUtil.isEmpty(physicalWarehouseCode)) {
            return Collections.emptyList();
        }
        // Only a non-empty term is wrapped for LIKE. Null or empty is passed through unchanged,
        // which leaves the name filter to the mapper.
        if(EmptyUtil.isNotEmpty(nameOrCode)){
            nameOrCode = SQLUtils.allLike(nameOrCode);
        }
        return whWarehouseMapper.findGroupWarehouseByNameCode(nameOrCode, physicalWarehouseCode, noPage);
    }

    @Override
    public List<WhWarehouse> findWarehouseByNameCodeAndType(String nameOrCode, Integer warehouseType) {
        nameOrCode = SQLUtils.allLike(nameOrCode);
        return whWarehouseMapper.findWarehouseByNameCodeAndType(nameOrCode, warehouseType);
    }
    
    /**
     * Unlike the lookups around it, the filter rule type goes to a dedicated mapper query.
     */
    @Deprecated
    @Override
    public List<WhWarehouse> findWarehouseByNameAndWaitForDispatchingFilter(String nameOrCode, Integer filterRuleType) {
        nameOrCode = SQLUtils.allLike(nameOrCode);
        return whWarehouseMapper.findWarehouseByNameCodeAndTypeFilter(nameOrCode, filterRuleType);
    }

    /**
     * The four deprecated findUniq methods each fix one warehouse type and delegate to
     * findUniqWarehouseByType, so they return null or throw WH0100 under the same rules.
     */
    @Deprecated
    @Override
    public WhWarehouse findUniqWaitForDispatchingWarehouse(String warehouseCode) {
        return this.findUniqWarehouseByType(warehouseCode, WhWarehouseVO.TYPE_WAIT_FOR_DISPATCHING);
    }

    @Deprecated
    @Override
    public WhWarehouse findUniqDamagedWarehouse(String warehouseCode) {
        return this.findUniqWarehouseByType(warehouseCode, WhWarehouseVO.TYPE_DAMAGED);
    }

    @Deprecated
    @Override
    public WhWarehouse findUniqWastedWarehouse(String warehouseCode) {
        return this.findUniqWarehouseByType(warehouseCode, WhWarehouseVO.TYPE_WASTED);
    }

    @Deprecated
    @Override
    public WhWarehouse findUniqProducingWarehouse(String warehouseCode) {
        return this.findUniqWarehouseByType(warehouseCode, WhWarehouseVO.TYPE_PRODUCING);
    }

    /**
     * Despite the name, this compares warehouse group ids, not physical warehouse ids. It returns
     * false if either code is unknown.
     */
    @Override
    public boolean isInSamePhysicalWarehouse(String warehouseCode1, String warehouseCode2) {
        WhWarehouse warehouse1 = this.findWarehouseByCode(warehouseCode1);
        if (warehouse1 == null) {
            return false;
        }
        WhWarehouse warehouse2 = this.findWarehouseByCode(warehouseCode2);
        if (warehouse2 == null) {
            return false;
        }
        // A null group id on the first warehouse gives false even when the second is also null, so
        // two ungrouped warehouses never count as together.
        return NullUtil.isNotNull(warehouse1.getWarehouseGroupId()) && warehouse1.getWarehouseGroupId().equals(warehouse2.getWarehouseGroupId());
    }
    
    /**
     * Returns true only when both warehouses exist, share a physical warehouse id and neither is
     * damaged, wasted or producing.
     */
    @Deprecated
    @Override
    public boolean isWarehouseMove(String warehouseCode1, String warehouseCode2) {
        WhWarehouse warehouse1 = this.findWarehouseByCode(warehouseCode1);
        if (warehouse1 == null) {
            return false;
        }

        WhWarehouse warehouse2 = this.findWarehouseByCode(warehouseCode2);
        if (warehouse2 == null) {
            return false;
        }

        // Compares the physicalWarehouseId column. Warehouses made by createWarehouse start with 0
        // there, so any two of those match on this check.
        if (!warehouse1.getPhysicalWarehouseId().equals(warehouse2.getPhysicalWarehouseId())) {
            return false;
        }

        Integer warehouseType1 = warehouse1.getWarehouseType();
        Integer warehouseType2 = warehouse2.getWarehouseType();
        // If either side has one of the three excluded types, the result is false regardless of
        // location.
        if (WhWarehouseVO.TYPE_DAMAGED.equals(warehouseType1) || WhWarehouseVO.TYPE_DAMAGED.equals(warehouseType2)
                || WhWarehouseVO.TYPE_WASTED.equals(warehouseType1) || WhWarehouseVO.TYPE_WASTED.equals(warehouseType2)
                || WhWarehouseVO.TYPE_PRODUCING.equals(warehouseType1) || WhWarehouseVO.TYPE_PRODUCING.equals(warehouseType2)) {
            return false;
        }

        return true;
    }

    /**
     * Both lookups always run. The result is true only when both exist and share a non-null group
     * id.
     */
    @Override
    public boolean isWarehouseInSameWarehouseGroup(String warehouseCode1, String warehouseCode2) {
        WhWarehouse warehouse1 = this.findWarehouseByCode(warehouseCode1);
        WhWarehouse warehouse2 = this.findWarehouseByCode(warehouseCode2);
        return NullUtil.isNotNull(warehouse1) && NullUtil.isNotNull(warehouse2) && NullUtil.isNotNull(warehouse1.getWarehouseGroupId()) && warehouse1.getWarehouseGroupId().equals(warehouse2.getWarehouseGroupId());
    }

    /**
     * Matches on house number, the id-plus-20 string set at creation, and returns the first row or
     * null.
     */
    @Override
    public WhPhysicalWarehouse findPhysicalWarehouseByNo(String no) {
    	WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
    	example.createCriteria().andHouseNoEqualTo(no);
    	List<WhPhysicalWarehouse> physicalHouse = whPhysicalWarehouseMapper.selectByExample(example);
    	if(CollectionUtils.isEmpty(physicalHouse)) {
    		return null;
    	}
    	return physicalHouse.get(0);
    }

    /**
     * Physical warehouses with no group yet, in any status, converted to VOs.
     */
    @Override
    public List<WhPhysicalWarehouseVO> findNotRelatePhysicalWarehouses() {
        WhPhysicalWarehouseExample example = new WhPhysicalWarehouseExample();
        example.createCriteria().andWarehouseGroupIdIsNull();
        List<WhPhysicalWarehouse> physicalHouseList = whPhysicalWarehouseMapper.selectByExample(example);
        return BeanUtil.buildListFrom(physicalHouseList, WhPhysicalWarehouseVO.class);
    }
    
    /**
     * Unlike the physical variant, only status 1 warehouses are listed, so warehouses just created
     * by createWarehouse (status 0) are left out.
     */
    @Override
    public List<WhWarehouseVO> findNotRelateWarehouses() {
    	WhWarehouseExample example = new WhWarehouseExample();
    	WhWarehouseExample.Criteria criteria = example.createCriteria();
    	criteria.andWarehouseGroupIdIsNull();
    	criteria.andWarehouseStatusEqualTo(1);
    	List<WhWarehouse> list = whWarehouseMapper.selectByExample(example);
    	return BeanUtil.buildListFrom(list, WhWarehouseVO.class);
    }

    /**
     * Sets the group id on every listed physical warehouse code in one mapper call.
     */
    @Override
    @Transactional
    public boolean physicalWarehouseRelateWarehouseGroup(List<String> physicalWarehouseCodes, Long warehouseGroupId) {
        // Duplicates are removed first so the row count can be compared fairly. ["A", "A", "B"]
        // becomes two codes, and the call succeeds only if two rows were updated.
        Set<String> codes = new HashSet<>();
        codes.addAll(physicalWarehouseCodes);
        int count = this.whPhysicalWarehouseMapper.physicalWarehouseRelateWarehouseGroup(codes, warehouseGroupId);
        // False means some codes matched no row. No exception is thrown, so rows already updated
        // stay committed.
        return count == codes.size();
    }

    /**
     * Always returns true, whatever number of rows the mapper changed.
     */
    @Override
    @Transactional
    public boolean physicalWarehouseRelieveWarehouseGroup(Long warehouseGroupId) {
        this.whPhysicalWarehouseMapper.physicalWarehouseRelieveWarehouseGroup(warehouseGroupId);
        return true;
    }

    /**
     * Same dedup and count comparison as the physical variant, applied to warehouse codes. A false
     * result does not roll back the rows that were updated.
     */
    @Override
    @Transactional
    public boolean warehouseRelateWarehouseGroup(List<String> warehouseCodes, Long warehouseGroupId) {
        Set<String> codes = new HashSet<>();
        codes.addAll(warehouseCodes);
        int count = this.whWarehouseMapper.warehouseRelateWarehouseGroup(codes, warehouseGroupId);
        return count == codes.size();
    }

    @Override
    @Transactional
    public boolean warehouseRelieveWarehouseGroup(Long warehouseGroupId) {
        this.whWarehouseMapper.warehouseRelieveWarehouseGroup(warehouseGroupId);
        return true;
    }
    /**
     * A null id throws WarehouseException WH0002. Otherwise it returns true when the row exists
     * and was updated.
     */
    @Override
    public boolean updateWhPhysicalWarehouseDeliveryNotice(Long whPhysicalWarehouseId, Integer needDeliveryNotice) {
        if (NullUtil.isNull(whPhysicalWarehouseId)) {
            throw new WarehouseException("WH0002","物理仓为空");
        }
        // A fresh object holding only the id and the flag makes the selective update write the
        // delivery notice column alone, leaving all other columns untouched.
        WhPhysicalWarehouse update = new WhPhysicalWarehouse();
        update.setId(whPhysicalWarehouseId);
        update.setDeliveryNotice(needDeliveryNotice);
        return this.whPhysicalWarehouseMapper.updateByPrimaryKeySelective(update) != 0;
    }
    
    /**
     * Passes a null relate type, then requires one or two warehouses. None throws WH0103 and three
     * or more throws WH0001, both naming the code and the status label from
     * COMMODITY_STATUS_DETAIL_MAP.
     */
    @Override
    public List<WhWarehouse> findWarehouseByPhysicalCodeAndStatus(String physicWarehouseCode, Integer commodityStatus) {
        log.info("查询逻辑仓的参数  pyhialCode={},commodityStatus={}" ,physicWarehouseCode,commodityStatus);
        List<WhWarehouse> whWarehouses = whWarehouseMapper.findWarehouseByPhysicalCodeAndStatus(physicWarehouseCode, commodityStatus, null);
        if(CollectionUtils.isEmpty(whWarehouses)){
            throw new WarehouseException("WH0103",
                    "物理仓["+physicWarehouseCode+"],商品状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(commodityStatus)
                            +"],通过分组找不到逻辑仓，无法创建");
        }
        // The bound is two, so a result of exactly two warehouses is returned normally.
        if (whWarehouses.size() > 2) {
            throw new WarehouseException("WH0001",
                    "物理仓["+physicWarehouseCode+"],商品状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(commodityStatus)
                            +"],通过分组找到多个逻辑仓，无法创建");
        }
        return whWarehouses;
    }
    
    /**
     * Same query with a caller-supplied relate type, but with no upper bound: any non-empty result
     * is returned, and only an empty one throws WH0103.
     */
    @Override
    public List<WhWarehouse> findAllWarehousesByPhyCodeAndStatus(String physicWarehouseCode, Integer commodityStatus, Integer relateType) {
        log.info("查询逻辑仓的参数  pyhialCode={},commodityStatus={}" ,physicWarehouseCode,commodityStatus);
        List<WhWarehouse> whWarehouses = whWarehouseMapper.findWarehouseByPhysicalCodeAndStatus(physicWarehouseCode, commodityStatus, relateType);
        if(CollectionUtils.isEmpty(whWarehouses)){
            throw new WarehouseException("WH0103",
                    "物理仓["+physicWarehouseCode+"],商品状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(commodityStatus)
                            +"],通过分组找不到逻辑仓，无法创建");
        }
        return whWarehouses;
    }

    /**
     * Uses a separate mapper query over the group; an empty result throws WH0103 and any other
     * size is returned.
     */
    @Override
    public List<WhWarehouse> listWarehousesByPhyCodeAndStatusFromGroup(String physicWarehouseCode, Integer commodityStatus) {
        log.info("查询逻辑仓的参数  pyhialCode={},commodityStatus={}" ,physicWarehouseCode,commodityStatus);
        List<WhWarehouse> whWarehouses = whWarehouseMapper.listWarehousesByPhyCodeAndStatusFromGroup(physicWarehouseCode, commodityStatus);
        if(CollectionUtils.isEmpty(whWarehouses)){
            throw new WarehouseException("WH0103",
                    "物理仓["+physicWarehouseCode+"],商品状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(commodityStatus)
                            +"],通过分组找不到逻辑仓，无法创建");
        }
        return whWarehouses;
    }

    @Deprecated
    @Override
    public List<String> findGoodWarehouseCode() {
        return whWarehouseMapper.findGoodWarehouseCode();
    }

    /******************************** private method*********************************************************/
    
    private WhWarehouse findUniqWarehouseByType(String warehouseCode, Integer warehouseType) {
        // Finds the physical warehouse for the warehouse code through the deprecated single
        // lookup, then the warehouses of the given type under that physical code. No physical
        // warehouse or no match gives null; more than one throws WH0100.
        WhPhysicalWarehouse whPhysicalWarehouse = this.findPhysicalWarehouseByWarehouse(warehouseCode);
        if (whPhysicalWarehouse == null) {
            return null;
        }

        WhWarehouseCond cond = new WhWarehouseCond();
        cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
        cond.setWarehouseType(warehouseType);
        List<WhWarehouse> whWarehouseList = this.findWarehouseByCond(cond);

        if (EmptyUtil.isEmpty(whWarehouseList)) {
            return null;
        } else if (whWarehouseList.size() > 1) {
            throw new WarehouseException("WH0100", "同物理仓只能有一个当前类型的逻辑仓");
        }

        return whWarehouseList.get(0);
    }
    
    /**
     * The code, in/out type and SKU status are each checked with Validation.paramNotNull before
     * the condition VO is built, so none of the lookups below reaches the mapper with a missing
     * value.
     */
    private WhPhysicalWarehouseRelateWarehouseVO buildWarehouseRelateCond(String physicalWarehouseCode, Integer type, Integer skuStatus) {
    	Validation.paramNotNull(physicalWarehouseCode, "物理仓编码为空");
    	Validation.paramNotNull(type, "出入库类型为空");
    	Validation.paramNotNull(skuStatus, "SKU状态为空");
    	
    	WhPhysicalWarehouseRelateWarehouseVO cond = new WhPhysicalWarehouseRelateWarehouseVO();
    	cond.setPhysicalWarehouseCode(physicalWarehouseCode);
    	cond.setType(type);
    	cond.setSkuStatus(skuStatus);
    	return cond;
    }
    
    /**
     * Returns the first out-direction relate row for nondefective stock of the physical warehouse,
     * in mapper order, or null. The other ByPyCode lookups below follow the same pattern with a
     * different direction or status.
     */
    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutNondefectiveWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }


    /**
     * The PhyWhCode lookups return the WhWarehouse entity through whWarehouseMapper, while the
     * PyCode lookups return relate-row VOs through the custom relate mapper.
     */
    @Override
    public WhWarehouse findDefaultInNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode) {
        return this.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    }

    @Override
    public WhWarehouse findDefaultInDefectiveWarehouseByPhyWhCode(String physicalWarehouseCode) {
        return this.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
    }

    @Override
    public WhWarehouse findDefaultInWarehouseByPhyWhCodeAndCommodityStatus(String physicalWarehouseCode, Integer commodityStatus) {
        return this.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, commodityStatus);
    }

    @Override
    public WhWarehouse findDefaultOutWarehouseByPhyWhCodeAndCommodityStatus(String physicalWarehouseCode, Integer commodityStatus) {
        return this.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, commodityStatus);
    }

    @Override
    public WhWarehouse findDefaultOutNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode) {
        return this.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    }

    /**
     * Defective stock is looked up with the mild-damaged status, as in
     * findDefaultInDefectiveWarehouseByPhyWhCode.
     */
    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutDefectiveWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutSampleWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutWasteWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_OUT, WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    /**
     * Shared by every PhyWhCode default lookup. How one warehouse is picked when several qualify
     * is decided by the mapper's query.
     */
    @Override
    public WhWarehouse findDefaultInOrOutWarehouseByPhyWhCode(String physicalWarehouseCode, Integer inOrOut, Integer skuStatus) {
        return this.whWarehouseMapper.findDefaultInOrOutWarehouseByPhyWhCode(physicalWarehouseCode, inOrOut, skuStatus);
    }
    
    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInNondefectiveWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInDefectiveWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInSampleWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInWasteWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }
    
    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInDisplayWarehouseByPyCode(String physicalWarehouseCode) {
    	WhPhysicalWarehouseRelateWarehouseVO cond = this.buildWarehouseRelateCond(physicalWarehouseCode, WhWarehouseVO.RELATE_IN, WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY);
    	List<WhPhysicalWarehouseRelateWarehouseVO> vos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(vos)) {
    		return null;
    	}
    	return vos.get(0);
    }

    /**
     * Single entry point for relate-row lookups; whichever fields are set on the condition VO are
     * handed to the custom mapper.
     */
    @Override
    public List<WhPhysicalWarehouseRelateWarehouseVO> findPhysicalWarehouseRelateWarehouseByCond(WhPhysicalWarehouseRelateWarehouseVO cond) {
    	return this.whPhysicalWarehouseRelateWarehouseCustomMapper.findPhysicalWarehouseRelateByCond(cond);
    }

    /**
     * Resolves the physical warehouse tied to a warehouse for one direction. It throws WH0103 when
     * no relate row matches, WH0001 when several do, and also fails when the warehouse or the
     * resulting physical warehouse is missing.
     */
    @Override
    public WhPhysicalWarehouse findPhysicalWarehouseByWarehouseGroupCond(String warehouseCode, Integer relateInOrOut) {
    	WhWarehouse targetWhWarehouse = this.findWarehouseByCode(warehouseCode);
    	Validation.paramNotNull(targetWhWarehouse,"逻辑仓为空");
    	
    	WhPhysicalWarehouseRelateWarehouseVO cond = new WhPhysicalWarehouseRelateWarehouseVO();
    	cond.setWarehouseCode(warehouseCode);
    	// Relate rows are keyed by SKU status, so the warehouse's commodity status is converted
    	// before matching.
    	cond.setSkuStatus(WhWarehouseVO.convertSkuStatusByCommodityStatus(targetWhWarehouse.getCommodityStatus()));
    	cond.setType(relateInOrOut);
    	List<WhPhysicalWarehouseRelateWarehouseVO> warehouseRelateWarehouseVos = this.findPhysicalWarehouseRelateWarehouseByCond(cond);
    	if(CollectionUtils.isEmpty(warehouseRelateWarehouseVos)) {
    		throw new WarehouseException("WH0103", 
    				"逻辑仓["+cond.getWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())
    						+"],类型["+WhWarehouseVO.RELATE_MAP.get(cond.getType())+"] 找不到物理仓，无法创建");
    	}
    	// Exactly one relate row is required. This is stricter than the default lookups above,
    	// which just take the first.
    	if (warehouseRelateWarehouseVos.size() > 1) {
    		throw new WarehouseException("WH0001", 
    				"逻辑仓["+cond.getWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())
					+"],类型["+WhWarehouseVO.RELATE_MAP.get(cond.getType())+"] 存在多个物理仓，无法创建");
    	}
    	
    	// Loads the full physical warehouse by the code on the single relate row; the relate row
    	// alone does not carry the entity.
    	WhPhysicalWarehouse physicalWarehouse = this.findPhysicalWarehouseByCode(warehouseRelateWarehouseVos.get(0).getPhysicalWarehouseCode());
    	Validation.paramNotNull(physicalWarehouse,"物理仓不存在");
    	return physicalWarehouse;
    }

    @Override
    public List<WhPhysicalWarehouse> findPhysicalWarehouseByType(List<Integer> warehouseTypeList) {
        return this.whPhysicalWarehouseMapper.findPhysicalWarehouseByType(warehouseTypeList);
    }

    /**
     * Maps each warehouse code to a physical warehouse by position. The mapper query runs even for
     * an empty list; the mapping and the duplicate check only run when the list is non-empty.
     */
    @Override
    public Map<String,WhPhysicalWarehouse> findPhyWhMapByWarehouseCodes(List<String> warehouseCodeList) {
        /**
         * 对于逻辑仓，同一分组下，不应该存在多个物理仓
         */
        Map<String,WhPhysicalWarehouse> whPhysicalWarehouseMap = new HashMap<>();
        // The loop below pairs the i-th code with the i-th row, so this result must have one row
        // per code in the same order. A shorter result makes get(i) throw
        // IndexOutOfBoundsException.
        List<WhPhysicalWarehouse> physicalWarehouseList = whPhysicalWarehouseMapper.findPhysicalWhByWarehouseCodes(warehouseCodeList);

        // The duplicate check gets the warehouses from findWarehouseByCodes, ordered by code, but
        // uses them only for checking, never for the mapping.
        if (EmptyUtil.isNotEmpty(warehouseCodeList)) {
            checkRepeatPhysicalWh(physicalWarehouseList, findWarehouseByCodes(warehouseCodeList));

            int listSize = warehouseCodeList.size();
            // With codes ["W1", "W2"] and rows [P1, P2] the result is {W1: P1, W2: P2}. A repeated
            // code keeps the row at its last position.
            for(int i = 0; i<listSize; i++){
                whPhysicalWarehouseMap.put(warehouseCodeList.get(i).toString(), physicalWarehouseList.get(i));
            }
        }

        return whPhysicalWarehouseMap;
    }

    /**
     * Fails if any warehouse's group contains more than one distinct physical warehouse id among
     * the given rows. This is an in-memory nested loop over warehouses times physical rows.
     */
    private void checkRepeatPhysicalWh(List<WhPhysicalWarehouse> physicalWarehouseList, List<WhWarehouse> whWarehouseList) {
        /* 逻辑仓所在分组下出现多于一个物理仓时报错 */
        int i = 0;
        int listSize = whWarehouseList.size();
        int physicalWhSize = physicalWarehouseList.size();
        int j = 0;
        // Each warehouse gets a fresh id set, so physical warehouses are only counted against the
        // group of the warehouse being checked.
        for (; i < listSize; i++) {
            WhWarehouse whWarehouse = whWarehouseList.get(i);
            Long groupId = whWarehouse.getWarehouseGroupId();
            Set<Long> physicalWhIds = new HashSet<>();
            for(j = 0; j<physicalWhSize; j++){
                // A warehouse with a null group id makes groupId.equals throw
                // NullPointerException. Physical rows with a null group never match.
                if(groupId.equals(physicalWarehouseList.get(j).getWarehouseGroupId())){
                    physicalWhIds.add(physicalWarehouseList.get(j).getId());
                }
                // Checked after each addition, so the exception is thrown as soon as a second
                // distinct id shows up. Repeated rows with the same id count once because they go
                // into a set.
                if(physicalWhIds.size() > 1){
                    throw new WarehouseException("WH0002", "["
                            + whWarehouse.getCode() + "]" + whWarehouse.getName() + ", 存在多个物理仓");
                }
            }
        }
    }

    /**
     * A null group id returns an immutable empty list without querying; otherwise that group's
     * warehouses are converted to VOs.
     */
    @Override
    public List<WhWarehouseVO> findWarehouseByGroupId(Long warehouseGroupId) {
        if (EmptyUtil.isEmpty(warehouseGroupId)) {
            return Collections.emptyList();
        }

        WhWarehouseExample example = new WhWarehouseExample();
        example.createCriteria().andWarehouseGroupIdEqualTo(warehouseGroupId);
        List<WhWarehouse> whWarehouseList = whWarehouseMapper.selectByExample(example);
        return BeanUtil.buildListFrom(whWarehouseList, WhWarehouseVO.class);
    }

    @Override
    public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByWarehouseCode(String warehouseCode) {
        return this.whPhysicalWarehouseMapper.findPhysicalWarehouseByWarehouseCode(warehouseCode);
    }

    /**
     * Passes the direction and SKU status to the mapper and returns whatever physical warehouses
     * it relates to the warehouse code, with no size check here.
     */
    @Override
    public List<WhPhysicalWarehouseVO> findRelatePhysicalWarehouseByWarehouseCode(String warehouseCode, Integer inOrOut, Integer skuStatus) {
        return whPhysicalWarehouseMapper.findRelatePhysicalWarehouseByWarehousCode(warehouseCode, inOrOut, skuStatus);
    }

    private void checkWarehouseArchiveToPhysicalWarehouse(WhPhysicalWarehouse whPhysicalWarehouse, WhWarehouse whWarehouse) {
        /* 校验当前停用 */
        boolean check = false;
        if (check) {
            Integer warehouseType = whWarehouse.getWarehouseType();
            if (WhWarehouseVO.TYPE_WAIT_FOR_DISPATCHING.equals(warehouseType)
                    || WhWarehouseVO.TYPE_DAMAGED.equals(warehouseType)
                    || WhWarehouseVO.TYPE_WASTED.equals(warehouseType)
                    || WhWarehouseVO.TYPE_PRODUCING.equals(warehouseType)) {

                WhWarehouseExample example = new WhWarehouseExample();
                WhWarehouseExample.Criteria criteria = example.createCriteria()
                        .andPhysicalWarehouseIdEqualTo(whPhysicalWarehouse.getId())
                        .andWarehouseTypeEqualTo(warehouseType);
                if (whWarehouse.getId() != null) {
                    criteria.andIdNotEqualTo(whWarehouse.getId());
                }

                if (EmptyUtil.isNotEmpty(whWarehouseMapper.selectByExample(example))) {
                    throw new WarehouseException("WH0100", "同物理仓只能有一个当前类型的逻辑仓");
                }
            }
        }
    }
}
