/*
 * Runs NFSShell.main with a script on a replaced System.in and captures stdout and stderr,
 * restoring all three streams in finally. The expected output shows a prompt holding the current
 * directory before each command read, plus one more before end of input. Errors go to stderr and
 * leave the current directory as it was.
 */
package org.obberen.rpc.tool.nfsshell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obberen.rpc.Servers;

/**
 * NFSShell's main fed a script on stdin, against a tree in the ganesha export.
 */
public class NFSShellTest {
    @BeforeAll
    static void makeTree() throws Exception {
        Path dir = Servers.directory("nfsshell");
        Files.createDirectories(dir.resolve("sub"));
        // The content is 12 bytes, the size the ls line reports.
        Files.write(dir.resolve("sub/file"), "hello\nworld\n".getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * What the shell printed on stdout, then on stderr.
     */
    static String[] run(String script) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(script.getBytes(StandardCharsets.US_ASCII)));
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(errors, true));
        try {
            NFSShell.main(new String[] { Servers.HOST + ":" + Servers.EXPORT });
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] { printed.toString(), errors.toString() };
    }

    @Test
    public void walksAndReadsTheExport() throws Exception {
        String[] printed = run("cd nfsshell\ncd sub\npwd\nls\ncat file\ncd ..\n");
        // Seven prompts for six commands: each prompt shows the directory before its command runs,
        // and the last shows it after "cd ..".
        assertEquals("/> /nfsshell> /nfsshell/sub> /nfsshell/sub\n"
                + "/nfsshell/sub> REG          12 file\n"
                + "/nfsshell/sub> hello\nworld\n"
                + "/nfsshell/sub> /nfsshell> ", printed[0]);
        assertEquals("", printed[1]);
    }

    @Test
    public void goesOnAfterAMistake() throws Exception {
        // Each failing command leaves the directory at /nfsshell; "cat missing" resolves relative
        // to it as /nfsshell/missing.
        String[] printed = run("cd /nfsshell\nfrob\ncd sub/file\ncat missing\ncat\npwd\n");
        assertEquals("/> /nfsshell> /nfsshell> /nfsshell> /nfsshell> /nfsshell> /nfsshell\n/nfsshell> ",
                printed[0]);
        assertEquals("frob: unknown command\n"
                + "cd: /nfsshell/sub/file: not a directory\n"
                + "cat: /nfsshell/missing: ERR_NOENT\n"
                + "cat: wrong number of arguments (0)\n", printed[1]);
    }
}
