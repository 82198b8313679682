package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeQ0 implements PartialCacheType {
}
