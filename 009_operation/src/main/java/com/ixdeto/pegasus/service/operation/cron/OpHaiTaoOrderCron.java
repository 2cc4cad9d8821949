/*
 * Registers as a Spring component whose body has no members.
 */
package com.ixdeto.pegasus.service.operation.cron;

import org.springframework.stereotype.Component;

@Component
public class OpHaiTaoOrderCron {
}
