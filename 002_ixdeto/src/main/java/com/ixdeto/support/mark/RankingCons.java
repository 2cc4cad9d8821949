/*
 * Holds package-private constants for the ranking property name and the comparators that order
 * HasRanking objects by their ranking.
 */
package com.ixdeto.support.mark;

import java.util.Comparator;

/**
 * ranking
 **/
interface RankingCons {

    String PROPERTY_NAME = "ranking";

    /**
     * getRanking returns a primitive double, which is boxed before the comparison, so only a null
     * object can be sorted last.
     */
    Comparator<HasRanking> RANKING_ASC =
            Comparator.nullsLast((o1, o2) ->
                    Comparator.<Comparable>nullsLast(Comparator.naturalOrder()).compare(o1.getRanking(), o2.getRanking()));

    /**
     * The rankings are swapped to order them high to low, and the outer nullsLast still sends null
     * objects last.
     */
    Comparator<HasRanking> RANKING_DESC =
            Comparator.nullsLast((o1, o2) ->
                    Comparator.<Comparable>nullsLast(Comparator.naturalOrder()).compare(o2.getRanking(), o1.getRanking()));

}
