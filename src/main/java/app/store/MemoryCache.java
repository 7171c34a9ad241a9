/*
 * Keeps cache entries in one unsynchronized HashMap keyed by CacheKey. Each store operation goes
 * straight to that map, so lookups rely on the key's equals and hashCode.
 */
package app.store;

import entries.CacheEntry;

import java.util.HashMap;

import keys.CacheKey;

import stores.KeyValueStore;

/**
 * {@link KeyValueStore} kept in memory in a {@link HashMap}.
 * 
 */
public final class MemoryCache implements KeyValueStore {

  public final HashMap<CacheKey, CacheEntry> entries;

  /**
   * .ctor
   * 
   */
  public MemoryCache() {
    this.entries = new HashMap<>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CacheEntry get(CacheKey key) {
    // Returns null when the key has no entry.
    return entries.get(key);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void put(CacheKey key, CacheEntry entry) {
    entries.put(key, entry);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void remove(CacheKey key) {
    entries.remove(key);
  }

  @Override
  public String toString() {
    // Prints the map's contents.
    return entries.toString();
  }
}
