package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeU0 implements PartialCacheType {
}
