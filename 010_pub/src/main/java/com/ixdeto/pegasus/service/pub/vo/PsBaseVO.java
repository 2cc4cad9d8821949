/*
 * Empty base type extended by the campaign product and channel stock value objects.
 */
package com.ixdeto.pegasus.service.pub.vo;

public class PsBaseVO {
}
