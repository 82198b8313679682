package com.elvovia.ad.internal.movie.partialcache;

public class PartialCacheTypeW0 implements PartialCacheType {
}
