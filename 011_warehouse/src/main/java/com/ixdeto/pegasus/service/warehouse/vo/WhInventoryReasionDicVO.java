/*
 * Empty subclass of WhInventoryReasionDic; it adds no fields or methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryReasionDic;

public class WhInventoryReasionDicVO extends WhInventoryReasionDic{

}
