/*
 * Single-method contract resolving a string key to a string value.
 */
package com.ixdeto.pegasus.merchandise.IService;

public interface ICommGlobalConfigService {

    String getValueByKey(String key);
}
