/*
 * Holds fixed product and category identifiers as public static constants, filled once by static
 * initializers when the class loads. SKU codes are kept as strings and category ids as Long
 * values, meant for contains checks. A birth-flower map gives a SKU code for keys 0 to 3 only, so
 * any other key returns null. Some values repeat across members: category 119 sits in two Long
 * constants and in isJitNotCateId_pos, and two SKU codes are in both bagSkus and cardSkus.
 */
package com.ixdeto.pegasus.util.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstUtil {
	public static final String flowerWarehouseCode="WH020600020002";

	/**
	 * Holds the same value, 119, as flowerCateId and as the first entry of isJitNotCateId_pos.
	 */
	public static final Long flowerCategoryId=119L;//鲜花
	
	/**
	 * Filled by the static block below; contains checks compare the codes as exact strings, so a
	 * code with extra spaces or a leading zero dropped will not match.
	 */
	public static final List<String> immortalFlower = new ArrayList<String>();//永生花的SKUCODE

	static{
		immortalFlower.add("11012520");
		immortalFlower.add("11012521");
	}

	public static final List<String> forceAuditSkus = new ArrayList<String>();//强制审单的skuCode
	static{ 
		forceAuditSkus.add("102161491");
		forceAuditSkus.add("102161511");
		forceAuditSkus.add("102161501");
	}

	public static final List<String> bagSkus = new ArrayList<String>();//包装skuCode
	static{
		bagSkus.add("905160550");
		bagSkus.add("36000168");
		bagSkus.add("36000169");
		bagSkus.add("905161550");
		bagSkus.add("904170021");
		bagSkus.add("904170011");
		bagSkus.add("904170031");
		bagSkus.add("904170050");
		bagSkus.add("904170060");
		bagSkus.add("904180011");
		bagSkus.add("705160090");
		bagSkus.add("781160672");
		bagSkus.add("781160682");
		bagSkus.add("781160692");
		bagSkus.add("781160702");
		bagSkus.add("905161240");
		bagSkus.add("905171100");
	}

	//贺卡
	public static final List<String> cardSkus = new ArrayList<String>();
	static{
		// 905161550 and 905171100 here are also listed in bagSkus, so one SKU can count as both a
		// bag and a card.
		cardSkus.add("S00200000014637");
		cardSkus.add("905161550");
		cardSkus.add("905171100");
	}

	//即时配送不可送目的地categoryId
	public static final List<Long> isJitNotCateId = new ArrayList<Long>();
	static{
		// Ids are stored as Long, so a contains check needs a Long argument; an Integer such as
		// 280 never equals Long 280 and returns false.
		isJitNotCateId.add(280L);
		isJitNotCateId.add(307L);
		isJitNotCateId.add(235L);
		isJitNotCateId.add(333L);
		isJitNotCateId.add(334L);
		isJitNotCateId.add(335L);
		isJitNotCateId.add(336L);
		isJitNotCateId.add(337L);
		isJitNotCateId.add(339L);
		isJitNotCateId.add(340L);
		
	}
	/**
	 * Repeats every id of isJitNotCateId and adds 119 in front, the same category held by
	 * flowerCategoryId.
	 */
	public static final List<Long> isJitNotCateId_pos = new ArrayList<Long>();
	static{
		isJitNotCateId_pos.add(119L);
		isJitNotCateId_pos.add(280L);
		isJitNotCateId_pos.add(307L);
		isJitNotCateId_pos.add(235L);
		isJitNotCateId_pos.add(333L);
		isJitNotCateId_pos.add(334L);
		isJitNotCateId_pos.add(335L);
		isJitNotCateId_pos.add(336L);
		isJitNotCateId_pos.add(337L);
		isJitNotCateId_pos.add(339L);
		isJitNotCateId_pos.add(340L);
	}

	//非选品标品
	public static final List<String> notSkuCodes = new ArrayList<String>();
	static{
		notSkuCodes.add("102170741");
		notSkuCodes.add("102170751");
		notSkuCodes.add("102170761");
		notSkuCodes.add("102170771");
		notSkuCodes.add("102170781");
		notSkuCodes.add("102170791");
		notSkuCodes.add("102170801");
		notSkuCodes.add("102170811");
		notSkuCodes.add("102170821");

	}
	
	//鲜花
	public static final Long flowerCateId = 119L;
	public static final String CUSTOMIZETYPE_="customizeType_";

	//生日花
	public static final Map<Integer,String> mapBirthFlower = new HashMap<Integer,String>();
	static{
		//每季第一个月
		mapBirthFlower.put(0, "101160011");
		//每季第二个月
		mapBirthFlower.put(1, "101160021");
		//每季第三个月
		mapBirthFlower.put(2, "101160031");
		//下一季第一个月
		mapBirthFlower.put(3, "101160041");
	}

}
