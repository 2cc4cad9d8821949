package com.ixdeto.pegasus.merchandise.IService;

import java.util.List;
import java.util.Map;

/**
 * City lookup for keyword autocomplete; rows come back as untyped maps.
 */
public interface ICommCityService {
	
	/**
	 * 根据keyword查询城市
	 * @param keyword
	 * @return 城市信息
	 */
	List<Map> autocomplete(final String keyword);
	
}
