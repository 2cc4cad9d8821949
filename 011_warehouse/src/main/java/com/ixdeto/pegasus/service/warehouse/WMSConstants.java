/*
 * Shared codes for the warehouse module: put-away and occupancy flags, inbound-entry states,
 * courier kinds, outbound grouping types and outbound task states, plus lists that pair codes with
 * Chinese display labels. The nested classes only hold static fields. Each static block runs once,
 * when its class is first initialized, and fills the label lists in the order callers later see.
 * The ArrayList and HashMap objects are ordinary mutable collections shared by every caller.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMSConstants {


    /**
     * Polarity is the reverse of a 1-means-true flag: 0 is the confirmed, valid state and 1 the
     * invalid one, so compare with these constants instead of reading the value as a boolean.
     */
    public static final Integer WMS_WAIT_PUTAWAY_FLAG_VALID = 0;  //该位是否确认过入库
    public static final Integer WMS_WAIT_PUTAWAY_FLAG_INVALID = 1;

    /**
     * Call equals on the constant, as in WMS_OCCUPY_STATUS_IN_USE.equals(status), so a null status
     * gives false instead of a NullPointerException from unboxing.
     */
    public static final Integer WMS_OCCUPY_STATUS_RELEASED = 0;  //占用量释放
    public static final Integer WMS_OCCUPY_STATUS_IN_USE = 1; //占用量未释放

    /**
     * The label map below is keyed by WhCommand status constants, not by these three fields.
     */
    public static final Integer WMS_WAREHOUSING_ENTRY_STATUS_BEFORE_RECEIVE = 11;  //正在卸货，不开放
    public static final Integer WMS_WAREHOUSING_ENTRY_STATUS_BEFORE_QC = 12;  //待质检
    public static final Integer WMS_WAREHOUSING_ENTRY_STATUS_IN_QC = 13;  //质检中，不开放



    /**
     * Filled once, at class initialization, by the instance initializer of an anonymous HashMap
     * subclass. get returns null for a status with no entry, and if two WhCommand constants shared
     * a value the later put would replace the earlier label.
     */
    public static final Map<Integer,String> WMS_WAREHOUSING_ENTRY_STATUS_MAP =  new HashMap<Integer,String>(){
        {
            this.put(WhCommand.STATUS_IN_PROCESSING,"待收货");
            this.put(WhCommand.STATUS_WAITING_QUALITY_CONTROL,"待质检");
            this.put(WhCommand.STATUS_QUALITY_PROCESSING,"质检中");
            this.put(WhCommand.STATUS_QUALITY_FINISHED,"收货完成");
            this.put(WhCommand.STATUS_FINISHED,"已关闭");
        }
    };





	 /**
	  * Codes 1 to 18 are each used once but declared out of numeric order (SF_COLD_CHAIN is 12,
	  * JD_LAND is 7), so a new code must be checked against all eighteen.
	  */
	 public static class ExpressType {	
	    	public static final Integer SHOP = Integer.valueOf(1);//店送
	    	public static final Integer FEDEX = Integer.valueOf(2);//联邦
	    	public static final Integer SF_AIR = Integer.valueOf(3);//顺丰(空运)
	    	public static final Integer SF_LAND = Integer.valueOf(4);//顺丰(陆运)
	    	public static final Integer SF_COLD_CHAIN = Integer.valueOf(12);//顺丰(冷链)
	    	public static final Integer YTO = Integer.valueOf(5);//圆通
	    	public static final Integer DEPPON = Integer.valueOf(6);//德邦
	    	public static final Integer SELF = Integer.valueOf(8);//自送
	    	public static final Integer ZT = Integer.valueOf(9);//自提
	    	public static final Integer EXFRESH = Integer.valueOf(10);//安鲜达
	    	public static final Integer JD_LAND = Integer.valueOf(7);//京东(陆运)
	    	public static final Integer JD_AIR = Integer.valueOf(11);//京东(航空)
	    	public static final Integer STO = Integer.valueOf(13);//申通
	    	public static final Integer YUNDA = Integer.valueOf(14);//韵达
	    	public static final Integer KYSY = Integer.valueOf(15);//跨越速运
	    	public static final Integer SF_HAITAO = Integer.valueOf(16);//顺丰(海淘)
	    	public static final Integer JD_JSD = Integer.valueOf(17);//京东(即时达)
	    	public static final Integer FLASH_TO_SEND = Integer.valueOf(18);//闪送
	    	/**
	    	 * Same Integer object as SELF, value 8.
	    	 */
	    	public static final Integer DEFAULT = SELF;
	    	/**
	    	 * Only nine codes get a label entry: SHOP, FEDEX, SF_AIR, SF_LAND, SF_COLD_CHAIN, YTO,
	    	 * DEPPON, SELF and EXFRESH. Each entry maps text to the label and value to the code as
	    	 * a decimal string. List order is insertion order, so SF_COLD_CHAIN's "12" comes
	    	 * before YTO's "5".
	    	 */
	    	public static final List<Map<String, String>> ALLCN = new ArrayList();
	    	static{
	    		Map<String, String> map = new HashMap();
	    		map.put("text", "店送");
	        	map.put("value", SHOP.toString());
	        	ALLCN.add(map);
	        	
	        	 // A fresh map per entry is needed; reusing the last one would overwrite its text
	        	 // and value and add the same object to the list again.
	        	 map = new HashMap();
	    		map.put("text", "联邦");
	        	map.put("value", FEDEX.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "顺丰(空运)");
	        	map.put("value", SF_AIR.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "顺丰(陆运)");
	        	map.put("value", SF_LAND.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "顺丰(冷链)");
	        	map.put("value", SF_COLD_CHAIN.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "圆通");
	        	map.put("value", YTO.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "德邦");
	        	map.put("value", DEPPON.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "自送");
	        	map.put("value", SELF.toString());
	        	ALLCN.add(map);
	        	
	        	map = new HashMap();
	    		map.put("text", "安鲜达");
	        	map.put("value", EXFRESH.toString());
	        	ALLCN.add(map);
	    	}
    }
	 
	 public static class ConnectType {

	    	public static final String SINGLE_PRODUCT_SINGLE_PIECE = "single_product_single_piece";
	    	public static final String MULTI_PRODUCT_SINGLE_PIECE = "multi_product_single_piece";
	    	public static final String MULTI_PIECE_ACTIVITY = "multi_piece_activity";
	    	public static final String BULK_ORDER = "bulk_order";
	    	public static final String LARGE_SIZED_PACKAGE = "large_sized_package";
	    	public static final String MULTI_PRODUCT_MULTI_PIECE = "multi_product_multi_piece";
	    	public static final String RECEIVE_WASTE = "receive_waste";

	    	/**
	    	 * Arrays.asList gives a fixed-size list, so add or remove throws
	    	 * UnsupportedOperationException. It starts with MULTI_PRODUCT_MULTI_PIECE rather than
	    	 * following declaration order, and ALLCN uses the same order.
	    	 */
	    	public static final List<String> ALL = Arrays.asList(
	    			MULTI_PRODUCT_MULTI_PIECE,
	    			MULTI_PRODUCT_SINGLE_PIECE,
	    	        SINGLE_PRODUCT_SINGLE_PIECE,
	    	        MULTI_PIECE_ACTIVITY,
	    	        BULK_ORDER,
	    	        LARGE_SIZED_PACKAGE,
	    	        RECEIVE_WASTE
	    	);
	    	public static final List<Map<String, String>> ALLCN = new ArrayList();
	    	/**
	    	 * Holds only the first three entries and shares those exact map objects with ALLCN, so
	    	 * changing one of them changes both lists.
	    	 */
	    	public static final List<Map<String, String>> ALLCN_MANUAL = new ArrayList();
	    	static{
	    		Map<String, String> map = new HashMap();
	    		map.put("text", "多品多件");
	        	map.put("value", MULTI_PRODUCT_MULTI_PIECE.toString());
	        	ALLCN.add(map);
	        	ALLCN_MANUAL.add(map);
	        	
	        	 map = new HashMap();
	     		map.put("text", "多品单件");
	         	map.put("value", MULTI_PRODUCT_SINGLE_PIECE.toString());
	         	ALLCN.add(map);
	         	ALLCN_MANUAL.add(map);
	         	
	         	 map = new HashMap();
		     		map.put("text", "单品单件");
		         	map.put("value", SINGLE_PRODUCT_SINGLE_PIECE.toString());
		         	ALLCN.add(map);
		         	ALLCN_MANUAL.add(map);
		         	
	            map = new HashMap();
	    		map.put("text", "多件活动");
	        	map.put("value", MULTI_PIECE_ACTIVITY);
	        	ALLCN.add(map);
	        	
	        	 map = new HashMap();
	     		map.put("text", "大宗订单");
	         	map.put("value", BULK_ORDER);
	         	ALLCN.add(map);
	         	
	         	 map = new HashMap();
		     		map.put("text", "大件包裹");
		         	map.put("value",LARGE_SIZED_PACKAGE );
		         	ALLCN.add(map);
		         	
		         	 map = new HashMap();
		     		map.put("text", "报废出库");
		         	map.put("value",RECEIVE_WASTE );
		         	ALLCN.add(map);
	    	}
	    }

	 public static class ConnectStatus {
		    /**
		     * CANCELED is -1 and FINISHED is 9, so the codes are neither contiguous nor in
		     * workflow order.
		     */
		    public static final Integer CANCELED = Integer.valueOf(-1);
	    	public static final Integer WAITING_PROCESS = Integer.valueOf(0);
	    	public static final Integer PROCESSING = Integer.valueOf(1);
	    	public static final Integer DISTRIBUTION = Integer.valueOf(2);
	    	public static final Integer FINISHED = Integer.valueOf(9);
	    	public static final Integer WAITING_PACK = Integer.valueOf(3);

	    	/**
	    	 * ALL and ALLCN share one order: waiting to pick, picking, distributing, waiting to
	    	 * pack, finished, cancelled. So WAITING_PACK (3) comes before FINISHED (9), and
	    	 * CANCELED (-1) comes last, shown in ALLCN as value "-1".
	    	 */
	    	public static final List<Integer> ALL = Arrays.asList(WAITING_PROCESS, PROCESSING, DISTRIBUTION, WAITING_PACK, FINISHED,CANCELED);
	    	public static final List<Map<String, String>> ALLCN = new ArrayList();
	    	static{
	    		Map<String, String> map = new HashMap();
	    		map.put("text", "待拣货");
	        	map.put("value", WAITING_PROCESS.toString());
	        	ALLCN.add(map);
	        	
	        	 map = new HashMap();
	     		map.put("text", "拣货中");
	         	map.put("value", PROCESSING.toString());
	         	ALLCN.add(map);
	         	
	         	 map = new HashMap();
		     		map.put("text", "分拨中");
		         	map.put("value", DISTRIBUTION.toString());
		         	ALLCN.add(map);
		         	
		         	map = new HashMap();
			     		map.put("text", "待打包");
			         	map.put("value", WAITING_PACK.toString());
			         	ALLCN.add(map);
			         	
			         	map = new HashMap();
				     		map.put("text", "已完成");
				         	map.put("value", FINISHED.toString());
				         	ALLCN.add(map);
				         	
				         	map = new HashMap();
					     		map.put("text", "已取消");
					         	map.put("value", CANCELED.toString());
					         	ALLCN.add(map);
	    	}
	    }
	 
}
