package com.ixdeto.pegasus.service.operation.redis;

import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;

import redis.clients.jedis.Jedis;

/**
 * Makes the Redis server at redis.host:redis.port publish the expiry of keys
 * (notify-keyspace-events "Ex"), which the listener container of spring.xml hands to
 * DefaultMessageDelegate. Creating it does the work; nothing needs to keep it.
 */
public class KeyExpiredListener {

    public KeyExpiredListener() {
        try (Jedis jedis = new Jedis(PropertyConfigurer.getProperty("redis.host"),
                Integer.parseInt(PropertyConfigurer.getProperty("redis.port")))) {
            jedis.configSet("notify-keyspace-events", "Ex");
        }
    }
}
