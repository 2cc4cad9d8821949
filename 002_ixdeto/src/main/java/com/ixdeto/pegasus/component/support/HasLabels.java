package com.ixdeto.pegasus.component.support;

import java.util.List;

/**
 * has labels
 *
 */
@FunctionalInterface public interface HasLabels {

    /**
     * getter of labels.
     *
     * @return labels
     */
    List<Label> getLabels();

}
