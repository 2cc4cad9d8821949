/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class CampaignVO {
}
