package com.ixdeto.scm.po;

/** Stand-in for the supply-chain system's automatic product recommendation (its kinds only). */
public class RecommendProductAuto {

    /** Where a recommendation shows; no caller names a constant. */
    public enum Position {
    }

    /** How a recommendation is chosen; no caller names a constant. */
    public enum Type {
    }
}
