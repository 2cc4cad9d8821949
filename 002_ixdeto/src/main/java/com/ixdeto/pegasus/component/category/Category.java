/*
 * Declares a tree-linked category shape: id, name, a code and the parent's id.
 */
package com.ixdeto.pegasus.component.category;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 商品类目，按父类目成树。
 */
public interface Category extends HasIdGetter.HasLongIdGetter, HasName {

	String getCode();

	Long getParentId();
}
