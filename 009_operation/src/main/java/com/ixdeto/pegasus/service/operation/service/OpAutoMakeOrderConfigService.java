/*
 * Saves an OpAutoMakeOrderConfigVO by add or edit, and reads the configuration back without any
 * key.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;

public interface OpAutoMakeOrderConfigService {

    boolean addOrEdit(OpAutoMakeOrderConfigVO opAutoMakeOrderConfigVo);

    OpAutoMakeOrderConfigVO findOpAutoMakeOrderConfigVO();
}
