package utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileHelper {

    // The names of the files in the folder, sorted; none when the folder is missing
    public String[] getFileNames(String folder) {
        ArrayList<String> names = new ArrayList<String>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        return names.toArray(new String[0]);
    }
}
