/*
 * Completion handler for a fetch-and-activate task: it logs success or the task's exception, then
 * invokes the supplied callback.
 */
package app.rating;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class FetchCompleteListener implements OnCompleteListener {
   public final kotlin.jvm.functions.Function0 onFetched;

   public FetchCompleteListener(kotlin.jvm.functions.Function0 onFetched) {
      this.onFetched = onFetched;
   }

   public final void onComplete(Task task) {
      kotlin.jvm.functions.Function0 onFetched = this.onFetched;
      Intrinsics.checkNotNullParameter(onFetched, "$onFetched");
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful()) {
         Log.d("FetchCompleteListener", "Fetch and activate succeeded");
      } else {
         Log.d("FetchCompleteListener", new StringBuilder("Fetch failed ").append(task.getException()).toString());
      }

      // Called on both outcomes, so the caller proceeds even after a failed fetch.
      onFetched.invoke();
   }
}
