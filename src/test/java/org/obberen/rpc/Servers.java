package org.obberen.rpc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCallBack;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCUtil;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.rpc.rt.UDPRPCCaller;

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
    public static final Auth ROOT = RPCUtil.sysAuth(0, "localhost", 0, 0, new int[] { 0 });
    /**
     * The ports of servers/ganesha.conf.
     */
    public static final int MOUNT_PORT = 20048;
    public static final int NFS_PORT = 2049;

    public static RPCCaller caller(boolean udp, int port, Auth cred) throws IOException {
        return udp ? new UDPRPCCaller(HOST, port, cred) : new TCPRPCCaller(HOST, port, cred);
    }

    /**
     * A thread reading the caller's replies until it is closed.
     */
    public static Thread worker(final TCPRPCCaller caller) {
        Thread worker = new Thread(() -> {
            try {
                caller.run(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        return worker;
    }

    /**
     * An empty directory of that name in the export, that anybody may write to.
     */
    public static Path directory(String name) throws IOException {
        Path dir = Paths.get(EXPORT, name);
        if (Files.exists(dir))
            try (Stream<Path> tree = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) tree.sorted(Comparator.reverseOrder())::iterator)
                    Files.delete(p);
            }
        Files.createDirectories(dir);
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxrwxrwx"));
        return dir;
    }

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
