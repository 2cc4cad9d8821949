package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.CommGlobalConfigVO;

/** Stand-in for the shop's common-data system: global settings by key. */
public interface CommGlobalConfigService {

    CommGlobalConfigVO findConfigByKey(String configKey);

    String findByConfigKey(String configKey);
}
