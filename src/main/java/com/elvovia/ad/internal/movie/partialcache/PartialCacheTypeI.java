package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeI implements PartialCacheType {
}
