/*
 * Declares no fields or methods and extends only java.lang.Object.
 */
package com.ixdeto.pegasus.service.warehouse.common;

public class ScmSkuListVO {
}
