/*
 * Describes one product entry as held in a cart: a product and its spv, each as an id plus a
 * loaded view object, together with price, the actual product price, count, source and
 * customization details. Through the extended interfaces it also carries an id, a create time and
 * a validation contract.
 */
package com.ixdeto.pegasus.component.product.pack;

import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.mark.HasCount;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasPrice;
import com.ixdeto.support.mark.Validatable;

import java.math.BigDecimal;
import java.util.List;

public interface ProductPack extends HasIdGetter.HasLongIdGetter, HasPrice, HasCount, HasCreateTime, Validatable {
	
	void setId(Long id);

	Long getSpvId();
	
	void setSpvId(Long spvId);
	
	PsSpvVO getSpv();
	
	void setSpv(PsSpvVO spv);

	/**
	 * 获取productId
	 */
	Long getProductId();

	void setProductId(Long productId);

	/**
	 * 获取product
	 */
	PsProductVO getProduct();

	/**
	 * 设置product
	 */
	void setProduct(PsProductVO product);
	
	BigDecimal getFactProductPrice();
	
	void setFactProductPrice(BigDecimal factProductPrice);

	BigDecimal getPrice();
	
	CartPackSource getSource();
	
	void setSource(CartPackSource source);

	/**
	 * Only the count has a setter; price is exposed only through its getter.
	 */
	void setCount(int count);
	/**
	 * 获取是否定制
	 */
	boolean isCustomize();

	/**
	 * 获取定制列表
	 */
	List<CartCustomization> getCustomizeList();

	String getSourceBindVal();
}
