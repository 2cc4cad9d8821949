/*
 * Adds upload status codes, 1 waiting and 2 uploaded, to the customs record model.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageEportCustomsRcd;

public class OpSoPackageEportCustomsRcdVO extends OpSoPackageEportCustomsRcd {

    public static Integer STATUS_WAIT_UPLOAD = 1;

    public static Integer STATUS_UPLOAD_SUCCESS = 2;

}
