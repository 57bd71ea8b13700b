package cn.com.quarelor.ldbook.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.ImageView;

import cn.com.quarelor.spbook.R;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the phone contact's photo for a number in the call log (TelepRecordAdapter): the photo is
 * looked up in the device contacts on a worker thread and set on the handler's thread; a number
 * without a photo shows the default person icon.
 */
public class PhotoLoader {
    private final Context context;
    private final Handler handler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PhotoLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Shows the photo of number in imageView; the view shows the default icon meanwhile. */
    public void DisplayImage(final String number, final ImageView imageView, int type) {
        imageView.setImageResource(R.drawable.people_icon);
        imageView.setTag(number);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap photo = lookupPhoto(number);
                if (photo == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (number.equals(imageView.getTag())) {
                            imageView.setImageBitmap(photo);
                        }
                    }
                });
            }
        });
    }

    private Bitmap lookupPhoto(String number) {
        ContentResolver resolver = context.getContentResolver();
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = resolver.query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0));
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contact);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
