/*
 * Static list helpers: weighted random choice, interleaving one list into another, collecting
 * every element tied for the smallest difference from a key, and an ordered difference and merge
 * of integer id lists. mixToList changes both of its lists in place; the others leave their
 * arguments unchanged.
 */
package com.calravel.commons.collect;

import com.calravel.commons.func.Function2;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

public final class CollectionUtils {

    private static final Random RANDOM = new Random();

    private CollectionUtils() {
    }

    /**
     * A random element, each picked with a chance proportional to its weight; an element of weight 0 (or
     * less) is never picked, and null comes back when no element weighs anything.
     */
    public static <T> T rndElement(List<T> list, Function<T, Integer> weight) {
        long total = 0;
        for (T element : list) {
            total += Math.max(0, weight.apply(element));
        }
        if (total == 0) {
            return null;
        }
        // The weight function is called twice per element, so it must give the same answer both
        // times. Example with weights 1, 0 and 3: the total is 4 and point is 0 to 3. Point 0
        // picks the first element (a 1 in 4 chance). The zero-weight element can never push point
        // below 0. Points 1 to 3 pick the third element (3 in 4).
        long point = (long) (RANDOM.nextDouble() * total);
        for (T element : list) {
            point -= Math.max(0, weight.apply(element));
            if (point < 0) {
                return element;
            }
        }
        // Reached only when the two passes over the list see different weights.
        return null;
    }

    /**
     * Inserts the elements of mix into target, taking them from its head: the first after firstIndex
     * elements of target, then one after every frequency elements of target, while both last.
     */
    public static <T> void mixToList(List<T> target, List<T> mix, int firstIndex, int frequency) {
        int index = firstIndex;
        // Example: target [a,b,c,d,e], mix [x,y], firstIndex 1, frequency 2. x goes in at index 1,
        // giving [a,x,b,c,d,e]. The next index is 4, giving [a,x,b,c,y,d,e]. The test index <=
        // size allows appending at the end. A frequency of 0 or less inserts only one element.
        while (!mix.isEmpty() && index <= target.size()) {
            target.add(index, mix.remove(0));
            if (frequency <= 0) {
                return;
            }
            index += frequency + 1;
        }
    }

    /**
     * The elements whose difference to key is the smallest by the comparator; all of them on a tie.
     */
    public static <K, T, D> Collection<T> findClosest(K key, Collection<T> elements, Function2<K, T, D> diff,
                                                     Comparator<? super D> comparator) {
        List<T> closest = new ArrayList<>();
        D best = null;
        for (T element : elements) {
            D d = diff.apply(key, element);
            // The first element always starts the result, with order -1 while best is null. A
            // smaller difference clears the result; an equal one (order 0) joins it. Empty input
            // gives an empty list.
            int order = best == null ? -1 : comparator.compare(d, best);
            if (order < 0) {
                closest.clear();
                best = d;
            }
            if (order <= 0) {
                closest.add(element);
            }
        }
        return closest;
    }

    /**
     * The elements of from that are not in what, in their order.
     */
    public static List<Integer> sub(List<Integer> from, List<Integer> what) {
        // removeAll drops every copy of each id found in what, and the order of from is kept.
        // Example: from [1,2,2,3] and what [2] give [1,3].
        List<Integer> result = new ArrayList<>(from);
        result.removeAll(what);
        return result;
    }

    /**
     * The new group's ids, followed by the ids of all that were not in the old group (the user's own),
     * each once.
     */
    public static List<Integer> merge(List<Integer> all, List<Integer> newGroup, List<Integer> oldGroup) {
        // Example: all [1,2,3,4], new [5,1] and old [1,2]. sub gives [3,4], so the result is
        // [5,1,3,4]. The LinkedHashSet keeps first-seen order and drops repeats.
        LinkedHashSet<Integer> result = new LinkedHashSet<>(newGroup);
        result.addAll(sub(all, oldGroup));
        return new ArrayList<>(result);
    }
}
