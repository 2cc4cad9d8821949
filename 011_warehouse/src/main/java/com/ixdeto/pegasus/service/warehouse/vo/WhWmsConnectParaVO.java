/*
 * Adds no members; it only marks the parent model type as Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPara;

import java.io.Serializable;

public class WhWmsConnectParaVO extends WhWmsConnectPara implements Serializable{

}
