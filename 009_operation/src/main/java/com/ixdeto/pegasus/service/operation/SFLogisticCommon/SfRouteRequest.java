/*
 * Declares a request type with no fields or methods of its own.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

public class SfRouteRequest {
}
