/*
 * Reloads the liteflow rules once the Spring context refreshes, so the flows are rebuilt after the
 * beans are in place.
 */
package com.ixdeto.pegasus.service.operation.flow;

import com.ixdeto.liteflow.core.FlowExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 流程配置更新监听
 */
public class OpFlowReloadComponent implements ApplicationListener<ContextRefreshedEvent> {

    @Autowired
    private FlowExecutor flowExecutor;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Runs on every ContextRefreshedEvent this listener receives, so each refresh reloads the
        // rules again.
        flowExecutor.reloadRule();
    }
}
