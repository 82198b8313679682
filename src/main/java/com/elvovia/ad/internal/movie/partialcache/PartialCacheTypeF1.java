package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeF1 implements PartialCacheType {
}
