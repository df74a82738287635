package app.rating;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import of.k_2;

public final class FetchCompleteListener implements OnCompleteListener {
   public final nf.a onFetched;

   public FetchCompleteListener(nf.a onFetched) {
      this.onFetched = onFetched;
   }

   /**
    * onFetched runs whether the fetch succeeded or failed; only the logged message differs, with
    * the exception appended on failure.
    */
   public final void onComplete(Task task) {
      nf.a onFetched = this.onFetched;
      k_2.D(onFetched, "$onFetched");
      k_2.D(task, "task");
      if (task.isSuccessful()) {
         af.f.i("Fetch and activate succeeded");
      } else {
         af.f.i(android.support.v4.media.a.j("Fetch failed ").append(task.getException()).toString());
      }

      onFetched.invoke();
   }
}
