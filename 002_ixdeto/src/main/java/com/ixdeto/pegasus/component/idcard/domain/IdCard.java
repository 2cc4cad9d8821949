/*
 * Contract of an id card. Beyond the id, owner, name, state and timestamps from the marker
 * interfaces, it exposes the id number and the front and back photo strings.
 */
package com.ixdeto.pegasus.component.idcard.domain;

import com.ixdeto.pegasus.component.idcard.enums.IdCardState;
import com.ixdeto.support.mark.HasCreateTime;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;
import com.ixdeto.support.mark.HasOwner;
import com.ixdeto.support.mark.HasState;
import com.ixdeto.support.mark.HasUpdateTime;

/**
 * 会员的身份证：姓名、证件号与正反面照片。
 */
public interface IdCard extends HasIdGetter.HasLongIdGetter, HasOwner, HasName, HasState, HasCreateTime, HasUpdateTime {

	String getIdNumber();

	String getFrontCardPhoto();

	String getBackCardPhoto();

	/**
	 * Narrows the inherited state type to IdCardState.
	 */
	@Override
	IdCardState getState();
}
