/*
 * Answers whether an order of a given SKU to a given district needs the special shipping handling.
 * Both arguments are required, and the SKU must equal the single SKU code stored in global config.
 * The district's city id must then appear in a comma-separated list read from a second config key.
 * Both config values and the district are read again on every call.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.service.OpCommonService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opCommonService")
public class OpCommonServiceImpl implements OpCommonService {

	@Autowired
	private CommGlobalConfigService commGlobalConfigService;

	@Autowired
	private CommAddressService commAddressService;

	@Override
	public boolean needTanabataBeijingShip(String skuCode, Long districtId) {

		if(EmptyUtil.isEmpty(skuCode)){
			throw new OperationException("skuCode 不能为空！");
		}

		if(EmptyUtil.isEmpty(districtId)){
			throw new OperationException("districtId 不能为空！");
		}

		// Checking the SKU first means the city list and the district are only fetched for the one
		// configured SKU; any other SKU returns false at once.
		String cooperativeSkuCode = commGlobalConfigService.findByConfigKey("tanabata.Cooperative.GunRoses.skuCode");

		if(!cooperativeSkuCode.equals(skuCode)){
			return false;
		}

		String cityIds = commGlobalConfigService.findByConfigKey("tanabata.needBeijingShip.cityIds");

		// The double cast unboxes the Long and narrows it to int for the lookup, so district ids
		// must fit in an int.
		CommDistrict commDistrict = commAddressService.findDistrictById((int) (long) districtId);

		Long cityId = commDistrict.getCityId().longValue();

		// The config value is split on commas; each entry is trimmed and blank entries are
		// skipped before being passed to Long.parseLong.
		List<String> cityIdList = Arrays.asList(cityIds.split(","));

		for (String cityIdStr : cityIdList){
			String trimmedCityId = cityIdStr.trim();
			// For example, with a config value of "110100, 120100,," the entries " 120100" and ""
			// become "120100" and a skipped blank, so a district in city 120100 returns true.
			if(!trimmedCityId.isEmpty() && cityId.equals(Long.parseLong(trimmedCityId))){
				return true;
			}
		}

		return false;
	}


}
