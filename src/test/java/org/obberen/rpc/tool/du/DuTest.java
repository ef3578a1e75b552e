/*
 * Runs each of three du tools through its static main against a tree built once in the export, and
 * compares the printed totals with figures computed by find on the same files. expected() shells
 * out to find and formats its sums in the tools' two-column layout. main() swaps System.out to
 * capture the tool's output and unwraps reflection errors, so a test sees the tool's own
 * exception. After failures, the tests also scan every live thread's stack for a TCPRPCCaller.run
 * frame, so a leftover reply reader fails the test.
 */
package org.obberen.rpc.tool.du;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.obberen.rpc.Servers;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.TCPRPCCaller;

/**
 * Each du tool run through its main on a tree made in the ganesha export.
 */
public class DuTest {
    /**
     * The "host:export" string every tool takes as its first argument.
     */
    static final String EXPORT = Servers.HOST + ":" + Servers.EXPORT;
    static Path tree;

    /**
     * Files of known sizes, nested directories, an empty one, more entries than one READDIRPLUS
     * page holds, and a symbolic link, which counts for nothing.
     */
    @BeforeAll
    static void makeTree() throws IOException {
        tree = Servers.directory("du");
        Files.createDirectories(tree.resolve("a/b/c"));
        Files.createDirectories(tree.resolve("empty"));
        Files.createDirectories(tree.resolve("big"));
        Files.write(tree.resolve("a/f5000"), new byte[5000]);
        Files.write(tree.resolve("a/b/one"), new byte[1]);
        Files.write(tree.resolve("a/b/c/zero"), new byte[0]);
        Files.write(tree.resolve("f100000"), new byte[100000]);
        Files.createSymbolicLink(tree.resolve("a/link"), tree.resolve("f100000"));
        // Sizes 0 to 399 bytes, which add up to 79800 bytes in this directory alone.
        for (int i = 0; i < 400; i++)
            Files.write(tree.resolve("big/entry-" + i), new byte[i]);
    }

    /**
     * The totals as the tools print them: size and used (blocks of 512 bytes, as find says) of
     * every file and directory under the paths.
     */
    static String expected(String... paths) throws Exception {
        List<String> command = new ArrayList<>(List.of("find"));
        for (String path : paths)
            command.add(tree.resolve(path).toString());
        // Without the parenthesised type tests, find would also print the symbolic link a/link; %b
        // gives 512-byte blocks, hence the multiply when summing.
        command.addAll(List.of("(", "-type", "f", "-o", "-type", "d", ")", "-printf", "%s %b\\n"));
        Process find = new ProcessBuilder(command).start();
        long size = 0, used = 0;
        // String.split drops the trailing empty string after the last newline; a line such as
        // "5000 16" adds 5000 to size and 8192 to used.
        for (String line : new String(find.getInputStream().readAllBytes()).split("\n")) {
            String[] fields = line.split(" ");
            size += Long.parseLong(fields[0]);
            used += 512 * Long.parseLong(fields[1]);
        }
        // The output is read to its end before waiting, so find cannot stall on a full stdout
        // pipe.
        assertEquals(0, find.waitFor());
        // Two right-aligned columns of width 10, ended by the platform line separator.
        return String.format("%10d %10d%n", size, used);
    }

    static String main(Class<?> tool, String... args) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The cast passes args as main's single String[] parameter instead of spreading it as
            // varargs; the null receiver works because main is static.
            tool.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            // Rethrows what main itself threw, such as an RPCException, in place of the reflection
            // wrapper.
            throw e.getCause();
        } finally {
            // Restored in finally, so a failing tool does not leave later tests printing into this
            // buffer.
            System.setOut(out);
        }
        return printed.toString();
    }

    @ParameterizedTest
    @ValueSource(classes = { SSDu.class, S2Du.class, A2Du.class })
    public void measuresATree(Class<?> tool) throws Throwable {
        assertEquals(expected("."), main(tool, EXPORT, "/du"));
    }

    @ParameterizedTest
    @ValueSource(classes = { SSDu.class, S2Du.class, A2Du.class })
    public void sumsSeveralPathsRelativeOnesFromTheRoot(Class<?> tool) throws Throwable {
        // "du/a" has no leading slash and must resolve from the export root, like "/du/big".
        assertEquals(expected("a", "big"), main(tool, EXPORT, "du/a", "/du/big"));
    }

    @ParameterizedTest
    @ValueSource(classes = { SSDu.class, S2Du.class, A2Du.class })
    public void missingPathOrRefusedMountEndsTheProgram(Class<?> tool) throws Throwable {
        assertEquals("ERR_NOENT", assertThrows(Exception.class, () -> main(tool, EXPORT, "du/missing")).getMessage());
        assertNoWorkerRuns();
        // "/tmp" is not the export, so the server refuses the mount.
        assertEquals("Cannot mount: ERR_ACCES",
                assertThrows(RPCException.class, () -> main(tool, Servers.HOST + ":/tmp")).getMessage());
        assertNoWorkerRuns();
    }

    /**
     * No thread is left reading replies to keep the program alive.
     */
    static void assertNoWorkerRuns() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, for reader threads to finish before
        // the final check.
        for (int tries = 0; workerRuns() && tries < 100; tries++)
            Thread.sleep(50);
        assertFalse(workerRuns());
    }

    static boolean workerRuns() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(TCPRPCCaller.class.getName())
                        && frame.getMethodName().equals("run"));
    }
}
