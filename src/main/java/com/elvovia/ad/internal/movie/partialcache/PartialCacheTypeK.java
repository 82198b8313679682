package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeK implements PartialCacheType {
}
