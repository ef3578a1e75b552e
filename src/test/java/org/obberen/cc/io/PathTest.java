/*
 * Checks how Path prints and resolves: parsing drops repeated and trailing separators, enter
 * appends one name at a time, and absoluteOn resolves "." and ".." against a base while leaving an
 * absolute path as it is.
 */
package org.obberen.cc.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PathTest {
    @Test
    public void printsWithOneSeparatorBetweenNames() {
        assertEquals("/", Path.ROOT.toString());
        assertEquals("/a/b", Path.parse("/a//b/").toString());
        assertEquals("a/b", Path.parse("a/b").toString());
        assertEquals("/a/b", Path.ROOT.enter("a").enter("b").toString());
    }

    @Test
    public void resolvesRelativePathsOnABase() {
        Path base = Path.parse("/x/y");
        // ".." removes the base's last name, y, so /x/y becomes /x and then z is added, giving
        // /x/z.
        assertEquals("/x/z", Path.parse("../z").absoluteOn(base).toString());
        assertEquals("/x/y/z", Path.parse("./z").absoluteOn(base).toString());
        assertEquals("/q", Path.parse("/q").absoluteOn(base).toString());
        // ".." applied to the root stays at the root instead of going above it.
        assertTrue(Path.parse("..").absoluteOn(Path.ROOT).isRoot());
        Path sub = Path.parse("sub").absoluteOn(Path.ROOT);
        assertTrue(sub.getParent().isRoot());
        assertFalse(sub.isRoot());
    }
}
