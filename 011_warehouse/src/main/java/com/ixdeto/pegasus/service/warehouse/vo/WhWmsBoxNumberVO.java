/*
 * Extends the box-number model with an int print count, which reads 0 until set, and makes the
 * type Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumber;

import java.io.Serializable;

public class WhWmsBoxNumberVO extends WhWmsBoxNumber implements Serializable {

    private int printCount;

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
