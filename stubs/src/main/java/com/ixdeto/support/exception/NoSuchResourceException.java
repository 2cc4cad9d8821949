package com.ixdeto.support.exception;

/** Stand-in for the shop's support library: the named resource with this id does not exist. */
public class NoSuchResourceException extends BaseException {

    public NoSuchResourceException(String resourceName, Object id) {
        super(resourceName + "不存在：" + id);
    }
}
