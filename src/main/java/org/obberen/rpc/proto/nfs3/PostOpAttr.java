package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

/*
typedef union post_op_attr switch (bool attributes_follow) {
case TRUE:
     FileAttr attributes;
case FALSE:
     void;
} PostOpAttr;
*/
public abstract class PostOpAttr {
    public static XDRer<FileAttr> _xdrer() {
        return _xdrer;
    }
    /**
     * FileAttr codec wrapped in XDRer.Optional, matching the boolean-switched post_op_attr union
     * above.
     */
    private static final XDRer<FileAttr> _xdrer = new XDRer.Optional<FileAttr>(FileAttr._xdrer());
}
