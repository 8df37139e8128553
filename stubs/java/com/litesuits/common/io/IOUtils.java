// Stand-in for litesuits android-common's IOUtils, which no registry serves: hands on to commons-io.
package com.litesuits.common.io;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    public static String toString(InputStream input, String encoding) throws IOException {
        return org.apache.commons.io.IOUtils.toString(input, encoding);
    }
}
