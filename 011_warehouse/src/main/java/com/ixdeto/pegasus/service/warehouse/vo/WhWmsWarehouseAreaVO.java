/*
 * Extends the warehouse area model with the string codes for area (house) types, and turns a house
 * type code into its Chinese display name. Twenty HOUSE_TYPE_ codes are declared. Seventeen of
 * them have a name both in WH_TYPE_MAP and in getHouseAreaName, which list the same pairs, while
 * the scrap, exhibits and outbound holding areas have none. A second set of short TYPE_ codes
 * carries no prefix and is not known to either lookup.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WhWmsWarehouseAreaVO extends WhWmsWarehouseArea implements Serializable {
	
	/**
	 * These full codes are what the map and getHouseAreaName match on, exactly and
	 * case-sensitively.
	 */
	public static final String HOUSE_TYPE_RECEIVE = "HOUSE_TYPE_RECEIVE"; 		//收货暂存区 
	public static final String HOUSE_TYPE_PUSH_KEEP = "HOUSE_TYPE_PUSH_KEEP";		//地推保管区
	public static final String HOUSE_TYPE_HEAVY_SHELF = "HOUSE_TYPE_HEAVY_SHELF";		//重型货架区
	public static final String HOUSE_TYPE_ZERO_PICKING = "HOUSE_TYPE_ZERO_PICKING";	//零拣区
	public static final String HOUSE_TYPE_COLD_STORAGE = "HOUSE_TYPE_COLD_STORAGE";		//冷藏区
	public static final String HOUSE_TYPE_TEMPERATURE_HUMIDITY = "HOUSE_TYPE_TEMPERATURE_HUMIDITY";//恒温恒湿区
	public static final String HOUSE_TYPE_EXPENSIVE = "HOUSE_TYPE_EXPENSIVE";		//贵品区
	public static final String HOUSE_TYPE_PACKING = "HOUSE_TYPE_PACKING"; 	//分拨包装区
	public static final String HOUSE_TYPE_HANDOVER = "HOUSE_TYPE_HANDOVER"; 	//交接区
	public static final String HOUSE_TYPE_DEFECTIVE = "HOUSE_TYPE_DEFECTIVE"; 	//残次品区
	public static final String HOUSE_TYPE_PROCESSING = "HOUSE_TYPE_PROCESSING";	//加工区
	public static final String HOUSE_TYPE_ACTIVE = "HOUSE_TYPE_ACTIVE";		//活动区
	public static final String HOUSE_TYPE_ALLOCATION = "HOUSE_TYPE_ALLOCATION";	//调拨区
	public static final String HOUSE_TYPE_DIFF = "HOUSE_TYPE_DIFF";				//差异区
	public static final String HOUSE_TYPE_SAMPLE = "HOUSE_TYPE_SAMPLE";			//样品区
	public static final String HOUSE_TYPE_NORMAL = "HOUSE_TYPE_NORMAL";		//普通区
	public static final String HOUSE_TYPE_CUSTOMIZATION = "HOUSE_TYPE_CUSTOMIZATION"; 	//定制商品区
	public static final String HOUSE_TYPE_SCRAP = "HOUSE_TYPE_SCRAP";		//报废区
	public static final String HOUSE_TYPE_EXHIBITS = "HOUSE_TYPE_EXHIBITS";		//展览区
	public static final String HOUSE_TYPE_HOLD_PENDING = "HOUSE_TYPE_HOLD_PENDING";		//出库暂存区
	
	/**
	 * Short codes for eight area kinds. Neither lookup recognises them, so
	 * getHouseAreaName("DIFF") returns an empty string while getHouseAreaName("HOUSE_TYPE_DIFF")
	 * returns 差异区.
	 */
	public static final String TYPE_NORMAL = "NORMAL"; 		//普通类型
	public static final String TYPE_RECEIVE = "RECEIVE"; 		//收货暂存区
	public static final String TYPE_PROCESSING = "PROCESSING";	//加工区
	public static final String TYPE_ACTIVE = "ACTIVE";		//活动区
	public static final String TYPE_PACKING = "PACKING"; 	//分拨包装区
	public static final String TYPE_HANDOVER = "HANDOVER"; 	//交接区
	public static final String TYPE_DIFF = "DIFF";				//差异区
	public static final String TYPE_CUSTOMIZATION = "CUSTOMIZATION";	//定制区
	
	
	/**
	 * An anonymous HashMap subclass, filled by an instance initializer when the class loads. Its
	 * keys are the HOUSE_TYPE_ strings, so names are found by calling get with one of those
	 * strings.
	 */
	public static final Map<Integer,String> WH_TYPE_MAP = new HashMap(){
		{
			put(HOUSE_TYPE_RECEIVE,"收货暂存区");
			put(HOUSE_TYPE_PACKING,"分拨包装区");
			put(HOUSE_TYPE_HANDOVER,"交接区");
			put(HOUSE_TYPE_DEFECTIVE,"残次品区");		
			put(HOUSE_TYPE_PROCESSING,"加工区");
			put(HOUSE_TYPE_ACTIVE,"活动区");
			put(HOUSE_TYPE_ALLOCATION,"调拨区");	
			put(HOUSE_TYPE_DIFF,"差异区");
			put(HOUSE_TYPE_SAMPLE,"样品区");
			put(HOUSE_TYPE_NORMAL,"普通区");
			put(HOUSE_TYPE_PUSH_KEEP,"地推保管区");
			put(HOUSE_TYPE_HEAVY_SHELF,"重型货架区");
			put(HOUSE_TYPE_ZERO_PICKING,"零拣区");
			put(HOUSE_TYPE_TEMPERATURE_HUMIDITY,"恒温恒湿区");
			put(HOUSE_TYPE_COLD_STORAGE,"冷藏区");
			put(HOUSE_TYPE_CUSTOMIZATION,"定制商品区");
			put(HOUSE_TYPE_EXPENSIVE,"贵品区");
		}
	};
	
	/**
	 * Walks the same seventeen codes as WH_TYPE_MAP in a fixed order and returns the name of the
	 * first match. Each test calls equals on the constant, so a null houseType simply falls
	 * through. Any unknown, null, lower-case or unnamed code, such as HOUSE_TYPE_SCRAP, yields an
	 * empty string, never null.
	 */
	public static String getHouseAreaName(String houseType){
		if(HOUSE_TYPE_RECEIVE.equals(houseType)){
			return "收货暂存区";
		}else if(HOUSE_TYPE_PACKING.equals(houseType)){
			return "分拨包装区";
		}else if(HOUSE_TYPE_HANDOVER.equals(houseType)){
			return "交接区";
		}else if(HOUSE_TYPE_DEFECTIVE.equals(houseType)){
			return "残次品区";		
		}else if(HOUSE_TYPE_PROCESSING.equals(houseType)){
			return "加工区";
		}else if(HOUSE_TYPE_ACTIVE.equals(houseType)){
			return "活动区";
		}else if(HOUSE_TYPE_ALLOCATION.equals(houseType)){
			return "调拨区";
		}else if(HOUSE_TYPE_DIFF.equals(houseType)){
			return "差异区";
		}else if(HOUSE_TYPE_SAMPLE.equals(houseType)){
			return "样品区";
		}else if(HOUSE_TYPE_NORMAL.equals(houseType)){
			return "普通区";
		}else if(HOUSE_TYPE_PUSH_KEEP.equals(houseType)){
			return "地推保管区";
		}else if(HOUSE_TYPE_HEAVY_SHELF.equals(houseType)){
			return "重型货架区";
		}else if(HOUSE_TYPE_ZERO_PICKING.equals(houseType)){
			return "零拣区";
		}else if(HOUSE_TYPE_TEMPERATURE_HUMIDITY.equals(houseType)){
			return "恒温恒湿区";
		}else if(HOUSE_TYPE_COLD_STORAGE.equals(houseType)){
			return "冷藏区";
		}else if(HOUSE_TYPE_CUSTOMIZATION.equals(houseType)){
			return "定制商品区";
		}else if(HOUSE_TYPE_EXPENSIVE.equals(houseType)){
			return "贵品区";
		}else{
			return "";
		}
	}
}
