package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeO1 implements PartialCacheType {
}
