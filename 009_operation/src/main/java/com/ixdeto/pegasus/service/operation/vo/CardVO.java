/*
 * Subclasses Card without adding members, so it carries only what Card defines.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.Card;

public class CardVO extends Card {
}
