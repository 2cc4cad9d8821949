/*
 * Defines how identity card records are stored: lookup by id or by condition, insert, and an
 * update that reports success.
 */
package com.ixdeto.pegasus.component.idcard.dao;

import com.ixdeto.pegasus.component.idcard.condition.IdCardCondition;
import com.ixdeto.pegasus.component.idcard.domain.IdCard;

import java.util.List;

public interface IdCardDao{
	
	IdCard getById(long id);
	
	List<IdCard> getByCondition(IdCardCondition condition);
	
	IdCard create(IdCard obj);
	
	Boolean update(IdCard obj);
	
}
