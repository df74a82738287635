/*
 * Acts both as a JSON parser hook and as a Tasks success continuation. parse hands the reader to
 * JsonConfigReader.read, while then casts its input to ConfigResponse before completing. The
 * static block creates two shared instances.
 */
package app.config;

import android.util.JsonReader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import rc.ConfigResponse;

public final class JsonConfigContinuation implements JsonConfigReader.Parser, SuccessContinuation {
    public static final JsonConfigContinuation parser;

    @Override
    public final Object parse(JsonReader jsonReader) {
        return JsonConfigReader.read(jsonReader);
    }

    @Override
    public final Task then(Object result) {
        // The response is only type-checked; the continuation completes with no value.
        ConfigResponse response = (ConfigResponse) result;
        return Tasks.forResult(null);
    }

    public static final JsonConfigContinuation continuation;

    static {
        // The class has no instance fields, so these two separate instances behave the same and
        // either could serve either role.
        parser = new JsonConfigContinuation();
        continuation = new JsonConfigContinuation();
    }
}
