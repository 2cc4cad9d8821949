/*
 * Marks objects with start and expiry times, and decides expiry against the current clock.
 */
package com.ixdeto.support.mark;

import java.util.Date;

/**
 * 此对象可以过期
 **/
public interface WillExpire {

    Date getExpireTime();

    Date getStartTime();

    default boolean isExpired() {
        Date expireTime = getExpireTime();
        // With no expiry time the object never expires. The start time is never consulted.
        if (expireTime == null) {
            return false;
        }
        return new Date().after(expireTime);
    }

}
