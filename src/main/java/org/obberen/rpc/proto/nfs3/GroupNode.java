/*
 * Holds one name in a singly linked chain. A node is written as its name followed by the rest of
 * the chain, which passes through GroupList's optional wrapper around this class's own xdrer.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class GroupNode implements XDRable {
    

    
//    group name
    public String name;
    
//    next node in the list
    public GroupNode next;

    public GroupNode() {}
    public GroupNode( String name, GroupNode next) {
        this.name=name;
        this.next=next;
    }

    /**
     * The size covers the name plus the GroupList-encoded next field. That nests into the
     * following node's size, so the whole remaining chain is summed, one call deep per node.
     */
    public int encodingSize () {
        return 0
            + Name._xdrer().encodingSize(name)
            + GroupList._xdrer().encodingSize(next);
    }

    /**
     * Name comes first, then next, and decode relies on that order. Swapping them would make the
     * decoder treat name bytes as the optional marker.
     */
    public void encode (XDREncoder $to) {
        Name._xdrer().encode($to, name);
        GroupList._xdrer().encode($to, next);
    }

    public static  XDRer<GroupNode> _xdrer () { return _xdrer; }
    private static final XDRer<GroupNode> _xdrer =
        new XDRer<GroupNode> ()
    {
        public int encodingSize (GroupNode v) {
            return v.encodingSize();
        }

        public GroupNode[] newArray (int l) {
            return new GroupNode[l];
        }

        public void encode (XDREncoder to, GroupNode v) {
            v.encode(to);
        }

        // Fields are read in the order encode writes them. Decoding next goes back through
        // GroupList into this decoder for each further node, so a long chain means deep recursion.
        public GroupNode decode (XDRDecoder from) {
            GroupNode v = new GroupNode();
            v.name    = Name    ._xdrer().decode(from);
            v.next    = GroupList._xdrer().decode(from);
            return v;
        }
    };
}
