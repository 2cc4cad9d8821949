package com.ixdeto.kit.kafka.producer;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the shop's kit library: the Kafka producer. No broker runs here, so each message is
 * written as JSON to the log under its topic.
 */
@Component
public class KafkaProducerClient {

    private static final Logger LOG = LoggerFactory.getLogger(KafkaProducerClient.class);

    public void send(String topic, Object message) {
        LOG.info("kafka {} <- {}", topic, JSON.toJSONString(message));
    }
}
