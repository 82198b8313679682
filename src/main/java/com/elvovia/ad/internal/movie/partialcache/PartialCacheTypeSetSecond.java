/*
 * Builds a mutable hash set of sixteen PartialCacheType subclasses for membership tests by class
 * object, sharing no class with PartialCacheTypeSetFirst.
 */
package com.elvovia.ad.internal.movie.partialcache;

import java.util.HashSet;

public final class PartialCacheTypeSetSecond extends HashSet<Class<? extends PartialCacheType>> {

    /**
     * Iteration follows HashSet hashing rather than the order of these add calls, so callers must
     * not rely on order; a class added twice would be kept once.
     */
    public PartialCacheTypeSetSecond() {
        add(PartialCacheTypeU0.class);
        add(PartialCacheTypeF1.class);
        add(PartialCacheTypeK.class);
        add(PartialCacheTypeZ0.class);
        add(PartialCacheTypeX0.class);
        add(PartialCacheTypeJ.class);
        add(PartialCacheTypeI.class);
        add(PartialCacheTypeH.class);
        add(PartialCacheTypeE1.class);
        add(PartialCacheTypeB1.class);
        add(PartialCacheTypeQ0.class);
        add(PartialCacheTypeR.class);
        add(PartialCacheTypeT0.class);
        add(PartialCacheTypeA1.class);
        add(PartialCacheTypeW0.class);
        add(PartialCacheTypeD1.class);
    }

}
