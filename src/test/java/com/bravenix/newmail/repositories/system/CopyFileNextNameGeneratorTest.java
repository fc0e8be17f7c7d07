/*
 * Checks the names the generator returns in sequence: first the name unchanged, then " (n)" put
 * before the extension, counting up from 1.
 */
package com.bravenix.newmail.repositories.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CopyFileNextNameGeneratorTest {

    @Test
    public void numbersCopiesBeforeTheExtension() {
        CopyFileNextNameGenerator generator = new CopyFileNextNameGenerator("report.pdf");
        assertEquals("report.pdf", generator.getNext());
        assertEquals("report (1).pdf", generator.getNext());
        assertEquals("report (2).pdf", generator.getNext());
    }

    @Test
    public void dotFileKeepsItsNameAsExtension() {
        CopyFileNextNameGenerator generator = new CopyFileNextNameGenerator(".bashrc");
        assertEquals(".bashrc", generator.getNext());
        // With a leading dot the whole name is treated as the extension, so the counter stands
        // alone in front of it.
        assertEquals("(1).bashrc", generator.getNext());
    }

    @Test
    public void longNamesAreCutTo255Bytes() {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 300; i++) name.append('a');
        CopyFileNextNameGenerator generator = new CopyFileNextNameGenerator(name + ".txt");
        // 300 letters plus ".txt" is 304 bytes, over 255, so even the first name must be cut; the
        // copy keeps " (1).txt", so the cut falls on the base name.
        assertTrue(generator.getNext().getBytes().length <= 255);
        String copy = generator.getNext();
        assertTrue(copy.getBytes().length <= 255);
        assertTrue(copy.endsWith(" (1).txt"));
    }
}
