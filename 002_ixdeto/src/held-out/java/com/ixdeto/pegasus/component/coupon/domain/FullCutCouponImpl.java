package com.ixdeto.pegasus.component.coupon.domain;

import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.JsonUtil;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class FullCutCouponImpl extends CouponWrapper<Coupon> {
	
	private final CouponSample couponSample;
	
	private final FullCutPrice fullCutPrice;

	/**
	 * The sample's coupon content is parsed once here as FullCutPrice JSON, for example
	 * {"fullPrice":100,"cutPrice":20}. Bad JSON makes construction fail with UnknownException.
	 * Blank content leaves both prices null.
	 */
	public FullCutCouponImpl(Coupon e, CouponSample couponSample) {
		super(e);
		
		this.couponSample = couponSample;
		
		if(StringUtils.isNotBlank(couponSample.getCouponContent())) {
			try {
				fullCutPrice = JsonUtil.toObject(couponSample.getCouponContent(), FullCutPrice.class);
			} catch (Exception ex) {
				throw new UnknownException(ex);
			}
		}else {
			fullCutPrice = new FullCutPrice();
		}
	}
	
	/**
	 * Returns an empty string when the content is blank. Otherwise, with fullPrice 100.0 it
	 * renders "满100.0可用", since Double prints with a decimal point.
	 */
	public String getFullPriceDesc() {
		StringBuilder sb = new StringBuilder();
		
		if(StringUtils.isNotBlank(couponSample.getCouponContent())) {
			sb.append("满").append(fullCutPrice.getFullPrice()).append("可用");
		}
		
		return sb.toString();
	}
	
	/**
	 * Null when the content is blank or the JSON lacks the field.
	 */
	public Double getFullPrice() {
		return fullCutPrice.getFullPrice();
	}
	
	public Double getCutPrice() {
		return fullCutPrice.getCutPrice();
	}
	
	public String getProductDesc() {
		return couponSample.getProductDesc();
	}
	
	public String getDescription() {
		return couponSample.getDescription();
	}
	
	public Collection<Long> getProductIds(){
		return couponSample.getProductIds();
	}
	
	public String getTitle() {
		return couponSample.getName();
	}
	
	public static class FullCutPrice {
		
		private Double fullPrice;
		
		private Double cutPrice;
		
		public FullCutPrice() {}
		
		public FullCutPrice(Double fullPrice, Double cutPrice) {
			this.fullPrice = fullPrice;
			this.cutPrice = cutPrice;
		}
		
		public Double getFullPrice() {
			return fullPrice;
		}
		
		public void setFullPrice(Double fullPrice) {
			this.fullPrice = fullPrice;
		}
		
		public Double getCutPrice() {
			return cutPrice;
		}
		
		public void setCutPrice(Double cutPrice) {
			this.cutPrice = cutPrice;
		}
		
		@Override
		public String toString() {
			return "FullCutPrice [fullPrice=" + fullPrice + ", cutPrice=" + cutPrice + "]";
		}
	}
}
