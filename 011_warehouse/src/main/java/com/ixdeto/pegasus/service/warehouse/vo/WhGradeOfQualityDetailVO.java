/*
 * Subclasses WhGradeOfQualityDetail and adds no fields or methods to it.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;

public class WhGradeOfQualityDetailVO extends WhGradeOfQualityDetail {
}
