package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

// Optional pointer to a GroupNode, forming a linked list of groups.
public abstract class GroupList {

    /**
     * GroupNode.next is sized, written and read through this coder.
     */
    public static  XDRer<GroupNode> _xdrer () { return _xdrer; }
    private static final XDRer<GroupNode> _xdrer =
        new XDRer.Optional<GroupNode>(GroupNode._xdrer());

}
