/*
 * Turns a content, document or file Uri into a filesystem path. Document Uris are told apart by
 * authority: external storage ids are mapped straight to a path, while downloads and media ids
 * become a provider query. Other content Uris are queried directly and file Uris give their own
 * path. Every query goes through getDataColumn, which reads the "_data" column of the first row.
 */
package com.telnelor.bt.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class ContentUtil {
    /**
     * Returns "" for a null argument and may return null when no row matches. Provider lookups
     * read the "_data" column, the item's file path.
     */
    public static String getPhotoPathFromContentUri(final Context context, final Uri uri) {
        String photopath = "";
       if(context==null||uri==null){
           return "";
       }
        // Document Uris exist only from KitKat on; below that, or for plain content Uris, the else
        // branch handles the Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);

            // A document Uri from any other authority matches no branch and returns "".
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                final String[] split = docId.split(":");

                // Only the primary volume is mapped, e.g. "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg"; other volumes leave "".
                if (split.length >= 2 && "primary".equalsIgnoreCase(split[0])) {
                    photopath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider; newer platforms give "raw:" ids that hold the path itself, and
                // ids that are not numbers have no public_downloads row
                if (docId.startsWith("raw:")) {
                    photopath = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    photopath = getDataColumn(context, contentUri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                final String[] split = docId.split(":");
                // An id such as "image:17" queries the image table with _id bound to "17"; types
                // other than image, video and audio use the external files table.
                if (split.length >= 2) {
                    Uri contentUri = null;
                    final String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};
                    photopath = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                //Uri: file:///mnt/sdcard/music.mp3
                photopath = uri.getPath();
            } else {
                photopath = getDataColumn(context, uri, null, null);
            }
        }
        // "" when no branch produced a path, or whatever getDataColumn returned.
        return photopath;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the first row's file path or null. The cursor is closed on every path, including when
     * getColumnIndexOrThrow throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};

        try {
            // Each "?" in selection is bound to the next selectionArgs entry; a null cursor or no
            // rows falls through to null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
}
