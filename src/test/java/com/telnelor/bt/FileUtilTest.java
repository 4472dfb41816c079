package com.telnelor.bt;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.telnelor.bt.media.MediaStandIn;
import com.telnelor.bt.util.ContentUtil;
import com.telnelor.bt.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FileUtil and ContentUtil: a block read from a file, and the file path behind a content item. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readDataReadsTheRequestedBlock() throws Exception {
        File file = File.createTempFile("block", ".bin");
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        byte[] buffer = new byte[5];
        assertTrue(FileUtil.readData(file.getPath(), 2, 3, buffer, 1));
        assertEquals("\u0000234\u0000", new String(buffer, StandardCharsets.US_ASCII));
    }

    // Media items give their file path, and a downloads document of a newer platform ("raw:")
    // holds it; a query with no row gives none.
    @Test
    public void contentItemsGiveTheirFilePath() {
        MediaStandIn.install();
        assertEquals(MediaStandIn.TRACKS[0][4],
                ContentUtil.getPhotoPathFromContentUri(app, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        assertEquals("/sdcard/Download/song.mp3", ContentUtil.getPhotoPathFromContentUri(app,
                document("com.android.providers.downloads.documents", "raw:/sdcard/Download/song.mp3")));

        Robolectric.setupContentProvider(NoRows.class, "norows");
        assertNull(FileUtil.getReturnFilePath(app, new Intent().setData(Uri.parse("content://norows/7"))));
    }

    /** A document URI of that authority, served as the system's documents providers are. */
    private Uri document(String authority, String id) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = authority;
        provider.packageName = app.getPackageName();
        provider.name = authority;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(app, authority),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return DocumentsContract.buildDocumentUri(authority, id);
    }

    /** The media stand-in's provider, with queries that find no row. */
    public static class NoRows extends MediaStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection);
        }
    }
}
