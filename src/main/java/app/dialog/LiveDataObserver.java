/*
 * Adapts a Kotlin Function1 into a LiveData Observer by passing each value to it. equals and
 * hashCode go by the wrapped function, so two adapters around the same function count as the same
 * observer. LiveData relies on this when it looks observers up, for example in removeObserver.
 */
package app.dialog;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver
implements Observer,
FunctionAdapter {
  public final Function1 function;

  public LiveDataObserver(Function1 function) {
    this.function = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final void onChanged(Object object) {
    this.function.invoke(object);
  }

  @Override
  public final boolean equals(Object object) {
    return object instanceof Observer && object instanceof FunctionAdapter
        ? Intrinsics.areEqual(this.function, ((FunctionAdapter) object).getFunctionDelegate()) : false;
  }

  @Override
  public final int hashCode() {
    return this.function.hashCode();
  }
}
