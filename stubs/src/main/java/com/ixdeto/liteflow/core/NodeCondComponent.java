package com.ixdeto.liteflow.core;

/** Stand-in for the maker's flow engine: a step that chooses which of the nodes in its brackets runs next. */
public abstract class NodeCondComponent extends NodeComponent {

    /** What the condition last run on this thread chose. */
    static final ThreadLocal<Class<? extends NodeComponent>> CHOSEN = new ThreadLocal<>();

    protected abstract Class<? extends NodeComponent> processCond() throws Exception;

    @Override
    protected void process() throws Exception {
        CHOSEN.set(processCond());
    }
}
