/*
 * Builds a mutable hash set preloaded with six PartialCacheType subclasses, matched by class
 * object; entries can still be added or removed afterwards.
 */
package com.elvovia.ad.internal.movie.partialcache;

import java.util.HashSet;

public final class PartialCacheTypeSetFirst extends HashSet<Class<? extends PartialCacheType>> {

    public PartialCacheTypeSetFirst() {
        add(PartialCacheTypeO1.class);
        add(PartialCacheTypeC1.class);
        add(PartialCacheTypeA0.class);
        add(PartialCacheTypeP0.class);
        add(PartialCacheTypeP2.class);
        add(PartialCacheTypeY0.class);
    }

}
