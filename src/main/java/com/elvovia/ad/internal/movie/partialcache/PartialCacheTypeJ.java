package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeJ implements PartialCacheType {
}
