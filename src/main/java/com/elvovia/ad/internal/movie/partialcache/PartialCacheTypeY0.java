package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeY0 implements PartialCacheType {
}
