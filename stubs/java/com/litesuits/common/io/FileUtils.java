// Stand-in for litesuits android-common's FileUtils, which no registry serves: hands on to commons-io.
package com.litesuits.common.io;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static void forceDelete(File file) throws IOException {
        org.apache.commons.io.FileUtils.forceDelete(file);
    }
}
