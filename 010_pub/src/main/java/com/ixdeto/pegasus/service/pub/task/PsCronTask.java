/*
 * Runs two sync services on a recurring schedule: each pass calls the SKU sync and then the
 * product sync in sequence, timing each step separately and logging a warning when a step exceeds
 * ten seconds. A second method times the watermark tag sync the same way.
 */
package com.ixdeto.pegasus.service.pub.task;

import com.ixdeto.pegasus.service.pub.service.PsProdSynService;
import com.ixdeto.pegasus.service.pub.service.PsSkuSynService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PsCronTask {
    private final static Logger log = LoggerFactory.getLogger(PsCronTask.class);
    @Autowired
    private PsSkuSynService psSkuSynService;
    @Autowired
    private PsProdSynService psProdSynService;

    /**
     * fixedDelay starts the next pass one second after the previous pass finishes, so a slow sync
     * pushes back every later run instead of overlapping it.
     */
    @Scheduled(fixedDelay = 1 * 1000L)
    public void synSku() {
        long begin = System.nanoTime();
        log.info("synSku 同步 start ... !");
        psSkuSynService.synSkuPcs();
        // Integer division truncates to whole seconds, so a 10.9 s run yields 10 and logs no
        // warning; only 11 s or more does.
        long t = (System.nanoTime() - begin) / 1000000000L;
        if (t > 10) {
            log.warn("synSku 同步 end ... cost long time ! cost: " + t);
        }

        // The start time is reset so the product sync is measured on its own.
        begin = System.nanoTime();
        psProdSynService.synOpProduct();
        t = (System.nanoTime() - begin) / 1000000000L;
        if (t > 10) {
            log.warn("synProd 同步 end ... cost long time ! cost: " + t);
        }
    }

    public void synWatermarkTag() {
        long begin = System.nanoTime();
        begin = System.nanoTime();
        psProdSynService.synProdWatermarkTagTiming();
        long t = (System.nanoTime() - begin) / 1000000000L;
        if (t > 10) {
            log.warn("synWatermarkTag 同步 end ... cost long time ! cost: " + t);
        }
    }
}
