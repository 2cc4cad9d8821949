/*
 * Static helpers for products; the private constructor blocks instantiation.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Product;

/**
 * 
  * @ClassName: ProductUtil 
  * @Description: 商品工具类
 */
public class ProductUtil {
	
	private ProductUtil() {}
	
	/**
	 * 对商品进行解套
	 */
	public static Product unwrap(Product product) {
		Product p = product;
		// Loops rather than unwrapping once, so nested wrappers reduce to the innermost
		// non-wrapper product. Null input returns null because instanceof is false.
		while (p instanceof ProductWrapper) {
			p = ((ProductWrapper<?>)p).unwrap();
		}
		return p;
	}
}
