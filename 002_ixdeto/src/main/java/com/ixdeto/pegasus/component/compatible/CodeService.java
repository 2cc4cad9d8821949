package com.ixdeto.pegasus.component.compatible;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 旧系统兼容Code的获取
 * 
 *
 */
public interface CodeService {
	
	/**
	 * 获取单个
	 * @param resourceWithCode 资源类型
	 * @param id 资源ID
	 * @return 资源Code
	 */
	public String getCode(ResourceWithCode resourceWithCode,long id) ;
	
	/**
	 * 获取多个
	 * @param resourceWithCode 资源类型
	 * @param ids 资源ID列表
	 * @return 资源Code列表
	 */
	default public List<String> getCodes(ResourceWithCode resourceWithCode,List<Long> ids){
		// One lookup per id, so the result keeps the order and size of ids.
		return ids.stream().map(e->getCode(resourceWithCode,e)).collect(Collectors.toList());
	}
}
