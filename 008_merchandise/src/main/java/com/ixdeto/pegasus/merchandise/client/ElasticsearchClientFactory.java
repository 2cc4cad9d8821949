package com.ixdeto.pegasus.merchandise.client;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.InetSocketTransportAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Builds the transport clients of the index clients from the settings es.cluster.name and
 * es.hosts ("host:port" pairs joined by commas).
 */
@Component
public class ElasticsearchClientFactory {

	private static final Logger log = LoggerFactory.getLogger(ElasticsearchClientFactory.class);

	private final String clusterName;

	private final String hosts;

	public ElasticsearchClientFactory(@Value("${es.cluster.name}") String clusterName, @Value("${es.hosts}") String hosts) {
		this.clusterName = clusterName;
		this.hosts = hosts;
	}

	/**
	 * The 1.x client cannot start on a JVM without a boot class path (Java 9 and later): it fails
	 * while reading the JVM's details. That failure is logged and null returned, so the services
	 * still start and every index call fails with its own query error.
	 */
	public TransportClient createClient() {
		try {
			Settings settings = ImmutableSettings.settingsBuilder().put("cluster.name", clusterName).build();
			TransportClient client = new TransportClient(settings);
			for (String host : hosts.split(",")) {
				String[] hostPort = host.trim().split(":");
				client.addTransportAddress(new InetSocketTransportAddress(hostPort[0], Integer.parseInt(hostPort[1])));
			}
			return client;
		} catch (RuntimeException | LinkageError e) {
			log.error("Elasticsearch client for cluster " + clusterName + " at " + hosts + " cannot start", e);
			return null;
		}
	}
}
