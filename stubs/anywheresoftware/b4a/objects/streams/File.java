// Stand-in for the B4A runtime: the File keyword's folders and files.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    // Marks the app's assets, which are read through the AssetManager.
    private static final String ASSETS_DIR = "AssetsDir";

    public boolean Exists(String dir, String fileName) {
        // The assets marker is taken as a folder path here, unlike B4A, whose File.Exists looks in
        // the assets for it.
        return new java.io.File(dir, fileName).exists();
    }

    public String getDirDefaultExternal() {
        return BA.applicationContext.getExternalFilesDir(null).getAbsolutePath();
    }

    public String getDirAssets() {
        return ASSETS_DIR;
    }

    public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = ASSETS_DIR.equals(dirSource) ? BA.applicationContext.getAssets().open(fileSource)
                : new FileInputStream(new java.io.File(dirSource, fileSource));
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            in.transferTo(out);
        }
    }
}
