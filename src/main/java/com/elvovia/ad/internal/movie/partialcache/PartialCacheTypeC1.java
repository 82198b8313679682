package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeC1 implements PartialCacheType {
}
