package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeA1 implements PartialCacheType {
}
