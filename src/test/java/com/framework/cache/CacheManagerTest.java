/*
 * Checks under Robolectric that the CacheManager singleton opens its disk cache in the page
 * folder, and that the page, image and file getters each return their own child of one yztv
 * folder.
 */
package com.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void diskCacheOpensInThePageFolderAndEachGetterAnswersItsOwnFolder() {
        assertNotNull(CacheManager.getInstance());
        File page = CacheManager.getCachePagePath();
        // The journal file shows that a disk cache was opened in the page folder; getInstance is
        // called first so the file is already there.
        assertTrue(new File(page, "journal").exists());
        // Only the last two path parts are compared, so the check does not depend on where the
        // app's storage root lies.
        assertEquals("yztv/page", page.getParentFile().getName() + "/" + page.getName());
        File image = CacheManager.getImageCacheFilePath();
        assertEquals("yztv/image", image.getParentFile().getName() + "/" + image.getName());
        File file = CacheManager.getCacheFilePath();
        assertEquals("yztv/file", file.getParentFile().getName() + "/" + file.getName());
    }
}
