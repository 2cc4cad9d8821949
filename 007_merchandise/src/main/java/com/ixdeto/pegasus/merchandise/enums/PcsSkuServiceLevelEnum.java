/*
 * Five service levels whose value equals the level number, from LEVEL1 = 1 to LEVEL5 = 5, with a
 * read-only list of all five.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PcsSkuServiceLevelEnum {
    LEVEL1(1),
    LEVEL2(2),
    LEVEL3(3),
    LEVEL4(4),
    LEVEL5(5);

    private final int value;

    public int getValue() {
        return this.value;
    }

    PcsSkuServiceLevelEnum(Integer value) {
        this.value = value;
    }

    public static final List<PcsSkuServiceLevelEnum> ALL =
            Collections.unmodifiableList(Arrays.asList(values()));
}
