/*
 * Marks objects with a double ranking, and sorts them by it in either direction using the
 * RankingCons comparators.
 */
package com.ixdeto.support.mark;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 标识此对象有一个权重属性
 **/
@FunctionalInterface
public interface HasRanking extends RankingCons {

    /**
     * Resolves to the "ranking" name from RankingCons and exposes it here, because RankingCons is
     * package-private.
     */
    String PROPERTY_NAME = RankingCons.PROPERTY_NAME;

    double getRanking();

    /**
     * Holds static helpers that cannot be instantiated. Implementing RankingCons lets the code
     * name the comparators without qualifying them.
     */
    class RankingUtil implements RankingCons {

        private RankingUtil() {
        }

        public static <T extends HasRanking> List<T> rankingAsc(Collection<T> source) {
            return sort(source, RANKING_ASC);
        }

        public static <T extends HasRanking> List<T> rankingDesc(Collection<T> source) {
            return sort(source, RANKING_DESC);
        }

        /**
         * A List argument is sorted in place and that same list is returned. Any other collection
         * is copied into a new ArrayList first. Equal rankings keep their input order, because
         * Collections.sort is stable.
         */
        private static <T extends HasRanking> List<T> sort(Collection<T> source, Comparator<HasRanking> comparator) {
            List<T> list;
            if (source instanceof List) {
                list = (List<T>) source;
            } else {
                list = Lists.newArrayList(source);
            }
            Collections.sort(list, comparator);
            return list;
        }

    }

}
