/*
 * Declares operations on VvipBlankSku records: a batch create, a list query driven by a key-value
 * parameter map, deletion by Integer id, and discount-ratio lookups by SKU code.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface MktVvipBlankSkuService {

	@Transactional
	public boolean createVvipBlankSku(List<VvipBlankSku> vvipBlankSkus);

	public List<VvipBlankSku> findVvipBlankSkuList(Map<String, Object> params);

	public boolean deleteVvipBlankSkuById(Integer id);

	public BigDecimal findDiscountRatioBySkuCode(String skuCode, int isRapidBuy);

	public BigDecimal findGroupDiscountRatioBySkuCode(String skuCode, int isRapidBuy, Long mktVvipCrowdId);

}
