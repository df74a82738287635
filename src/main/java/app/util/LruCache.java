/*
 * Size-bounded cache that evicts least recently used entries. Each value is wrapped with its size
 * from getItemSize, size tracks the total, and put trims the map to maxSize afterwards. Subclasses
 * override getItemSize to weigh items and onItemEvicted to release what leaves.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
   public long size;
   // Access-ordered, so iteration starts at the least recently used entry.
   public final LinkedHashMap map;
   public long maxSize;

   public LruCache(long size) {
      this.map = new LinkedHashMap(100, 0.75F, true);
      this.maxSize = size;
   }

   @Nullable
   public final synchronized Y get(@NonNull T key) {
      Entry entry = (Entry)this.map.get(key);
      return entry != null ? (Y)entry.value : null;
   }

   public int getItemSize(@Nullable Y item) {
      return 1;
   }

   public void onItemEvicted(@NonNull T key, @Nullable Y item) {
   }

   @Nullable
   public final synchronized Y put(@NonNull T key, @Nullable Y item) {
      int itemSize = this.getItemSize(item);
      // An item at least as large as the whole cache is rejected and reported as evicted at once.
      // Any existing entry for the key stays in place.
      if ((long)itemSize >= this.maxSize) {
         this.onItemEvicted(key, item);
         return null;
      } else {
         if (item != null) {
            this.size += (long)itemSize;
         }

         Entry old = (Entry)this.map.put(key, item == null ? null : new Entry<>(item, itemSize));
         if (old != null) {
            this.size -= (long)old.size;
            // Replacing a key with an equal value does not count as an eviction.
            if (!old.value.equals(item)) {
               this.onItemEvicted(key, (Y)old.value);
            }
         }

         this.trimToSize(this.maxSize);
         return old != null ? (Y)old.value : null;
      }
   }

   public final synchronized void trimToSize(long size) {
      // Example: with maxSize 3 and items of size 1, put A, B, C, get A, then put D. Size becomes
      // 4, so B, now the eldest, is removed and passed to onItemEvicted.
      while(this.size > size) {
         Iterator iterator = this.map.entrySet().iterator();
         Map.Entry eldest = (Map.Entry)iterator.next();
         Entry entry = (Entry)eldest.getValue();
         this.size -= (long)entry.size;
         Object key = eldest.getKey();
         iterator.remove();
         this.onItemEvicted((T)key, (Y)entry.value);
      }

   }

   public static final class Entry<Y> {
      public final Y value;
      public final int size;

      public Entry(Y value, int size) {
         this.value = value;
         this.size = size;
      }
   }
}
