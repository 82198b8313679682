package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeZ0 implements PartialCacheType {
}
