/*
 * Runs FileDownloadService's downloader against URLs under LauncherUtils2.getServerUrl() while the
 * SampleServer rule is active, and checks both outcomes. A theme archive must arrive, reach 100
 * percent, unpack and have its zip removed. A missing file must end in an error with nothing left
 * on disk. The fetch helper records the callback order and the last progress, then waits for a
 * final callback.
 */
package com.welnotix.launcher.service;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnotix.launcher.utils.LauncherUtils2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import contentserver.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadServiceTest {
    @Rule
    public SampleServer sample = new SampleServer();
    private final Context app = RuntimeEnvironment.getApplication();

    private String[] fetch(String url, File zip, boolean deleteZip) throws Exception {
        // Slot 0 collects callback names in order, for example "start done"; slot 1 holds the last
        // progress as text. An array is used so the anonymous callback can write to it.
        String[] state = {"", ""};
        FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(url, zip.getPath());
        request.setUnzip(true);
        request.setDeleteZip(deleteZip);
        request.setShowNotification(true);
        // The unpack folder is the zip path without ".zip", so .../download/Ocean_01.zip unpacks
        // into .../download/Ocean_01.
        request.setUnzipDir(zip.getPath().replace(".zip", ""));
        FileDownloadService.Downloader.create(request, new FileDownloadService.DownloadCallback() {
            public void onStart() { state[0] += "start "; }
            public void onProgress(int progress) { state[1] = "" + progress; }
            public void onComplete() { state[0] += "done"; }
            public void onError() { state[0] += "error"; }
        }).start(app);
        // Only onComplete and onError end the string, so the wait lasts until one of them has run.
        waitFor(() -> state[0].endsWith("done") || state[0].endsWith("error"));
        return state;
    }

    @Test
    public void downloadsAndUnzipsAThemeOrReportsAMissingFile() throws Exception {
        File zip = new File(app.getFilesDir(), "download/Ocean_01.zip");
        String[] state = fetch(LauncherUtils2.getServerUrl() + "/themese/data/Ocean_01.zip", zip, true);
        assertEquals("start done", state[0]);
        assertEquals("100", state[1]);
        assertTrue(new File(app.getFilesDir(), "download/Ocean_01/theme.json").isFile());
        assertFalse(zip.exists());

        File gone = new File(app.getFilesDir(), "download/Gone.zip");
        assertEquals("start error", fetch(LauncherUtils2.getServerUrl() + "/themese/data/Gone.zip", gone, false)[0]);
        // deleteZip is false here, so an absent file shows that a failed download leaves no zip
        // behind.
        assertFalse(gone.exists());
    }
}
