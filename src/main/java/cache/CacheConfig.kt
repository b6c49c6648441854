package cache

/** What the response cache keeps: the [items] to cache, none until set. */
class CacheConfig {
    var items: List<String> = emptyList()
}
