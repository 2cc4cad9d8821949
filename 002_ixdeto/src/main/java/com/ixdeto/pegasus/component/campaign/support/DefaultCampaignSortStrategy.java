/*
 * Comparator that orders campaigns by product scope and, only on equal scopes, by discount type,
 * e.g. scope 1 sorts before 2 regardless of discount.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.Campaign;

import java.io.Serializable;
import java.util.Comparator;

public class DefaultCampaignSortStrategy implements Comparator<Campaign>, Serializable{
	private static final long serialVersionUID = -7754640546034128950L;

	@Override
	public int compare(Campaign o1, Campaign o2) {
		// A null scope or, on equal scopes, a null discount type throws NullPointerException.
		int scopeResult = o1.getProductScope().compareTo(o2.getProductScope());
		if(scopeResult == 0){
			return o1.getDiscountType().compareTo(o2.getDiscountType());
		} else 
			return scopeResult;
	}
}
