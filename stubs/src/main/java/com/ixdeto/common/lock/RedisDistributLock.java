package com.ixdeto.common.lock;

import com.ixdeto.kit.redis.util.RedisClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the shop's common library: a lock shared by every process on the Redis of the
 * settings, taken by setting its key only when absent; it lapses after the given time.
 */
@Primary
@Component
public class RedisDistributLock {

    private static final String PREFIX = "lock:";

    @Autowired
    private RedisClient redisClient;

    public Boolean tryLock(String key, long time, TimeUnit unit) {
        return redisClient.setIfAbsent(PREFIX + key, "1", unit.toMillis(time));
    }

    /** Takes every key, or none: on the first key held elsewhere the ones taken are given back. */
    public Boolean tryLock(List<String> keys, long time, TimeUnit unit) {
        List<String> taken = new ArrayList<>();
        for (String key : keys) {
            if (!tryLock(key, time, unit)) {
                unLock(taken);
                return false;
            }
            taken.add(key);
        }
        return true;
    }

    public void unLock(String key) {
        redisClient.delete(PREFIX + key);
    }

    public void unLock(List<String> keys) {
        for (String key : keys) {
            unLock(key);
        }
    }
}
