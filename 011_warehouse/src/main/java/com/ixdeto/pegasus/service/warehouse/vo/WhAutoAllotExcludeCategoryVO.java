/*
 * Declares an empty class with no fields and no methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhAutoAllotExcludeCategoryVO {
}
