/*
 * Subclasses OpChannelAchievement without adding any fields or methods of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;

public class OpChannelAchievementVO extends OpChannelAchievement {
}
