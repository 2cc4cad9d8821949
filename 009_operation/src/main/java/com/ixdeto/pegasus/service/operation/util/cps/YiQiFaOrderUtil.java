/*
 * Turns CpsOrderVO objects into JSON strings. createJSON and createJSONFromList wrap one or many
 * orders in an "orders" array, and createJSONUpdate builds a smaller status-change payload under
 * "orderStatus". Each order carries the campaign id and feedback read from the order's cpsData
 * JSON. It also carries one product entry per SKU, whose category and commission type come from
 * CpsOrderUtil's mapping and threshold rules.
 */
package com.ixdeto.pegasus.service.operation.util.cps;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.pegasus.service.operation.constant.cps.CpsCategoryType;
import com.ixdeto.pegasus.service.operation.constant.cps.CpsCommissionType;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderSkuVO;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderVO;

import java.math.BigDecimal;
import java.util.List;

public class YiQiFaOrderUtil {

	/*
	 * 创建定单JSONObject对象
	 */
	public static String createJSON(CpsOrderVO orderVO) {
		// A single order still goes inside a one-element "orders" array, so the output has the
		// same shape as createJSONFromList.
		JSONObject json = new JSONObject();
		JSONArray orders = new JSONArray(); 
		json.put("orders", orders);
		JSONObject order = populateOrder(orderVO);
		orders.add(order);
		return json.toString();
	}
	
	/*
	 * 创建定单JSONObject对象
	 */
	public static String createJSONFromList(List<CpsOrderVO> orderVOList) {
		// An empty list yields {"orders":[]}; a null list throws NullPointerException in the loop.
		JSONObject json = new JSONObject();
		JSONArray orders = new JSONArray(); 
		json.put("orders", orders);
		JSONObject order;
		for (CpsOrderVO orderVO : orderVOList) {
			order = populateOrder(orderVO);
			orders.add(order);
		}
		return json.toString();
	}

	private static JSONObject populateOrder(CpsOrderVO orderVO) {
		JSONObject order = new JSONObject();
		// cpsData holds a JSON string whose "cid" and "wi" keys fill campaignId and feedback;
		// getString returns null when a key is absent.
		JSONObject cpsData = JSON.parseObject(orderVO.getCpsData());

		order.put("orderNo", orderVO.getOrder_sn());
		order.put("campaignId", cpsData.getString("cid"));
		order.put("feedback", cpsData.getString("wi"));
		order.put("orderTime", DateUtil.format(orderVO.getOrder_time(), "yyyy-MM-dd HH:mm:ss"));
		order.put("orderStatus", orderVO.getOrder_status());
		order.put("paymentStatus", orderVO.getPaymentStatus());
		order.put("paymentType", orderVO.getPaymentType());
		// updateTime is filled from the order time, the same value as orderTime, whereas
		// createJSONUpdate uses the payment time.
		order.put("updateTime", DateUtil.format(orderVO.getOrder_time(), "yyyy-MM-dd HH:mm:ss"));
		order.put("fare", orderVO.getFareAmount());
		order.put("favorable", orderVO.getDiscount_amount().toString());
		order.put("favorableCode", "");
		
		JSONArray products = new JSONArray();
		order.put("products", products);
		
		JSONObject product;
		CpsCommissionType commissionType;
		CpsCategoryType categoryType;
		for (CpsOrderSkuVO orderSkuVO : orderVO.getCpsOrderSkuVOList()) {
			categoryType = CpsOrderUtil.convertToCpsCategoryType(orderSkuVO.getGoods_cate());
			// goods_ta is passed as the count, so for flower and home lines the 1500 threshold
			// applies to the actual total divided by that quantity.
			commissionType = CpsOrderUtil.calculateCommissionRate(categoryType, orderSkuVO.getActualTotalPrice(), orderSkuVO.getGoods_ta());
			// The product gets the category's numeric code and the commission enum's constant
			// name, not its rate.
			product = createJSONProduct(orderSkuVO.getGoods_id(), orderSkuVO.getGoods_name(), orderSkuVO.getGoods_ta(), orderSkuVO.getActualUnitPrice(), categoryType.getCategoryCode(), commissionType.name());
			products.add(product);
		}

		return order;
	}
	
	/*
	 * 创建状态更改JSONObject对象( yqf )
	 */
	public static String createJSONUpdate(CpsOrderVO orderVO) {
		JSONObject json = new JSONObject();
		JSONArray orderStatus = new JSONArray();
		JSONObject order = new JSONObject();
		json.put("orderStatus", orderStatus);
		orderStatus.add(order);
		
		JSONObject cpsData = JSON.parseObject(orderVO.getCpsData());

		order.put("orderNo", orderVO.getOrder_sn());
		order.put("feedback", cpsData.getString("wi"));
		order.put("updateTime", DateUtil.format(orderVO.getPaymentTime(), "yyyy-MM-dd HH:mm:ss"));
		order.put("orderStatus", orderVO.getOrder_status());
		order.put("paymentStatus", orderVO.getPaymentStatus());
		order.put("paymentType", orderVO.getPaymentType());
		
		return json.toJSONString();
	}
	
	/*
	 * 创建子订单JSONObject对象(yqf)
	 */
	private static JSONObject createJSONProduct(String productNo, String name, int amount, BigDecimal price, int category, String commissionType) {
		// price is sent as its toString text, so a null price throws NullPointerException.
		JSONObject JSONProduct = new JSONObject();
		JSONProduct.put("productNo", productNo);
		JSONProduct.put("name", name ); 
		JSONProduct.put("amount", amount );
		JSONProduct.put("price", price.toString() );
		JSONProduct.put("category", category );
		JSONProduct.put("commissionType", commissionType );
		return JSONProduct;		
	}
	
}
