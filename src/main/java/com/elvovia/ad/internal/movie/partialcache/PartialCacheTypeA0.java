package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeA0 implements PartialCacheType {
}
