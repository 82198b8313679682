package com.elvovia.ad.internal.movie.partialcache;

public interface PartialCacheType {
}
