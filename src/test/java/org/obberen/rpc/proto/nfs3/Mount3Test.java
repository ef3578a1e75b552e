/*
 * Runs the MOUNT version 3 protocol through the blocking client, once over UDP and once over TCP,
 * against the local server: mount the export, list exports and mounts, unmount, then check that an
 * unexported path is refused. The server must be running with the ports and export that Servers
 * names.
 */
package org.obberen.rpc.proto.nfs3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obberen.rpc.Servers.EXPORT;
import static org.obberen.rpc.Servers.MOUNT_PORT;
import static org.obberen.rpc.Servers.ROOT;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.obberen.rpc.Servers;
import org.obberen.rpc.rt.RPCCaller;

/**
 * Mount3.StdClient against nfs-ganesha.
 */
public class Mount3Test {
    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    public void mountExportDumpUmount(boolean udp) throws Exception {
        RPCCaller caller = Servers.caller(udp, MOUNT_PORT, ROOT);
        Mount3.Client mount = new Mount3.StdClient(caller);
        mount.ping();

        MountResult result = mount.mount(EXPORT);
        assertEquals(MountStat.OK, result.status);
        // A successful mount returns a non-empty file handle for the export's root.
        assertTrue(result.getMountInfo().fhandle.length > 0);
        assertEquals(EXPORT, mount.export().dir);
        // nfs-ganesha keeps no list of mounts, but the reply must decode.
        for (MountBody body = mount.dump(); body != null; body = body.next)
            assertTrue(body.directory.length() > 0);
        mount.umount(EXPORT);
        mount.umountAll();

        // Only the status is checked, so any error status passes.
        assertTrue(mount.mount("/not/exported").status != MountStat.OK);
        caller.close();
    }
}
