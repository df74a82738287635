/*
 * Key made of two required classes and an optional third, for use in hash maps. The no-argument
 * constructor together with set lets one instance be filled again for each lookup.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
   public Class<?> firstClass;
   public Class<?> secondClass;
   public Class<?> thirdClass;

   public MultiClassKey() {
   }

   public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
      this.set(first, second, third);
   }

   public final void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
      this.firstClass = first;
      this.secondClass = second;
      this.thirdClass = third;
   }

   /**
    * firstClass and secondClass must be set, or equals and hashCode throw NullPointerException.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other != null) {
         if (MultiClassKey.class == other.getClass()) {
            MultiClassKey key = (MultiClassKey)other;
            if (!this.firstClass.equals(key.firstClass)) {
               return false;
            }

            if (!this.secondClass.equals(key.secondClass)) {
               return false;
            }

            // thirdClass matches when both are null or both are equal.
            if (!Util.bothNullOrEqual(this.thirdClass, key.thirdClass)) {
               return false;
            }

            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      // Example: hashes 1 and 2 with a null third give ((1 * 31) + 2) * 31 + 0 = 1023.
      int result = this.firstClass.hashCode() * 31;
      result = (this.secondClass.hashCode() + result) * 31;
      Class<?> third = this.thirdClass;
      return result + (third != null ? third.hashCode() : 0);
   }

   public final String toString() {
      return new StringBuilder("MultiClassKey{first=").append(this.firstClass).append(", second=")
              .append(this.secondClass).append('}').toString();
   }
}
