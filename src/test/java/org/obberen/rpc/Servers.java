package org.obberen.rpc;

import java.util.concurrent.CompletableFuture;

import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCallBack;

/**
 * What the tests share about the servers that servers/start runs on this machine.
 */
public class Servers {
    public static final String HOST = "localhost";
    /**
     * The directory that nfs-ganesha exports (servers/ganesha.conf), and its export name.
     */
    public static final String EXPORT = "/tmp/obberen-nfsroot";
    public static final Auth NONE = new Auth(AuthFlavor.NONE, new byte[0]);

    /**
     * A callback that completes the future with the value, or with the error.
     */
    public static <A> RPCCallBack<A> into(final CompletableFuture<A> future) {
        return new RPCCallBack<A>() {
            public void ok(CallHandler ch, A value) { future.complete(value); }
            public void fail(CallHandler ch, Exception error) { future.completeExceptionally(error); }
        };
    }
}
