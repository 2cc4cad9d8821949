/*
 * Read-only view of a brand: id, name and create time come from the marker interfaces, country id
 * and description from here.
 */
package com.ixdeto.pegasus.component.brand.domain;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 品牌：名称、所属国家与介绍。
 */
public interface Brand extends HasIdGetter.HasLongIdGetter, HasName, HasCreateTime {

	Long getCountryId();

	String getDescription();
}
