package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeB1 implements PartialCacheType {
}
