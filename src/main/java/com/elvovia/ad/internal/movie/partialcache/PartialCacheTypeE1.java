package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeE1 implements PartialCacheType {
}
