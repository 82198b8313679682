package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeD1 implements PartialCacheType {
}
