/*
 * Declares the procedure numbers of an RPC program and two clients for it, one blocking and one
 * callback-based, both built on a base client given PROGRAM and VERSION. Every call follows the
 * same path: open a call handler for the procedure, size and encode the arguments into the encoder
 * it returns, then send. The blocking client calls join and decodes the response itself. The
 * asynchronous one sets a priority and hands sendCall the reply coder and the callback instead.
 * Procedures without arguments pass size 0, and those without a result use XDRer.forVoid.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCallBack;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCException;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRer;

public abstract class Mount3 {

    public static final int PROGRAM = 100005;
    public static final int VERSION = 3;

    /**
     * Numbers passed to newCall to pick the remote procedure; each client method is named after
     * one of them.
     */
    public interface Procedures {
	public static final int ping = 0;
	public static final int mount = 1;
	public static final int dump = 2;
	public static final int umount = 3;
	public static final int umountAll = 4;
	public static final int export = 5;

    }


    public interface Client {
	public void ping()
	    throws XDRException, RPCException;
	public MountResult mount(String dirPath)
	    throws XDRException, RPCException;
	public MountBody dump()
	    throws XDRException, RPCException;
	public void umount(String dirPath)
	    throws XDRException, RPCException;
	public void umountAll()
	    throws XDRException, RPCException;
	public ExportNode export()
	    throws XDRException, RPCException;

    }

    /**
     * Mirrors Client, but each method returns no result; the result goes to cb instead, and prio
     * is handed to setPriority before sending.
     */
    public interface AsynchronousClient {
	public void ping(int prio, RPCCallBack<org.obberen.cc.lang.Void> cb);
	public void mount(String dirPath, int prio, 
			  RPCCallBack<MountResult> cb);
	public void dump(int prio, RPCCallBack<MountBody> cb);
	public void umount(String dirPath, int prio, 
			   RPCCallBack<org.obberen.cc.lang.Void> cb);
	public void umountAll(int prio, RPCCallBack<org.obberen.cc.lang.Void> cb);
	public void export(int prio, RPCCallBack<ExportNode> cb);

    }


    public static class StdClient 
	extends org.obberen.rpc.rt.StdClient
	implements Client {

	/**
	 * Passes PROGRAM and VERSION to the base class; the calls below use its caller, prognum and
	 * versnum.
	 */
	public StdClient(RPCCaller caller) {
	    super(caller, PROGRAM, VERSION);
	}

	public void ping()
	    throws XDRException, RPCException {
	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.ping);
	    // arguments(0) is called even with no arguments, keeping the same sequence as the
	    // procedures that do send some.
	    ch.arguments(0);
	    ch.sendCall(); ch.join();
	}

	public MountResult mount(String dirPath)
	    throws XDRException, RPCException {
	    // The size is summed before the handler is asked for the encoder, since arguments takes
	    // the byte count up front; it has to match what encode then writes.
	    int size = 0;
	    // Encoding dirPath
	    size += DirPath._xdrer().encodingSize(dirPath);

	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.mount);
	    XDREncoder encoder = ch.arguments(size);
	    DirPath._xdrer().encode(encoder, dirPath);
	    ch.sendCall(); ch.join();
	    // The reply is decoded only after join, as a MountResult whose status tells whether mount
	    // info follows.
	    return MountResult._xdrer ().decode(ch.response());
	}

	public MountBody dump()
	    throws XDRException, RPCException {
	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.dump);
	    ch.arguments(0);
	    ch.sendCall(); ch.join();
	    // The reply is decoded as a MountList, an optional head node, which is the first
	    // MountBody of the chain.
	    return MountList._xdrer().decode(ch.response());
	}

	/**
	 * Sends the same single-string argument as mount but reads no reply body.
	 */
	public void umount(String dirPath)
	    throws XDRException, RPCException {
	    int size = 0;
	    // Encoding dirPath
	    size += DirPath._xdrer().encodingSize(dirPath);

	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.umount);
	    XDREncoder encoder = ch.arguments(size);
	    DirPath._xdrer().encode(encoder, dirPath);
	    ch.sendCall(); ch.join();
	}

	public void umountAll()
	    throws XDRException, RPCException {
	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.umountAll);
	    ch.arguments(0);
	    ch.sendCall(); ch.join();
	}

	public ExportNode export()
	    throws XDRException, RPCException {
	    CallHandler ch =
		caller.newCall(prognum, versnum, 
			       Procedures.export);
	    ch.arguments(0);
	    ch.sendCall(); ch.join();
	    // The reply is read in the same way as in dump: through ExportList, which gives its head
	    // node.
	    return ExportList._xdrer().decode(ch.response());
	}

    }

    public static class StdAsynchronousClient 
    	extends org.obberen.rpc.rt.StdClient
    	implements AsynchronousClient {

    	public StdAsynchronousClient (RPCCaller caller) {
    	    super (caller, PROGRAM, VERSION);
    	}
    
    	public void ping (int prio, RPCCallBack<org.obberen.cc.lang.Void> cb)  {
		// Nothing is joined here; the reply coder given to sendCall, XDRer.forVoid in this case,
		// decodes what is handed to cb.
		CallHandler ch = caller.newCall(prognum, versnum, Procedures.ping);
		ch.arguments(0);
		// Sending the call
		ch.setPriority(prio);
		ch.sendCall(XDRer.forVoid, cb);
    	}

    	public void mount (String dirPath, int prio, RPCCallBack<MountResult> cb)  {
    		int size = 0;
    		// Encoding dirPath
    		size += DirPath._xdrer ().encodingSize(dirPath);
    
    		CallHandler ch = caller.newCall (prognum, versnum, Procedures.mount);

    		XDREncoder encoder = ch.arguments(size);
    		DirPath._xdrer ().encode(encoder, dirPath);
    		// Sending the call 
    		ch.setPriority(prio); 
    		// MountResult's coder is passed so the reply is decoded into the type cb expects.
    		ch.sendCall(MountResult._xdrer(), cb);
    		
    	}

    	public void dump (int prio, RPCCallBack<MountBody> cb) {
    		CallHandler ch = caller.newCall (prognum, versnum, Procedures.dump);
    		ch.arguments(0);
    		// Sending the call
    		ch.setPriority(prio);
    		// MountList is the reply coder, as in the blocking dump, so cb gets the head MountBody
    		// of the chain.
    		ch.sendCall(MountList._xdrer(), cb);
    	}

        public void umount (String dirPath, int prio, RPCCallBack<org.obberen.cc.lang.Void> cb)  {
    		int size = 0;
    		// Encoding dirPath
    		size += DirPath._xdrer ().encodingSize(dirPath);
    
    		CallHandler ch = caller.newCall(prognum, versnum, Procedures.umount);
     
    		XDREncoder encoder = ch.arguments(size);
    		DirPath._xdrer ().encode(encoder, dirPath);
    		// Sending the call 
    		ch.setPriority (prio);
    		ch.sendCall(XDRer.forVoid, cb);
    		
    	}
        public void umountAll (int prio, RPCCallBack<org.obberen.cc.lang.Void> cb) {
    		CallHandler ch = caller.newCall(prognum, versnum, Procedures.umountAll);
    		ch.arguments(0);
    		// Sending the call
    		ch.setPriority (prio);
    		ch.sendCall(XDRer.forVoid, cb);
    	}

    	public void export (int prio, RPCCallBack<ExportNode> cb)  {
    		CallHandler ch = caller.newCall(prognum, versnum, Procedures.export);
    		ch.arguments(0);
    		// Sending the call
    		ch.setPriority (prio);
    		// ExportList decodes the reply into the head ExportNode for cb.
    		ch.sendCall(ExportList._xdrer(), cb);
    	}
        }
    }
