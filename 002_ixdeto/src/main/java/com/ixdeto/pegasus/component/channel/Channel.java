/*
 * Describes a sales channel by its id, its name and a code string.
 */
package com.ixdeto.pegasus.component.channel;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 销售渠道，按编码识别（如 CHN2000）。
 */
public interface Channel extends HasIdGetter.HasLongIdGetter, HasName {

	String getCode();
}
