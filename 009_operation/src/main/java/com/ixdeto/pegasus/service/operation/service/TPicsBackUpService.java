/*
 * Declares one selective insert of TPicsBackUp that returns a boxed Boolean.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;

public interface TPicsBackUpService {

	Boolean insertSelective(TPicsBackUp t);

}
