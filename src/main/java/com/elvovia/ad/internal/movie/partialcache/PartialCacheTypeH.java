package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeH implements PartialCacheType {
}
