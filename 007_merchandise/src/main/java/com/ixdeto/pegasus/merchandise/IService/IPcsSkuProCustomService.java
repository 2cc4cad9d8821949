/*
 * Declares one query that turns a SKU custom condition into a list of custom-info view objects.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCustomCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuProCustomVO;

import java.util.List;

public interface IPcsSkuProCustomService {
	List<PcsSkuProCustomVO> queryPcsSkuProCustomInfos(PcsSkuCustomCond pcsSkuCustomCond);
}
