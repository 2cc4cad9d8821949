package com.ixdeto.pegasus.component.warehouse;

import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.Validatable;

/**
 * 仓库接口
 */
public interface Warehouse extends HasIdGetter.HasIntIdGetter, HasName, HasCreateTime, Validatable{
	
	/**
	 * 
	 * 备注信息
	 * 
	 * @return
	 */
	String getNote();

}
