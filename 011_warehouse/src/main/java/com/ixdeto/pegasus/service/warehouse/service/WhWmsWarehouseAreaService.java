/*
 * Declares lookups of warehouse areas by type and code, by code, by name or by house type. It also
 * returns all areas, the areas or house types for a type, and a String-keyed map of areas for a
 * type.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;

import java.util.List;
import java.util.Map;

public interface WhWmsWarehouseAreaService{
	
	WhWmsWarehouseArea getAreaByType(String type, String code);
	
	List<WhWmsWarehouseArea> getAllArea();

	WhWmsWarehouseArea getAreaByCode(String code);

	List<String> getHouseTypesByType(String type);
	
	List<WhWmsWarehouseArea> getAreaHouseByType(String type); 
	
	Map<String, WhWmsWarehouseArea> getAreaHouseMapByType(String type);

	WhWmsWarehouseArea getAreaByName(String name);

	WhWmsWarehouseArea getAreaByHouseType(String houseType);
	
	
}
