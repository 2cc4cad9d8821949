/*
 * Supplies the order-process flow definition to the liteflow parser by reading an XML rule file as
 * UTF-8 text.
 */
package com.ixdeto.pegasus.service.operation.flow;

import com.ixdeto.liteflow.parser.ClassXmlFlowParser;
import com.ixdeto.liteflow.util.IOUtil;

/**
 * 流程自定义配置解析器
 */
public class OpFlowParser extends ClassXmlFlowParser {

    @Override
    public String parseCustom() {
        String rulePath = "pegasus-service-operation/flow/orderProcess-flow.xml";
        try {
            return IOUtil.read(rulePath,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading failed; throwing instead of returning null stops flow parsing
        // on a missing or unreadable rule file.
        throw new RuntimeException("OpFlow config error!");
    }

}
