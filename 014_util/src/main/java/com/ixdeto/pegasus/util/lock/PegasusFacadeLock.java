package com.ixdeto.pegasus.util.lock;

/**
 * The monitor that every facade's getInstance() synchronizes on, so that the contexts are built
 * one at a time.
 */
public class PegasusFacadeLock {
}
