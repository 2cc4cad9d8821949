package com.ixdeto.kit.redis.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.SetParams;

/**
 * Stand-in for the shop's kit library: a Redis cache of objects (kept as JSON with their class
 * names) on the Redis of the settings redis.host / redis.port.
 */
@Component
public class RedisClient {

    private static final ParserConfig PARSER = new ParserConfig();

    static {
        PARSER.addAccept("com.ixdeto.");
        PARSER.addAccept("java.util.");
    }

    private final JedisPool pool;

    public RedisClient(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        this.pool = new JedisPool(host, port);
    }

    public Object getCache(String key) {
        try (Jedis jedis = pool.getResource()) {
            String text = jedis.get(key);
            return text == null ? null : JSON.parseObject(text, Object.class, PARSER);
        }
    }

    public void putCache(String key, Object value) {
        try (Jedis jedis = pool.getResource()) {
            jedis.set(key, JSON.toJSONString(value, SerializerFeature.WriteClassName));
        }
    }

    /** Lets the key expire after the seconds. */
    public void expire(String key, long seconds) {
        try (Jedis jedis = pool.getResource()) {
            jedis.expire(key, (int) seconds);
        }
    }

    /** Sets the key only when absent, expiring after the millis; whether it was set. */
    public boolean setIfAbsent(String key, String value, long millis) {
        try (Jedis jedis = pool.getResource()) {
            return "OK".equals(jedis.set(key, value, SetParams.setParams().nx().px(millis)));
        }
    }

    /** Deletes the key; whether it existed. */
    public boolean delete(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.del(key) > 0;
        }
    }

    @PreDestroy
    public void close() {
        pool.close();
    }
}
