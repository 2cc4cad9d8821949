/*
 * Extends the warehouse model with fields for how stock changes link to a warehouse, and serves as
 * a shared table of warehouse codes, warehouse type codes and commodity status codes with their
 * Chinese labels. The parent codes 20–23 stand for groups of detail statuses;
 * getChildCommodityStatusByParentId expands one into its members. getSkuStatusList fixes the order
 * in which getCommodityStatusKeyValueVOs reads COMMODITY_STATUS_DETAIL_MAP to build option lists.
 * The label maps are built once when the class loads and are shared by all callers.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.model.CommDictionary;
import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class  WhWarehouseVO extends WhWarehouse{


	/**
	 * Direction codes for a linked stock change; RELATE_MAP turns 1 into 入 and 2 into 出.
	 */
	public static final Integer RELATE_IN = 1;
	public static final Integer RELATE_OUT = 2;
	
	public static final Integer WAREHOUSE_STATUS_CAN_USE = 1;
	public static final Integer WAREHOUSE_STATUS_DISABLED = 0;




	private Integer relateInOrOut; // 关联库存变化
	private Integer relateInOutSkuStatus;//关联库存变化商品状态
	private Integer warehouseGroupType;//仓库分组类型

    public static final String WAREHOUSE_WH020600010096 = "WH020600010096";
    public static final String WAREHOUSE_MILD_DAMAGED = "WH020600010097";
    public static final String WAREHOUSE_MODERATE_DEFECTIVE = "WH020600010097";
    /**
     * Names ending in _CONFIG hold configuration key names, not warehouse codes, so they are not
     * to be compared with the WH-prefixed values.
     */
    public static final String WAREHOUSE_MODERATE_DEFECTIVE_CONFIG = "zxl.warehouseModerateDefectiveCode";
    public static final String WAREHOUSE_SEVERE_DEFECTIVE = "WH020600010097";
    public static final String WAREHOUSE_SEVERE_DEFECTIVE_CONFIG = "zxl.warehouseSevereDefectiveCode";




    public static final String WAREHOUSE_WH020600010098 = "WH020600010098";


    //陈列仓
    public static final String WAREHOUSE_WH020600010101 = "WH020600010101";
    public static final String WAREHOUSE_DISPLAY_CONFIG = "zxl.warehouseDisplayCode";
    public static final String WAREHOUSE_WH020600010102 = "WH020600010102";
    public static final String WAREHOUSE_WH020600010120 = "WH020600010120";
    public static final String WAREHOUSE_WH02060036= "WH02060036";


	public Integer getRelateInOutSkuStatus() {
		return relateInOutSkuStatus;
	}



	public void setRelateInOutSkuStatus(Integer relateInOutSkuStatus) {
		this.relateInOutSkuStatus = relateInOutSkuStatus;
	}



	public Integer getRelateInOrOut() {
		return relateInOrOut;
	}



	public void setRelateInOrOut(Integer relateInOrOut) {
		this.relateInOrOut = relateInOrOut;
	}


	public Integer getWarehouseGroupType() {
		return warehouseGroupType;
	}


	public void setWarehouseGroupType(Integer warehouseGroupType) {
		this.warehouseGroupType = warehouseGroupType;
	}


	/**
	 * Warehouse type codes run 1–7 and then 9; WAREHOUSE_TYPE_MAP gives each of these eight codes
	 * a label.
	 */
	public static final Integer TYPE_WAIT_FOR_DISPATCHING = 1;
	public static final Integer TYPE_DAMAGED = 2;
	public static final Integer TYPE_WASTED = 3;
	public static final Integer TYPE_GIFT = 4;
	public static final Integer TYPE_SAMPLE = 5;
	public static final Integer TYPE_PRODUCING = 6;
	public static final Integer TYPE_PROP = 7;
	public static final Integer TYPE_CHANNEL_SALES = 9;
	/**
	 * Codes 20–23 are parent groups expanded by getChildCommodityStatusByParentId; the
	 * single-digit codes 0–8 are the detail statuses, and mild damage uses 0.
	 */
	public static final Integer COMMODITY_STATUS_FOR_ALL_DAMAGED = 20;//全部残次品
	public static final Integer COMMODITY_STATUS_FOR_MILD_DAMAGED = 0;//轻残品
	public static final Integer COMMODITY_STATUS_FOR_MODERATE_DAMAGED = 4;//中残品
	public static final Integer COMMODITY_STATUS_FOR_SEVERE_DAMAGED = 5;//重残品


	public static final Integer COMMODITY_STATUS_FOR_ALL_NONDEFECTIVE = 21;//全部正品
	public static final Integer COMMODITY_STATUS_FOR_NONDEFECTIVE = 1;//正品
	public static final Integer COMMODITY_STATUS_FOR_ALL_SAMPLE = 22;//全部样品
	public static final Integer COMMODITY_STATUS_FOR_SAMPLE = 2;//样品
	public static final Integer COMMODITY_STATUS_FOR_DISPLAY = 6;//陈列品
	public static final Integer COMMODITY_STATUS_FOR_PROP = 7;//道具
	public static final Integer COMMODITY_STATUS_FOR_ALL_WASTED = 23;//全部废品
	public static final Integer COMMODITY_STATUS_FOR_WASTED = 3;//废品
	public static final Integer COMMODITY_STATUS_FOR_HOLD_PENDING = 8;	//待定


	public static final Map<Integer, String> WAREHOUSE_TYPE_MAP = new HashMap(){{
		put(TYPE_WAIT_FOR_DISPATCHING, "良品待分配仓");
		put(TYPE_DAMAGED, "残次品仓");
		put(TYPE_WASTED, "废品仓");
		put(TYPE_GIFT, "礼品仓");
		put(TYPE_SAMPLE, "样品仓");
		put(TYPE_PRODUCING, "生产加工仓");
		put(TYPE_CHANNEL_SALES, "渠道销售仓");
        put(TYPE_PROP, "道具仓");
	}};

	/**
	 * Labels all nine detail statuses 0–8; the parent codes 20–23 have no entry, so lookups for
	 * them return null.
	 */
	public static final Map<Integer, String> COMMODITY_STATUS_DETAIL_MAP = new HashMap(){{
		put(COMMODITY_STATUS_FOR_NONDEFECTIVE, "良品");
		put(COMMODITY_STATUS_FOR_SAMPLE, "样品");
		put(COMMODITY_STATUS_FOR_DISPLAY, "陈列品");
		put(COMMODITY_STATUS_FOR_MILD_DAMAGED, "轻残品");
		put(COMMODITY_STATUS_FOR_MODERATE_DAMAGED, "中残品");
		put(COMMODITY_STATUS_FOR_SEVERE_DAMAGED, "重残品");
		put(COMMODITY_STATUS_FOR_WASTED, "废品");
		put(COMMODITY_STATUS_FOR_PROP, "资产（工程部专用）");
		put(COMMODITY_STATUS_FOR_HOLD_PENDING,"待定");
	}};


	/**
	 * Same labels as COMMODITY_STATUS_DETAIL_MAP without the damaged grades 0, 4 and 5; waste (3),
	 * props (7) and pending (8) remain.
	 */
	public static final Map<Integer, String> NOT_DEFECTIVE_COMMODITY_STATUS_DETAIL_MAP = new HashMap(){{
		put(COMMODITY_STATUS_FOR_NONDEFECTIVE, "良品");
		put(COMMODITY_STATUS_FOR_SAMPLE, "样品");
		put(COMMODITY_STATUS_FOR_DISPLAY, "陈列品");
		put(COMMODITY_STATUS_FOR_WASTED, "废品");
		put(COMMODITY_STATUS_FOR_PROP, "资产（工程部专用）");
		put(COMMODITY_STATUS_FOR_HOLD_PENDING,"待定");
	}};

	/**
	 * Builds a new list on every call, so a caller may change it freely; its order 1, 2, 6, 0, 4,
	 * 5, 3, 7, 8 becomes the order of the key/value options.
	 */
	public static List<Integer> getSkuStatusList(){
		List<Integer> skuStatus = new ArrayList(){{
			add(COMMODITY_STATUS_FOR_NONDEFECTIVE);
			add(COMMODITY_STATUS_FOR_SAMPLE);
			add(COMMODITY_STATUS_FOR_DISPLAY);
			add(COMMODITY_STATUS_FOR_MILD_DAMAGED);
			add(COMMODITY_STATUS_FOR_MODERATE_DAMAGED);
			add(COMMODITY_STATUS_FOR_SEVERE_DAMAGED);
			add(COMMODITY_STATUS_FOR_WASTED);
			add(COMMODITY_STATUS_FOR_PROP);
            add(COMMODITY_STATUS_FOR_HOLD_PENDING);
		}};
		return skuStatus;
	}




    /**
     * 根据父级id获取子集id
     */
    public static List<Integer> getChildCommodityStatusByParentId(Integer parentId){
        // Example: 20 gives [0, 4, 5], 22 gives [2, 6] and 21 gives [1]; null, a detail status
        // such as 1, or an unknown code gives an empty list, never null.
        List<Integer> skuStatus = new ArrayList<>();

		if(COMMODITY_STATUS_FOR_ALL_NONDEFECTIVE.equals(parentId)){
			skuStatus.add(COMMODITY_STATUS_FOR_NONDEFECTIVE);
		}else if(COMMODITY_STATUS_FOR_ALL_DAMAGED.equals(parentId)){
			skuStatus.add(COMMODITY_STATUS_FOR_MILD_DAMAGED);
			skuStatus.add(COMMODITY_STATUS_FOR_MODERATE_DAMAGED);
			skuStatus.add(COMMODITY_STATUS_FOR_SEVERE_DAMAGED);
		}else if(COMMODITY_STATUS_FOR_ALL_SAMPLE.equals(parentId)){
			skuStatus.add(COMMODITY_STATUS_FOR_SAMPLE);
			skuStatus.add(COMMODITY_STATUS_FOR_DISPLAY);
		}else if(COMMODITY_STATUS_FOR_ALL_WASTED.equals(parentId)){
			skuStatus.add(COMMODITY_STATUS_FOR_WASTED);
		}
        return skuStatus;
    }

	/**
	 * Walks getSkuStatusList in order, looks up each label in COMMODITY_STATUS_DETAIL_MAP and
	 * skips statuses whose label EmptyUtil finds empty; each key is the status as text, e.g. 4
	 * becomes key "4" with value 中残品.
	 */
	public static List<KeyValueVO> getCommodityStatusKeyValueVOs(){
    	List<Integer> keyList = getSkuStatusList();
    	List<KeyValueVO> commodityStatusKVs = new ArrayList<>();

    	for(Integer key : keyList){
    		String value = WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(key);
    		if(EmptyUtil.isEmpty(value))
    			continue;
    		KeyValueVO keyValueVO = new KeyValueVO(key.toString(), value);
    		commodityStatusKVs.add(keyValueVO);
		}
    	return commodityStatusKVs;
	}

	/**
	 * Turns each dictionary entry into one option, with dictValue as key and dictName as value,
	 * keeping input order; a null or empty list yields an empty list.
	 */
	public static List<KeyValueVO> getCommodityStatusKeyValueVOsByDic(List<CommDictionary> commDictionaries){

    	List<KeyValueVO> commodityStatusKVs = new ArrayList<>();
		if(CollectionUtils.isEmpty(commDictionaries)){
			return commodityStatusKVs;
		}
    	for(CommDictionary commDic : commDictionaries){
			KeyValueVO keyValueVO = new KeyValueVO(commDic.getDictValue(), commDic.getDictName());
			commodityStatusKVs.add(keyValueVO);
		}
		return commodityStatusKVs;
	}


	
	public static final Map<Integer, String> RELATE_MAP = new HashMap() {{
		put(RELATE_IN, "入");
		put(RELATE_OUT, "出");
	}};
	
	public static Integer convertSkuStatusByCommodityStatus(Integer commodityStatus) {
    	return commodityStatus;
	}




	/**
	 * Falls back to an empty string when EmptyUtil judges the status or its label empty; e.g. 4
	 * gives 中残品, while 22 has no entry in the map.
	 */
	public static String getSkuStatusName(Integer skuStatus) {
		if(EmptyUtil.isEmpty(skuStatus)) {
			return "";
		} else {
			String skuStatusName = COMMODITY_STATUS_DETAIL_MAP.get(skuStatus);
			return EmptyUtil.isEmpty(skuStatusName) ? "" : skuStatusName;
		}
	}

    /**
     * Past the EmptyUtil guard, returns true only for the damaged grades 0, 4, 5 or the parent
     * code 20, so a detail status and the group filter both count; e.g. 4 gives true and 22 gives
     * false.
     */
    public static boolean isDamagedCommodity(Integer skuStatus) {
        if(EmptyUtil.isEmpty(skuStatus)){
            return false;
        }else{
            if(!COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(skuStatus) && !COMMODITY_STATUS_FOR_MODERATE_DAMAGED.equals(skuStatus) && !COMMODITY_STATUS_FOR_SEVERE_DAMAGED.equals(skuStatus) && !COMMODITY_STATUS_FOR_ALL_DAMAGED.equals(skuStatus)){
                return false;
            }
            return true;
        }
    }



    /**
     * 根据商品状态获取仓库
     */
    public static String fetchDiffWarehouseByCommodityStatus(Integer commodityStatus) {
		// Only nondefective (1), mild damage (0) and sample (2) get their own code; every other
		// status, null included, falls back to the nondefective code, so a code is always
		// returned.
		if(COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(commodityStatus)){
			return "WH020600360218";
		}else if(COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(commodityStatus)){
			return "WH020600360219";
		}else if(COMMODITY_STATUS_FOR_SAMPLE.equals(commodityStatus)){
			return  "WH020600360220";
		}else{
			return "WH020600360218";
		}

	}
}
