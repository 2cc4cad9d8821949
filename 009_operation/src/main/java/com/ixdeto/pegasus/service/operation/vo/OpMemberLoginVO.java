/*
 * Subclasses OpMemberLogin unchanged, so every member comes from the parent class.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpMemberLogin;

public class OpMemberLoginVO extends OpMemberLogin {
}
