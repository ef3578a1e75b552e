package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

/*
typedef union pre_op_attr switch (bool attributes_follow) {
case TRUE:
     WCCAttr attributes;
case FALSE:
     void;
} PreOpAttr;
*/
public abstract class PreOpAttr {
    public static XDRer<WCCAttr> _xdrer() {
        return _xdrer;
    }
    /**
     * WCCAttr codec wrapped in XDRer.Optional, matching the boolean-switched pre_op_attr union
     * above.
     */
    private static final XDRer<WCCAttr> _xdrer = new XDRer.Optional<WCCAttr>(WCCAttr._xdrer());
}
