package com.ixdeto.liteflow.core;

import com.ixdeto.liteflow.entity.data.DefaultSlot;

/** Stand-in for the maker's flow engine: a step of a flow, a Spring bean whose name is its id in the flow XML. */
public abstract class NodeComponent {

    /** The slot that the flow running on this thread uses, and its executor. */
    private static final ThreadLocal<Integer> SLOT_INDEX = new ThreadLocal<>();
    private static final ThreadLocal<FlowExecutor> EXECUTOR = new ThreadLocal<>();

    protected abstract void process() throws Exception;

    static void run(NodeComponent node, FlowExecutor executor, int index) throws Exception {
        Integer outerIndex = SLOT_INDEX.get();
        FlowExecutor outerExecutor = EXECUTOR.get();
        SLOT_INDEX.set(index);
        EXECUTOR.set(executor);
        try {
            node.process();
        } finally {
            SLOT_INDEX.set(outerIndex);
            EXECUTOR.set(outerExecutor);
        }
    }

    public int getSlotIndex() {
        return SLOT_INDEX.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends DefaultSlot> T getSlot() {
        return (T) EXECUTOR.get().slot(getSlotIndex());
    }
}
