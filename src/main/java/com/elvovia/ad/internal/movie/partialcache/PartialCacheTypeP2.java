package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeP2 implements PartialCacheType {
}
