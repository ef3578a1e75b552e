/*
 * Checks how both caller types report calls to rpcbind's port that do not succeed, how a failing
 * asynchronous call is delivered, how a UDP wait ends without a reply, and that PortFinder looks
 * up registered ports. failure sends one call and returns the message of the RPCException that
 * join throws, so the tests compare the exact text built from the reply's status.
 */
package org.obberen.rpc.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.obberen.rpc.Servers.HOST;
import static org.obberen.rpc.Servers.NONE;
import static org.obberen.rpc.Servers.into;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.obberen.rpc.Servers;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.xdr.XDRDecoder;

/**
 * Both callers against rpcbind's port: replies that are not SUCCESS, and PortFinder.
 */
public class RPCCallerTest {
    /**
     * Procedure 0 takes no arguments, so only the program, version and credentials decide the
     * outcome.
     */
    static String failure(RPCCaller caller, int prognum, int versnum) {
        CallHandler ch = caller.newCall(prognum, versnum, 0);
        ch.sendCall();
        return assertThrows(RPCException.class, ch::join).getMessage();
    }

    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    public void refusedCallsThrowRPCExceptionNamingTheStatus(boolean udp) throws Exception {
        RPCCaller caller = Servers.caller(udp, 111, NONE);
        // rpcbind's port serves the portmapper only, versions 2 to 4.
        assertEquals("Call not accepted: PROG_UNAVAIL", failure(caller, 100003, 3));
        // The mismatch message carries the lowest and highest versions the reply reports.
        assertEquals("Call not accepted: PROG_MISMATCH (versions 2 to 4 supported)",
                failure(caller, 100000, 9));
        caller.close();
        // A new caller is needed to change the credentials; an authentication error comes as a
        // rejected call, a different reply kind from the unaccepted ones above.
        caller = Servers.caller(udp, 111, new Auth(AuthFlavor.SHORT, new byte[4]));
        assertEquals("Call rejected: AUTH_ERROR (AUTH_REJECTEDCRED)", failure(caller, 100000, 2));
        caller.close();
    }

    @Test
    public void failingAsynchronousCallGoesToFail() throws Exception {
        TCPRPCCaller caller = new TCPRPCCaller(HOST, 111, NONE);
        CompletableFuture<XDRDecoder> reply = new CompletableFuture<>();
        // Sent to the NFS program, which rpcbind's port does not serve, so this call fails.
        caller.newCall(100003, 3, 0).sendCall(into(reply));
        // Without a worker, a blocking call reads the replies, the other call's too.
        CallHandler ping = caller.newCall(100000, 2, 0);
        ping.sendCall();
        ping.join();
        // The failed reply is handed to fail and completes the future exceptionally; get waits up
        // to 10 seconds for that.
        ExecutionException e = assertThrows(ExecutionException.class, () -> reply.get(10, TimeUnit.SECONDS));
        assertInstanceOf(RPCException.class, e.getCause());
        caller.close();
    }

    @Test
    public void udpJoinEndsAtItsTimeoutOrWhenTheCallerIsClosed() throws Exception {
        // A bound socket that never answers gives the caller a port from which no reply comes.
        try (DatagramSocket silent = new DatagramSocket()) {
            UDPRPCCaller caller = new UDPRPCCaller(HOST, silent.getLocalPort(), NONE);
            CallHandler ch = caller.newCall(100000, 2, 0);
            ch.sendCall();
            // join(200) returns false after its 200 ms timeout without a reply; the 5-second limit
            // fails the test if it blocks instead.
            assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ch.join(200)));
            caller.close();
            // After close, a join without a timeout must throw RPCException rather than wait
            // forever.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertThrows(RPCException.class, ch::join));
        }
    }

    @Test
    public void portFinderAsksThePortmapper() throws Exception {
        // One finder asks the portmapper over UDP, the other over TCP; both must give the same
        // answers.
        for (PortFinder finder : new PortFinder[] { PortFinder.byUDP(HOST), PortFinder.byTCP(HOST) }) {
            // NFS version 3 is registered at 2049 for TCP and MOUNT version 3 at 20048 for UDP,
            // the ports in Servers, while the unregistered program below gives 0.
            assertEquals(2049, finder.getPort(100003, 3, PortFinder.TCP));
            assertEquals(20048, finder.getPort(100005, 3, PortFinder.UDP));
            assertEquals(0, finder.getPort(0x2000A002, 1, PortFinder.TCP));
            // Each finder is closed once its lookups are done.
            finder.close();
        }
    }
}
