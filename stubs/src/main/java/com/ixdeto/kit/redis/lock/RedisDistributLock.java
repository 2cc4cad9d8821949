package com.ixdeto.kit.redis.lock;

import org.springframework.stereotype.Component;

/** Stand-in for the shop's kit library: the same Redis lock as com.ixdeto.common.lock.RedisDistributLock. */
@Component("kitRedisDistributLock")
public class RedisDistributLock extends com.ixdeto.common.lock.RedisDistributLock {
}
