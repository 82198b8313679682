package com.elvovia.ad.internal.movie.partialcache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PartialCacheTypeSetsTest {

    @Test
    public void listedTypeIsInItsOwnSetOnly() {
        PartialCacheTypeSetFirst first = new PartialCacheTypeSetFirst();
        PartialCacheTypeSetSecond second = new PartialCacheTypeSetSecond();

        assertTrue(first.contains(PartialCacheTypeP2.class));
        assertFalse(second.contains(PartialCacheTypeP2.class));
        assertTrue(second.contains(PartialCacheTypeK.class));
        assertFalse(first.contains(PartialCacheTypeK.class));
    }
}
