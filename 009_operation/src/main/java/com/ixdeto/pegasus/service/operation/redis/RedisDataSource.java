/*
 * Pairs getRedisClient, which hands out a sharded Jedis client, with returnResource overloads that
 * take it back; one overload also carries a broken flag.
 */
package com.ixdeto.pegasus.service.operation.redis;

import redis.clients.jedis.ShardedJedis;

public abstract interface RedisDataSource {
	
	public abstract ShardedJedis getRedisClient();

	public abstract void returnResource(ShardedJedis shardedJedis);

	public abstract void returnResource(ShardedJedis shardedJedis, boolean broken);

}
