/*
 * Runs the NFS version 3 clients against the local server's export and checks each outcome both
 * through the protocol and directly on the local directory that the export serves. Each test first
 * makes its own empty directory with Servers.directory, gets the export's root handle through
 * MOUNT, then looks its directory up by name to get a handle to work in. reading covers read-only
 * calls over both transports, changing covers calls that create, modify and remove objects over
 * TCP, and asynchronousClients sends calls with callbacks while worker threads read the replies.
 */
package org.obberen.rpc.proto.nfs3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obberen.rpc.Servers.EXPORT;
import static org.obberen.rpc.Servers.MOUNT_PORT;
import static org.obberen.rpc.Servers.NFS_PORT;
import static org.obberen.rpc.Servers.ROOT;
import static org.obberen.rpc.Servers.into;
import static org.obberen.rpc.Servers.worker;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.obberen.rpc.Servers;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.RPCUtil;
import org.obberen.rpc.rt.TCPRPCCaller;

/**
 * NFS3's clients against the nfs-ganesha export, each change checked on the local file system.
 */
public class NFS3Test {
    /**
     * Attributes for new objects: mode 0644, null for the next three fields, and neither time
     * changed.
     */
    static final SetAttr MODE_644 = new SetAttr(0644, null, null, null,
            SetTime.empty(TimeHow.DONT_CHANGE), SetTime.empty(TimeHow.DONT_CHANGE));

    /**
     * Mounts on a MOUNT connection of the same transport as the test and closes it right away; the
     * returned root handle is then used on the NFS connection.
     */
    static byte[] root(boolean udp) throws Exception {
        RPCCaller caller = Servers.caller(udp, MOUNT_PORT, ROOT);
        byte[] root = new Mount3.StdClient(caller).mount(EXPORT).getMountInfo().fhandle;
        caller.close();
        return root;
    }

    /**
     * Fails the test, naming the entry, unless the lookup succeeds, and returns the handle of the
     * object found.
     */
    static byte[] lookUp(NFS3.Client nfs, byte[] dir, String name) throws Exception {
        LookUpResult result = nfs.lookUp(dir, name);
        assertEquals(NFSStat.OK, result.status, name);
        return result.getOk().fh;
    }

    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    public void reading(boolean udp) throws Exception {
        // Separate directory names for the UDP and TCP runs keep one run's setup from deleting the
        // other's files.
        String name = "nfs3-read-" + (udp ? "udp" : "tcp");
        Path dir = Servers.directory(name);
        byte[] content = new byte[3000];
        // A fixed seed gives the same 3000 bytes on every run, so a failing comparison can be
        // reproduced.
        new Random(7).nextBytes(content);
        Files.write(dir.resolve("data"), content);
        // The link's target is the relative name "data", which readLink must return unchanged.
        Files.createSymbolicLink(dir.resolve("link"), dir.resolve("data").getFileName());
        // The listing must hold "." and ".." as well as the files; the 150 extra entries make the
        // directory too large for one reply, so the listings below need several pages.
        Set<String> names = new HashSet<>(Arrays.asList(".", "..", "data", "link"));
        for (int i = 0; i < 150; i++) {
            Files.createFile(dir.resolve("entry-" + i));
            names.add("entry-" + i);
        }

        RPCCaller caller = Servers.caller(udp, NFS_PORT, ROOT);
        NFS3.Client nfs = new NFS3.StdClient(caller);
        nfs.ping();
        byte[] root = root(udp);
        byte[] dirfh = lookUp(nfs, root, name);
        byte[] data = lookUp(nfs, dirfh, "data");

        FileAttr attr = nfs.getAttr(data).getAttributes();
        assertEquals(FileType.REG, attr.type);
        assertEquals(3000, attr.size);
        // Asked only for read permission, the server must grant exactly that bit.
        assertEquals(Consts.ACCESS_READ, nfs.access(data, Consts.ACCESS_READ).getOk().access);
        assertEquals("data", nfs.readLink(lookUp(nfs, dirfh, "link")).getOk().data);
        // Asking for 4096 bytes of a 3000-byte file returns all 3000 and sets eof, since the read
        // reaches the end.
        ReadOK whole = nfs.read(data, 0, 4096).getOk();
        assertEquals(3000, whole.count);
        assertTrue(whole.eof);
        assertArrayEquals(content, whole.data);
        // Bytes 1000 to 1499 end before the file's end at 3000, so eof must be false.
        ReadOK part = nfs.read(data, 1000, 500).getOk();
        assertFalse(part.eof);
        assertArrayEquals(Arrays.copyOfRange(content, 1000, 1500), part.data);

        Set<String> listed = new HashSet<>();
        long cookie = 0;
        byte[] verf = new byte[8];
        // Each page continues after the cookie of the last entry seen, sending the verifier from
        // the previous page; the loop stops after the page that sets eof.
        for (ReadDirOK page = null; page == null || !page.eof; ) {
            page = nfs.readDir(dirfh, cookie, verf, 1024).getOk();
            for (Entry entry = page.entries; entry != null; entry = entry.next) {
                // add returns false for a name already seen, so a name returned twice across pages
                // fails the test.
                assertTrue(listed.add(entry.name), entry.name);
                cookie = entry.cookie;
            }
            verf = page.cookieVerf;
        }
        assertEquals(names, listed);

        listed.clear();
        cookie = 0;
        verf = new byte[8];
        int pages = 0;
        // Same paging with readDirPlus, which also returns each entry's attributes; the two counts
        // bound the directory part and the whole reply, and pages counts the replies.
        for (ReadDirPlusOK page = null; page == null || !page.eof; pages++) {
            page = nfs.readDirPlus(dirfh, cookie, verf, 1024, 4096).getOk();
            for (EntryPlus entry = page.entries; entry != null; entry = entry.next) {
                assertTrue(listed.add(entry.name), entry.name);
                // Attributes come with each entry, so the data file must report its 3000 bytes
                // here too.
                if (entry.name.equals("data"))
                    assertEquals(3000, entry.attributes.size);
                cookie = entry.cookie;
            }
            verf = page.cookieVerf;
        }
        assertEquals(names, listed);
        // 154 entries with their attributes do not fit in one 4096-byte reply, so the listing must
        // span several pages.
        assertTrue(pages > 1);

        // The root handle also serves file-system queries: some total space, reads of at least
        // 4096 bytes and names of at least 255 bytes.
        assertTrue(nfs.fsStat(root).getOk().tbytes > 0);
        assertTrue(nfs.fsInfo(root).getOk().rtmax >= 4096);
        assertTrue(nfs.pathConf(root).getOk().nameMax >= 255);
        // A missing name comes back as an ERR_NOENT status in the result, not as an exception.
        assertEquals(NFSStat.ERR_NOENT, nfs.lookUp(dirfh, "missing").status);
        caller.close();
    }

    @Test
    public void changing() throws Exception {
        // The directory is new and empty, so none of the names created below exist yet.
        Path dir = Servers.directory("nfs3-change");
        RPCCaller caller = new TCPRPCCaller(Servers.HOST, NFS_PORT, ROOT);
        NFS3.Client nfs = new NFS3.StdClient(caller);
        // root(false) mounts over TCP, matching this test's caller.
        byte[] dirfh = lookUp(nfs, root(false), "nfs3-change");

        // UNCHECKED creates the file whether or not it exists; MODE_644 gives its first
        // attributes.
        CreateResult created = nfs.create(dirfh, "file",
                CreateHow.withAttributes(CreationMode.UNCHECKED, MODE_644));
        assertEquals(NFSStat.OK, created.status);
        byte[] file = created.getOk().fh;
        byte[] hello = "hello".getBytes(StandardCharsets.US_ASCII);
        // An UNSTABLE write may stay in the server's cache, so commit, with offset 0 and count 0
        // for the whole file, comes before the local read checks the bytes on disk.
        assertEquals(5, nfs.write(file, 0, 5, StableHow.UNSTABLE, hello).getOk().count);
        assertEquals(NFSStat.OK, nfs.commit(file, 0, 0).status);
        assertArrayEquals(hello, Files.readAllBytes(dir.resolve("file")));

        // Mode 0600 and size 3 in one call: the file shrinks from 5 bytes to 3 and loses group and
        // other read permission, as checked below.
        SetAttr truncate = new SetAttr(0600, null, null, 3L,
                SetTime.empty(TimeHow.DONT_CHANGE), SetTime.empty(TimeHow.DONT_CHANGE));
        assertEquals(NFSStat.OK, nfs.setAttr(file, truncate, null).status);
        assertEquals(3, Files.size(dir.resolve("file")));
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.resolve("file"))));

        // The new directory's handle in this reply is used below as the target of rename and
        // remove.
        MkDirResult made = nfs.mkDir(dirfh, "sub", MODE_644);
        assertEquals(NFSStat.OK, made.status);
        assertTrue(Files.isDirectory(dir.resolve("sub")));
        assertEquals(NFSStat.OK, nfs.symLink(dirfh, "sym", MODE_644, "file").status);
        assertEquals("file", Files.readSymbolicLink(dir.resolve("sym")).toString());
        // withPipe makes a FIFO node; locally the mode masked with 0170000, the file-type bits,
        // must equal 0010000, the FIFO type.
        MkNodResult fifo = nfs.mkNod(dirfh, "fifo", MkNodDetail.withPipe(FileType.FIFO, MODE_644));
        assertEquals(FileType.FIFO, fifo.getOk().objAttributes.type);
        assertEquals(0010000, (Integer) Files.getAttribute(dir.resolve("fifo"), "unix:mode") & 0170000);
        // A hard link gives the file a second name, so its link count becomes 2.
        assertEquals(NFSStat.OK, nfs.link(file, dirfh, "hard").status);
        assertEquals(2, Files.getAttribute(dir.resolve("file"), "unix:nlink"));
        // Moving the hard link into sub leaves the original file in place; removing it then goes
        // through sub's handle.
        assertEquals(NFSStat.OK, nfs.rename(dirfh, "hard", made.getOk().newDir, "moved").status);
        assertTrue(Files.exists(dir.resolve("sub/moved")));
        assertEquals(NFSStat.OK, nfs.remove(made.getOk().newDir, "moved").status);
        // rmDir only removes an empty directory, so moved had to be removed first.
        assertEquals(NFSStat.OK, nfs.rmDir(dirfh, "sub").status);
        assertFalse(Files.exists(dir.resolve("sub")));
        caller.close();

        // A second connection whose system credentials use 1234 for the user and group instead of
        // root's 0.
        caller = new TCPRPCCaller(Servers.HOST, NFS_PORT,
                RPCUtil.sysAuth(1, "client", 1234, 1234, new int[] { 1234 }));
        nfs = new NFS3.StdClient(caller);
        // GUARDED fails if the name exists, which it does not here; the directory handle from the
        // first connection stays usable, and the new file must be owned locally by user 1234.
        assertEquals(NFSStat.OK, nfs.create(dirfh, "owned",
                CreateHow.withAttributes(CreationMode.GUARDED, MODE_644)).status);
        assertEquals(1234, Files.getAttribute(dir.resolve("owned"), "unix:uid"));
        caller.close();
    }

    @Test
    public void asynchronousClients() throws Exception {
        Path dir = Servers.directory("nfs3-async");
        Files.write(dir.resolve("data"), "asynchronous".getBytes(StandardCharsets.US_ASCII));
        TCPRPCCaller mountCaller = new TCPRPCCaller(Servers.HOST, MOUNT_PORT, ROOT);
        TCPRPCCaller nfsCaller = new TCPRPCCaller(Servers.HOST, NFS_PORT, ROOT);
        // Worker threads read the replies and complete the futures through the callbacks, since no
        // call here blocks.
        Thread mountWorker = worker(mountCaller);
        Thread nfsWorker = worker(nfsCaller);

        Mount3.AsynchronousClient mount = new Mount3.StdAsynchronousClient(mountCaller);
        CompletableFuture<MountResult> mounted = new CompletableFuture<>();
        CompletableFuture<ExportNode> exports = new CompletableFuture<>();
        // Both MOUNT calls are sent before either reply is awaited, so two calls are in flight on
        // one connection.
        mount.mount(EXPORT, 0, into(mounted));
        mount.export(0, into(exports));
        assertEquals(EXPORT, exports.get(10, TimeUnit.SECONDS).dir);
        byte[] root = mounted.get(10, TimeUnit.SECONDS).getMountInfo().fhandle;

        NFS3.AsynchronousClient nfs = new NFS3.StdAsynchronousClient(nfsCaller);
        CompletableFuture<GetAttrResult> rootAttr = new CompletableFuture<>();
        CompletableFuture<LookUpResult> found = new CompletableFuture<>();
        CompletableFuture<LookUpResult> missing = new CompletableFuture<>();
        CompletableFuture<FSInfoResult> info = new CompletableFuture<>();
        // Four calls are outstanding at once and their futures are read in another order than the
        // calls went out, since each reply reaches its own future.
        nfs.getAttr(root, 0, into(rootAttr));
        nfs.lookUp(root, "nfs3-async", 0, into(found));
        nfs.lookUp(root, "missing", 0, into(missing));
        nfs.fsInfo(root, 0, into(info));
        assertEquals(FileType.DIR, rootAttr.get(10, TimeUnit.SECONDS).getAttributes().type);
        assertEquals(NFSStat.ERR_NOENT, missing.get(10, TimeUnit.SECONDS).status);
        assertEquals(NFSStat.OK, info.get(10, TimeUnit.SECONDS).status);
        byte[] dirfh = found.get(10, TimeUnit.SECONDS).getOk().fh;

        CompletableFuture<LookUpResult> data = new CompletableFuture<>();
        nfs.lookUp(dirfh, "data", 0, into(data));
        CompletableFuture<ReadResult> read = new CompletableFuture<>();
        // The read waits for the data lookup because it needs the handle; 100 bytes asks for more
        // than the 12-byte file holds, so the whole content comes back.
        nfs.read(data.get(10, TimeUnit.SECONDS).getOk().fh, 0, 100, 0, into(read));
        assertEquals("asynchronous", new String(read.get(10, TimeUnit.SECONDS).getOk().data, StandardCharsets.US_ASCII));

        // MOUNT is not served on the NFS port: the call fails.
        CompletableFuture<MountResult> refused = new CompletableFuture<>();
        new Mount3.StdAsynchronousClient(nfsCaller).mount(EXPORT, 0, into(refused));
        // The error reaches the future through fail, and get wraps it in an ExecutionException
        // whose cause is the RPCException.
        ExecutionException e = assertThrows(ExecutionException.class, () -> refused.get(10, TimeUnit.SECONDS));
        assertInstanceOf(RPCException.class, e.getCause());

        // Closing each caller ends its worker's loop; each join waits up to 10 seconds and the
        // test fails if either thread is still alive after that.
        mountCaller.close();
        nfsCaller.close();
        mountWorker.join(10000);
        nfsWorker.join(10000);
        assertFalse(mountWorker.isAlive() || nfsWorker.isAlive());
    }
}
