/*
 * Flow node that publishes the current package's code to a fixed Kafka topic, wrapped in a
 * single-element list, and then logs the topic and the code.
 */
package com.ixdeto.pegasus.service.operation.flow.packageOutStock;

import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.liteflow.core.NodeComponent;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("chn1075SpecialPackegeOutStockProcess")
public class Chn1075SpecialPackegeOutStockProcessComponent extends NodeComponent {

    private static Logger logger = LoggerFactory.getLogger(Chn1075SpecialPackegeOutStockProcessComponent.class);

    @Autowired
    private KafkaProducerClient kafkaProducerClient;

    /**
     * This is an instance field rather than a constant, and every send from this node goes to this
     * topic.
     */
    private String TOPIC = "package_CrossBorder_5";

    @Override
    protected void process() throws Exception {
        OpSoPackageVO soPackage = this.getSlot().getRequestData();

        List<String> packageCodes = new ArrayList<>();
        packageCodes.add(soPackage.getCode());
        kafkaProducerClient.send(TOPIC, packageCodes);

        // The topic is concatenated into the format pattern before String.format runs, so only the
        // package code fills the %s placeholder.
        logger.info(String.format("chn1075SpecialPackegeOutStockProcess：topic:" + TOPIC + ":code:%s", soPackage.getCode()));
    }
}
