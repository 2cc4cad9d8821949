/*
 * Contract for a tag: id, name, validity, creator and times come from the extended mark
 * interfaces, and this interface adds the icon, text and link getters.
 */
package com.ixdeto.pegasus.component.tag;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasCreatorId;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasUpdateTime;
import com.ixdeto.support.mark.Validatable;

/**
 * 标签：名称、图标、文字和链接。
 */
public interface Tag extends HasIdGetter.HasLongIdGetter, HasName, Validatable, HasCreatorId, HasCreateTime, HasUpdateTime {

	String getIcon();

	String getText();

	String getLink();
}
