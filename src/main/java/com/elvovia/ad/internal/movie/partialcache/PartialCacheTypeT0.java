package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeT0 implements PartialCacheType {
}
