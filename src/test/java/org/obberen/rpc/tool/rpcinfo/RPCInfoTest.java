/*
 * Runs RPCInfo and StdRPCInfo through executeWith, capturing stdout and stderr, against rpcbind
 * and the NFS server on HOST. The parameterized tests run every case with both tools, while the
 * broadcast and argument-error tests use RPCInfo alone. The delete test registers a mapping
 * directly through a PortMapper2 client, lets the tool's -d remove it, then queries the port back.
 * The broadcast address comes from a system property named after RPCInfo's class, set and cleared
 * around its one test.
 */
package org.obberen.rpc.tool.rpcinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obberen.rpc.Servers.HOST;
import static org.obberen.rpc.Servers.NONE;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.obberen.rpc.proto.portmapper2.Mapping;
import org.obberen.rpc.proto.portmapper2.PortMapper2;
import org.obberen.rpc.rt.UDPRPCCaller;

/**
 * RPCInfo and StdRPCInfo as their main runs them, against rpcbind and nfs-ganesha.
 */
public class RPCInfoTest {
    /**
     * What the run printed on stdout, then on stderr.
     */
    static String[] run(RPCInfo rpcinfo, String... args) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(errors, true));
        try {
            rpcinfo.executeWith(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] { printed.toString(), errors.toString() };
    }

    static RPCInfo tool(boolean std) {
        return std ? new StdRPCInfo() : new RPCInfo();
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    public void probeListsEveryRegistration(boolean std) throws Exception {
        // The same registrations must appear with no host given and with -t and an explicit host.
        for (String[] args : new String[][] { { "-p" }, { "-t", "-p", HOST } }) {
            String listed = run(tool(std), args)[0];
            // Tab-separated program, version, protocol and port; 100000 is the portmapper, 100003
            // NFS and 100005 the mount service.
            for (String line : new String[] { "100000\t2\tudp\t111", "100000\t2\ttcp\t111",
                    "100003\t3\ttcp\t2049", "100005\t3\tudp\t20048" })
                assertTrue(listed.contains(line + "\n"), line);
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    public void invokePrintsThePort(boolean std) throws Exception {
        // -t makes the call over TCP; without it the tool uses UDP, as the next two checks print.
        assertEquals("100003\t3\ttcp\t2049\n", run(tool(std), "-t", "-c", HOST, "100003", "3")[0]);
        // Without versnum, rpcbind answers for any version of the program: 0 when none is set.
        assertEquals("100005\t-1\tudp\t20048\n", run(tool(std), "-c", HOST, "100005")[0]);
        // A program nobody registered, so rpcbind answers port 0.
        assertEquals("536916992\t-1\tudp\t0\n", run(tool(std), "-c", HOST, "536916992")[0]);
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    public void deleteRemovesARegistration(boolean std) throws Exception {
        UDPRPCCaller caller = new UDPRPCCaller(HOST, 111, NONE);
        PortMapper2.Client portmap = new PortMapper2.StdClient(caller);
        // Protocol 17 is UDP; the port is 0 because getPort ignores it when querying.
        Mapping query = new Mapping(0x2000B000, 1, 17, 0);
        // A registration on port 4545 gives -d something to remove.
        assertTrue(portmap.set(new Mapping(query.prog, query.vers, query.prot, 4545)));
        assertEquals("Done\n", run(tool(std), "-d", "" + query.prog, "1")[0]);
        // After the delete, the query finds no mapping and rpcbind answers 0.
        assertEquals(0, portmap.getPort(query));
        caller.close();
    }

    @Test
    public void broadcastPrintsThePortOfTheProgramThatAnswered() throws Exception {
        String setting = RPCInfo.class.getName() + ".broadcast";
        // The loopback network's broadcast address, so the broadcast reaches the local server; the
        // answer is printed as udp.
        System.setProperty(setting, "127.255.255.255");
        try {
            assertEquals("100003\t3\tudp\t2049\n", run(new RPCInfo(), "-b", "100003", "3")[0]);
        } finally {
            System.clearProperty(setting);
        }
    }

    /**
     * Each prints its reason and the usage; the unknown host shows that nothing is contacted.
     */
    @Test
    public void mistakesPrintTheReasonAndTheUsage() throws Exception {
        // Each row pairs with the reason of the same index; the reserved .invalid domain never
        // resolves, so these must fail during argument checks.
        String[][] mistakes = {
            { "-c", "nohost.invalid", "abc" }, { "-b", "-1", "3" }, { "-d", "100003" },
            { "-c", "nohost.invalid", "1", "2", "3" }, { "-x" }, { "-t" } };
        String[] reasons = {
            "Parameter `prognum' for action `-c' should be an integer (given `abc')",
            "Parameter `prognum' for action `-b' should be a non-negative integer (given `-1')",
            "Not enough arguments for action `-d' (given 1 but expecting 2 at least)",
            "Too many arguments for action `-c' (given 4 but expecting 3 at most)",
            "Invalid option `-x'", "" };
        for (int i = 0; i < mistakes.length; i++) {
            String[] printed = run(new RPCInfo(), mistakes[i]);
            assertEquals("", printed[0]);
            assertTrue(printed[1].startsWith(reasons[i]), printed[1]);
            // The -b entry marks the full usage text, which every mistake prints on stderr.
            assertTrue(printed[1].contains(" -b prognum versnum\n   As -c, but broadcasting the call\n"));
        }
    }
}
