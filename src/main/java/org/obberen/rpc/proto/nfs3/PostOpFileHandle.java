package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

/*
typedef union post_op_fh3 switch (bool handle_follows) {
case TRUE:
     FileHandle handle;
case FALSE:
     void;
} PostOpFileHandle;
*/
public abstract class PostOpFileHandle {
    public static XDRer<byte[]> _xdrer() {
        return _xdrer;
    }
    /**
     * File handle codec wrapped in XDRer.Optional, matching the boolean-switched post_op_fh3 union
     * above.
     */
    private static final XDRer<byte[]> _xdrer = new XDRer.Optional<byte[]>(FileHandle._xdrer());
}
