/*
 * Startup screen that first makes sure read storage, write storage and internet permissions are
 * granted, either checked up front or obtained through the request dialog. It then sets two
 * external-storage paths and starts a background task that loads the ad configuration when online
 * and copies bundled .webp assets into a hidden subfolder. After a one-second pause it opens
 * AgreementActivity and finishes. Both routes that start the task set appFolderName and
 * appFolderPath first, because copyAssets reads them. Along the way it sets Global.context,
 * Global.stickerCount and Global.isTablet.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends AppCompatActivity {

    /**
     * doInBackground runs off the main thread. Because loadAdConfig and copyAssets share one try
     * block, an exception from loading the config skips the asset copy.
     */
    private class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                if (SplashActivity.this.networkChecker.isNetworkAvailable()) {
                    Global.loadAdConfig(SplashActivity.this.getPackageName());
                }
                SplashActivity.this.copyAssets();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Keeps the splash on screen for one more second; onPostExecute runs on the main
                // thread, so the UI is held for that time.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            // Set before the next activity starts; loadFacebookBanner in SingleActivity reads it
            // to choose the banner height.
            Global.isTablet = SplashActivity.this.getResources().getBoolean(R.bool.isTablet);
            Intent i = new Intent(SplashActivity.this, AgreementActivity.class);
            SplashActivity.this.startActivity(i);
            SplashActivity.this.overridePendingTransition(17432576, 17432577);
            // Finishing means pressing back from AgreementActivity does not return to the splash
            // screen.
            SplashActivity.this.finish();
        }
    }

    public String appFolderName;
    public String appFolderPath;
    utils.AdChecker networkChecker = null;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored in Global before any other setup.
        Global.context = getApplicationContext();
        networkChecker = new utils.AdChecker(this);
        try {
            // When permissions are already granted, the paths are set, the task starts, and the
            // return skips the permission request. Otherwise the answer arrives in
            // onRequestPermissionsResult.
            if (hasStoragePermissions()) {
                appFolderName = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
                // No separator is inserted between the storage root, folder_path and the package
                // name, so any slashes must come from the folder_path resource.
                appFolderPath = Environment.getExternalStorageDirectory().toString() + this.getResources().getString(R.string.folder_path) + this.getPackageName();
                new CopyAssetsTask().execute(new Void[0]);
                return;
            }
            requestStoragePermissions();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean internet = true;
        // Request code 1 matches requestStoragePermissions; an empty result array, as when the
        // request is interrupted, is ignored.
        if (requestCode != 1 || grantResults.length <= 0) {
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. Results come in the order requested: read,
        // write, internet.
        boolean READ_external_storage = grantResults[0] == 0;
        boolean WRITE_external_storage = grantResults[1] == 0;
        boolean internet_pm = grantResults[2] == 0 ? internet : false;
        appFolderName = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
        appFolderPath = Environment.getExternalStorageDirectory().toString() + this.getResources().getString(R.string.folder_path) + this.getPackageName();
        if (!READ_external_storage || !WRITE_external_storage || !internet_pm) {
            // asks again unless the user chose not to be asked again
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_external_storage ? "android.permission.WRITE_EXTERNAL_STORAGE" : "android.permission.READ_EXTERNAL_STORAGE")) {
                requestStoragePermissions();
            } else {
                finish();
            }
        } else {
            new CopyAssetsTask().execute(new Void[0]);
        }
    }

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"}, 1);
    }

    /**
     * Returns true only when all three permissions report 0, meaning granted.
     */
    public boolean hasStoragePermissions() {
        int p1 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int p2 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int p3 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET");
        if (p1 == 0 && p2 == 0 && p3 == 0) {
            return true;
        }
        return false;
    }

    // Copies the bundled .webp assets into the hidden folder under the app's data path
    private void copyAssets() {
        // Creates appFolderPath first, then its "." + TextSettings.folderName subfolder; folder
        // ends up pointing at that subfolder, which is where the files go.
        AssetManager assetManager = getAssets();
        String[] files = null;
        File folder = new File(appFolderPath);
        try {
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
            folder = new File(appFolderPath + "/." + TextSettings.folderName);
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
            String[] list =
                    assetManager.list(getResources().getString(R.string.stiker_path));
            if (list != null) {
                // Stores the number of entries in the sticker asset directory; if list returns
                // null, the previous count is kept.
                Global.stickerCount = list.length;
            }
            // If any listing above throws, files stays null and no file is copied, but the app
            // folder below is still created.
            files = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    File outFile = new File(folder, filename);
                    // Only root assets ending in .webp are copied, and only when the target does
                    // not exist yet, so later launches do not overwrite earlier copies.
                    if (outFile.getName().endsWith(".webp") && !outFile.exists()) {
                        in = assetManager.open(filename);
                        try {
                            out = new FileOutputStream(outFile);
                            copyStream(in, out);
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            Crashlytics.logException(e2);
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // A partly written file is deleted after a failed copy; otherwise the
                            // exists check would skip it on every later launch.
                            outFile.delete();
                        } catch (Throwable th) {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException ignored) {
                                }
                            }
                            throw th;
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Crashlytics.logException(e2);
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        try {
            // The app-name folder is created last, whether or not the copy succeeded.
            File App_folder = new File(this.appFolderName);
            if (!App_folder.isDirectory()) {
                App_folder.mkdirs();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            Crashlytics.logException(e3);
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 1024-byte chunks until read returns -1, writing only the count actually
            // read each time; errors are printed and rethrown, and the caller closes both streams.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    return;
                }
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
