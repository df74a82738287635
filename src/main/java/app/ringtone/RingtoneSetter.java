/*
 * Makes an audio file the device default for a given RingtoneManager type. It marks the file's
 * MediaStore row as a ringtone, looks up that row's id and sets the default to the matching
 * content URI, or to a plain file URI when no row matches. A null context or empty path does
 * nothing. Any exception is caught and, when toast is true, turns into a failure toast instead of
 * the success one.
 */
package app.ringtone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alroren.camera.videorecorder.bvr.R;

import java.io.File;

public final class RingtoneSetter {
    public static final RingtoneSetter INSTANCE = new RingtoneSetter();

    public final void setRingtone(Context context, String pathFile, int type, boolean toast) {
        if (context != null) {
            String path = pathFile;
            if (path == null || path.length() == 0) {
                return;
            }
            try {
                // Type 7 is applied as the plain ringtone type, always with a toast
                if (type == 7) {
                    setRingtone(context, path, RingtoneManager.TYPE_RINGTONE, true);
                    return;
                }

                ContentValues values2 = new ContentValues();
                values2.put("is_ringtone", Boolean.TRUE);
                ContentResolver cr = context.getContentResolver();
                String str = path;
                String[] strArr = new String[]{str};
                // Rows are matched by their _data file path; if no row matches, the update changes
                // nothing and the lookup below falls back.
                cr.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values2, "_data=?", strArr);

                String str2 = path;
                String[] strArr2 = new String[]{str2};
                Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                        "_data=?", strArr2, null);

                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.fromFile(new File(path)));
                } else {
                    // The projection holds only _id, so it is read from the first matching row;
                    // for id 42 the default becomes the external media URI ending in /42.
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    cursor.close();
                    RingtoneManager.setActualDefaultRingtoneUri(context, type,
                            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
                }
                // Reached only after the default was set without an exception.
                if (toast) {
                    Toast.makeText(context, context.getString(R.string.set_as_ringtone_successfully), Toast.LENGTH_SHORT).show();
                }
                return;
            } catch (Throwable t) {
                // Any failure falls through to the error toast below
            }
            if (toast) {
                Toast.makeText(context, context.getString(R.string.can_not_set_as_ringtone), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
