/*
 * Extends the check gift-card model with binding status codes: 1 means bound, 0 unbound.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCheckGiftCard;

public class WhWmsCheckGiftCardVO extends WhWmsCheckGiftCard{
    
    public static final Integer STATUS_BOUND= 1;
    public static final Integer STATUS_UNBOUND = 0;

}
