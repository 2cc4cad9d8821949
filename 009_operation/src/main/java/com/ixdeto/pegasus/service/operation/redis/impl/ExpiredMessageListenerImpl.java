/*
 * Spring service whose only work is to construct a KeyExpiredListener once this bean's properties
 * are set during container startup.
 */
package com.ixdeto.pegasus.service.operation.redis.impl;

import com.ixdeto.pegasus.service.operation.redis.KeyExpiredListener;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

@Service
public class ExpiredMessageListenerImpl implements InitializingBean {
    @Override
    public void afterPropertiesSet() throws Exception {
        new KeyExpiredListener();
    }
}
