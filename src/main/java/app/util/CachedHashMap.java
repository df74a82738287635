/*
 * Each overridden mutator zeroes hashCache before delegating, and hashCode fills the cache again
 * on the next call.
 */
package app.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

// Caches the hash code until the map is modified.
public final class CachedHashMap<K, V> extends ArrayMap<K, V> {
   /**
    * Zero means not yet computed, so a map whose real hash is zero is recomputed on every call.
    */
   public int hashCache;

   public final void clear() {
      this.hashCache = 0;
      super.clear();
   }

   public final int hashCode() {
      if (this.hashCache == 0) {
         // Computed from the current entries by ArrayMap's own hashCode.
         this.hashCache = super.hashCode();
      }

      return this.hashCache;
   }

   public final void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
      this.hashCache = 0;
      super.putAll(map);
   }

   public final V removeAt(int index) {
      this.hashCache = 0;
      return super.removeAt(index);
   }

   public final V setValueAt(int index, V value) {
      this.hashCache = 0;
      return super.setValueAt(index, value);
   }

   public final V put(K key, V value) {
      this.hashCache = 0;
      return super.put(key, value);
   }
}
