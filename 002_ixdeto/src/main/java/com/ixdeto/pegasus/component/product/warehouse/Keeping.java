package com.ixdeto.pegasus.component.product.warehouse;

import com.ixdeto.support.mark.HasCount;
import com.ixdeto.support.mark.HasIdGetter;

/**
 * 某种货存在某个仓的信息
 */
public interface Keeping extends HasIdGetter.HasLongIdGetter, HasCount{
	
}
