/*
 * Spring service that charges a single flat overseas postage when at least one pack's Spv is
 * overseas, and zero otherwise. Each pack's Spv is fetched through SpvService and tested with
 * OverseaService.
 */
package com.ixdeto.pegasus.component.postage.service.impl;

import com.ixdeto.pegasus.component.postage.service.PostageService;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.service.OverseaService;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.pegasus.component.util.Constant;

import java.math.BigDecimal;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PostageServiceImpl implements PostageService {

	@Autowired
	private SpvService spvService;
	@Autowired
	private OverseaService overseaService;
	
	@Override
	public BigDecimal calculatePostage(Collection<? extends ProductPack> packs) {
		// The result is either zero or the constant and is never summed per pack. An empty
		// collection returns zero.
		BigDecimal postage = BigDecimal.ZERO;
		// 只要有一件海外商品即收取海外邮费
		for(ProductPack pack : packs){
			Spv spv = spvService.getById(pack.getSpvId());
			if(overseaService.isOversea(spv)){
				postage = Constant.OVER_SEA_POSTAGE;
				// Later packs are not looked up. For example, with three packs where the second is
				// overseas, the third is never fetched.
				break;
			}
		}
		return postage;
	}

}
