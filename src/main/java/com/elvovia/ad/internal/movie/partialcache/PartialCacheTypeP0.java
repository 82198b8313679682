package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeP0 implements PartialCacheType {
}
