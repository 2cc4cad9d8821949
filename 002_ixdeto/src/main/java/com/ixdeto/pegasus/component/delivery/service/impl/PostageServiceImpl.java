/*
 * Computes postage in two steps. The pack form first decides whether any pack's spv is oversea,
 * then hands that flag to the boolean form. The boolean form applies a flat rule: oversea orders
 * get the oversea rate, and other orders pay the normal rate only when the fee is below a
 * threshold.
 */
package com.ixdeto.pegasus.component.delivery.service.impl;

import com.ixdeto.pegasus.component.delivery.constants.PostageConstant;
import com.ixdeto.pegasus.component.delivery.service.PostageService;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.service.OverseaService;
import com.ixdeto.pegasus.component.product.service.SpvService;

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
    public BigDecimal calculatePostage(Collection<? extends ProductPack> productPacks,BigDecimal actualFee) {
        boolean oversea = false;
        // The loop stops at the first oversea spv, since one is enough to mark the whole order; an
        // empty collection leaves the flag false.
        for (ProductPack productPack : productPacks) {
            Spv spv = spvService.getById(productPack.getSpvId());
            if (overseaService.isOversea(spv)) {
                oversea = true;
                break;
            }
        }
        
        return calculatePostage(oversea, actualFee);
    }
    
	@Override
    public BigDecimal calculatePostage(boolean oversea, BigDecimal actualFee) {
		BigDecimal postage = BigDecimal.ZERO;
        if (oversea) {
            // The oversea rate applies whatever the fee, so actualFee is never read on this path.
            postage = PostageConstant.OVER_SEA_POSTAGE;
        }else {
            // Example: with a fee below MEET_PRICE the result is NORMAL_PRICE; at or above it,
            // postage stays zero.
            if (actualFee.compareTo(PostageConstant.MEET_PRICE) < 0) {
                postage = PostageConstant.NORMAL_PRICE;
            }
        }
        return postage;
    }
}
