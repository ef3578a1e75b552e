/*
 * Drives the portmapper version 2 clients against the local rpcbind on port 111. A mapping is
 * registered, looked up, found in the dump and removed again, with the blocking client over both
 * transports and with the asynchronous client over TCP, where a worker thread reads the replies. A
 * separate test forwards a call through CALLIT, which goes over UDP. listed searches a dump for
 * one mapping, so each step can be checked against the server's own list.
 */
package org.obberen.rpc.proto.portmapper2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obberen.rpc.Servers.HOST;
import static org.obberen.rpc.Servers.NONE;
import static org.obberen.rpc.Servers.into;
import static org.obberen.rpc.Servers.worker;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;
import org.obberen.rpc.Servers;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.rpc.rt.UDPRPCCaller;

/**
 * PortMapper2's clients against rpcbind.
 */
public class PortMapper2Test {
    /**
     * Walks the dump's linked list for an entry equal in all four fields; an empty dump, a null
     * list, gives false.
     */
    static boolean listed(MapList._Image maps, Mapping wanted) {
        for (MapList._Image it = maps; it != null; it = it.next)
            if (it.map.prog == wanted.prog && it.map.vers == wanted.vers
                    && it.map.prot == wanted.prot && it.map.port == wanted.port)
                return true;
        return false;
    }

    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    public void setGetPortDumpUnset(boolean udp) throws Exception {
        RPCCaller caller = Servers.caller(udp, 111, NONE);
        PortMapper2.Client portmap = new PortMapper2.StdClient(caller);
        // The protocol field is 17 for UDP or 6 for TCP, the IP protocol numbers, chosen to match
        // the transport in use.
        Mapping mapping = new Mapping(0x2000A000, 1, udp ? 17 : 6, 4242);
        // The query repeats program, version and protocol with port 0; getPort answers with the
        // port registered for them.
        Mapping query = new Mapping(mapping.prog, mapping.vers, mapping.prot, 0);
        try {
            portmap.ping();
            assertTrue(portmap.set(mapping));
            assertEquals(4242, portmap.getPort(query));
            assertTrue(listed(portmap.dump(), mapping));
            assertTrue(portmap.unset(query));
            // Once the mapping is unset, getPort answers 0.
            assertEquals(0, portmap.getPort(query));
            assertFalse(listed(portmap.dump(), mapping));
        } finally {
            // Unsetting again in finally keeps the mapping from staying registered when an
            // assertion fails midway.
            portmap.unset(query);
            caller.close();
        }
    }

    /**
     * rpcbind answers CALLIT over UDP only.
     */
    @Test
    public void callReachesProcedureZeroOfARegisteredProgram() throws Exception {
        RPCCaller caller = new UDPRPCCaller(HOST, 111, NONE);
        // Forwards procedure 0 of NFS, program 100003 version 3, with no arguments; the result
        // gives the port the call reached, 2049, and the empty reply of that procedure.
        CallResult result = new PortMapper2.StdClient(caller).call(100003, 3, 0, new byte[0]);
        assertEquals(2049, result.port);
        assertEquals(0, result.resp.length);
        caller.close();
    }

    @Test
    public void asynchronousClientOverTCPWithAWorker() throws Exception {
        TCPRPCCaller caller = new TCPRPCCaller(HOST, 111, NONE);
        // The worker starts before any call, so replies are read as they arrive.
        Thread worker = worker(caller);
        PortMapper2.AsynchronousClient portmap = new PortMapper2.StdAsynchronousClient(caller);
        Mapping mapping = new Mapping(0x2000A001, 1, 6, 4343);
        Mapping query = new Mapping(mapping.prog, mapping.vers, mapping.prot, 0);

        CompletableFuture<org.obberen.cc.lang.Void> ping = new CompletableFuture<>();
        CompletableFuture<Boolean> set = new CompletableFuture<>();
        // ping and set go out back to back; only set is awaited before the next three calls are
        // sent.
        portmap.ping(0, into(ping));
        portmap.set(mapping, 0, into(set));
        assertTrue(set.get(10, TimeUnit.SECONDS));
        CompletableFuture<Integer> port = new CompletableFuture<>();
        CompletableFuture<MapList._Image> dump = new CompletableFuture<>();
        CompletableFuture<Boolean> unset = new CompletableFuture<>();
        portmap.getPort(query, 0, into(port));
        portmap.dump(0, into(dump));
        portmap.unset(query, 0, into(unset));
        // ping's reply carries no data, so its future completes with Void.ME.
        assertEquals(org.obberen.cc.lang.Void.ME, ping.get(10, TimeUnit.SECONDS));
        assertEquals(4343, port.get(10, TimeUnit.SECONDS));
        assertTrue(listed(dump.get(10, TimeUnit.SECONDS), mapping));
        assertTrue(unset.get(10, TimeUnit.SECONDS));

        // Blocking calls share the caller while the worker reads; closing it ends the worker.
        assertEquals(0, new PortMapper2.StdClient(caller).getPort(query));
        caller.close();
        // The join waits up to 10 seconds; the thread must have ended by then.
        worker.join(10000);
        assertFalse(worker.isAlive());
    }
}
