/*
 * Declares a type with no fields or methods of its own.
 */
package com.ixdeto.pegasus.service.operation.vo.fts;

public class OpFtsReceiveMessageCourierVO {
}
