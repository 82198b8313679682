package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeR implements PartialCacheType {
}
