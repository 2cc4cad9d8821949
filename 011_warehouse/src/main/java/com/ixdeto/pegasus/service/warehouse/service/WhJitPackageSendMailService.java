/*
 * Saves one WhJitPackageSendMailVO and returns a boolean outcome.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSendMailVO;

public interface WhJitPackageSendMailService {

    boolean saveJitPackageSendMail(WhJitPackageSendMailVO sendMailVO);
}
