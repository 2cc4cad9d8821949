package com.ixdeto.pegasus.component.support.service;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Values kept in Redis as JSON, by key.
 */
@Service
public class RedisService implements DisposableBean {

	private final JedisPool pool;

	public RedisService(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
		this.pool = new JedisPool(host, port);
	}

	/**
	 * The value stored under key, read as the given type; null when the key is absent.
	 */
	public <T> T get(String key, Type type) {
		try (Jedis jedis = pool.getResource()) {
			String json = jedis.get(key);
			return json == null ? null : JSON.parseObject(json, type);
		}
	}

	public void set(String key, Object value) {
		try (Jedis jedis = pool.getResource()) {
			jedis.set(key, JSON.toJSONString(value));
		}
	}

	@Override
	public void destroy() {
		pool.close();
	}
}
