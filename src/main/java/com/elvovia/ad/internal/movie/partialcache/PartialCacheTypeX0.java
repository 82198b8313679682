package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeX0 implements PartialCacheType {
}
