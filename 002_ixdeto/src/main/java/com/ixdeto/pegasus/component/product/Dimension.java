/*
 * Declares a product spec dimension with a long id, a name, a content string and validation.
 */
package com.ixdeto.pegasus.component.product;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.Validatable;

/**
 * 商品的一个规格维度（如颜色、尺码）及其内容。
 */
public interface Dimension extends HasIdGetter.HasLongIdGetter, HasName, Validatable {

	String getContent();
}
