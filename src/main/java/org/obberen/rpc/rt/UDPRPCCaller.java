/*
 * Sends RPC calls as single UDP datagrams and matches reply datagrams to waiting calls by
 * transaction id (xid). newCall builds a UDPCallHandler whose request buffer holds the encoded
 * call header followed by the arguments. sendCall gives the handler an xid, writes the header at
 * the front, records the handler with incEnvelope and sends the written bytes. There is no
 * receiving thread: a thread in join pulls datagrams through joinOne, and processReply hands each
 * one to the handler that decEnvelope finds for its xid, which may be a different call than the
 * one joining. A handler takes only its first outcome, reply or error, and ignores any later one.
 */
package org.obberen.rpc.rt;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.obberen.rpc.proto.rpc2.AcceptStat;
import org.obberen.rpc.proto.rpc2.AcceptedReply;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.proto.rpc2.Call;
import org.obberen.rpc.proto.rpc2.Consts;
import org.obberen.rpc.proto.rpc2.Message;
import org.obberen.rpc.proto.rpc2.MessageType;
import org.obberen.rpc.proto.rpc2.RejectedReply;
import org.obberen.rpc.proto.rpc2.Reply;
import org.obberen.rpc.proto.rpc2.ReplyStat;
import org.obberen.xdr.OnMemoryXDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRer;

// FIXME: add a response timeout (be careful with dynamic buffer size)
// FIXME: set the Socket as GC Root?
public class UDPRPCCaller
    extends NetworkRPCCaller<UDPRPCCaller.UDPCallHandler>
{
    /**
     * Not smaller than any UDP payload, so a whole reply datagram fits in responseBuffer.
     */
    public final static int RESPONSE_MAX_SIZE = 65536;

    /**
     * Not connected to one peer: each outgoing packet is addressed to the inherited target `to`.
     */
    protected final DatagramSocket socket;
    /**
     * Reused for every reply, so each receive overwrites the previous datagram; nothing taken from
     * it may be kept past processReply unless it is copied out.
     */
    protected final byte[] responseBuffer;
    protected final DatagramPacket responsePacket;

    public UDPRPCCaller(String server, int port, Auth cred)
        throws SocketException
    {
        // A localport of -1 selects the unbound-port branch of the main constructor.
        this(server, port, -1, cred);
    }
    public UDPRPCCaller(String server, int port, int localport, Auth cred)
        throws SocketException
    {
        super(server, port, cred);
        // A negative localport lets the system choose a free local port; zero does the same
        // through DatagramSocket(0), and any other value binds that exact port.
        socket = localport < 0
            ? new DatagramSocket()
            : new DatagramSocket(localport);
        responseBuffer = new byte[RESPONSE_MAX_SIZE];
        responsePacket = new DatagramPacket(responseBuffer, RESPONSE_MAX_SIZE);
    }

    // Implementation---------------------------------------------------------
    @Override
    public CallHandler newCall(int prog, int vers, int proc)
    {
        // The handler starts without an xid (header.xid is -1) until its first sendCall.
        return new UDPCallHandler(prog, vers, proc);
    }

    @Override
    public void close()
    {
        // A thread blocked in receive inside joinOne then gets a SocketException, which
        // processError turns into a failure of the call it was joining.
        socket.close();
    }

    /**
     * Records ch before sending so that processReply can find it by xid. Any failure, including
     * one from the recording step, unregisters ch and completes it with that error.
     */
    protected void sendCall(UDPCallHandler ch)
    {
        try {
            incEnvelope(ch.getXId(), ch);
            OnMemoryXDR encoder = ch.getRequest();
            DatagramPacket packet = new DatagramPacket
                (encoder.getData(), encoder.getWriteIndex(), to);
            socket.send(packet);
        } catch (Throwable e) {
            // FIXME: what kind of errors can we encounter?
            processError(ch, e);
        }
    }

    /**
     * responseBuffer and responsePacket are shared by every call on this socket, so receiving and
     * dispatching happen under one lock. A receive waits at most timeout milliseconds, or without
     * limit when timeout is not positive. Any other failure, such as a closed socket, ends ch.
     */
    protected void joinOne(UDPCallHandler ch, long timeout)
    {
        try {
            synchronized(responsePacket) {
                // A timeout too large for an int is clamped, so 3000000000 ms becomes
                // Integer.MAX_VALUE; 0 tells setSoTimeout to wait forever.
                socket.setSoTimeout(timeout > 0 ? (int) Math.min(timeout, Integer.MAX_VALUE) : 0);
                socket.receive(responsePacket);
                // The datagram may answer another handler; join loops until its own handler has an
                // outcome.
                processReply();
            }
        } catch (SocketTimeoutException e) {
            // join(timeout) checks its deadline.
        } catch (Throwable e) {
            processError(ch, e);
        }
    }

    // Processing replies-----------------------------------------------------
    protected void processReply()
    {
        // Decodes only the bytes received this time, not the rest of the shared buffer.
        OnMemoryXDR decoder = new OnMemoryXDR
            (responseBuffer, 0, responsePacket.getLength());
        UDPCallHandler ch = null;
        try {
            Message message = decoder.decodeAny(Message._xdrer());
            // Non-reply messages are dropped; the joining loop simply receives again.
            if (message.body.mtype != MessageType.REPLY)
                return; // FIXME: temporary measure
            ch = decEnvelope(message.xid);
            Reply reply = message.body.getReply();
            if (reply.stat == ReplyStat.MSG_ACCEPTED) {
                AcceptedReply acceptedReply = reply.getAccepted();
                // Only SUCCESS carries results; what follows the decoded message header is the
                // procedure's result and is handed over through cloneTail.
                if (acceptedReply.data.stat == AcceptStat.SUCCESS)
                    ch.replyArrived(decoder.cloneTail());
                else
                    ch.errorArrived(RPCException.from(acceptedReply));
            } else {
                RejectedReply rejectedReply = reply.getRejected();
                ch.errorArrived(RPCException.from(rejectedReply));
            }
        } catch (RuntimeException e) {
            // A decode failure before the xid was matched cannot be tied to any call and is
            // dropped.
            if (ch != null)
                ch.errorArrived(e);
        }
    }

    protected void processError(UDPCallHandler ch, Throwable e)
    {
        // Unregisters the xid first, so a late reply for this call finds no handler.
        decEnvelope(ch.getXId());
        ch.errorArrived(e);
    }

    // -----------------------------------------------------------------------
    // FIXME: possible synchronization problems between sendCall and this
    //        maybe we should use a synchronized (this) somewhere
    protected class UDPCallHandler
        implements CallHandler
    {
        /**
         * An xid of -1 marks a call that has not been sent yet; sendCall replaces it once.
         */
        protected Message header;
        /**
         * Created on first need; the header occupies the first bytes and the arguments follow it.
         */
        protected OnMemoryXDR request;

        /**
         * Guards hasReply, reply and replyError, which a receiving thread writes and the owner
         * thread reads.
         */
        protected final Object replyLock;
        protected boolean hasReply;
        protected XDRDecoder reply;
        protected Throwable replyError;

        protected UDPCallHandler(int prog, int vers, int proc)
        {
            // The call carries the caller's credential cred and a verifier of flavor NONE with an
            // empty body.
            header = new Message(-1, Message._Type4body
                                 .withCall(new Call(Consts.VERSION, prog, vers,
                                                    proc, cred,
                                                    new Auth(AuthFlavor.NONE, new byte[0]))));
            request = null;

            replyLock = new Object();
            reply = null;
            replyError = null;
        }

        // Request = header + arguments---------------------------------------
        public XDREncoder arguments(int expectedArgumentsSize)
        {
            // Leaves room for the header, which is encoded later by sendCall. Example: a 40-byte
            // header and 100 expected bytes of arguments give a 140-byte buffer with writing
            // starting at 40.
            int headerSize = header.encodingSize();
            ensureRequest(headerSize + expectedArgumentsSize);
            request.setWriteIndex(headerSize);
            return request;
        }

        // Sending this CallHandler from its caller--------------------------
        public void sendCall()
        {
            // On the first send only, the header is encoded at offset 0. Keeping the larger write
            // index preserves the arguments: with 140 bytes written, encoding the header moves the
            // index to 40 and max(140, 40) restores 140. A resend reuses the same xid and bytes.
            if (header.xid == -1) {
                header.xid = uniqueXId();
                ensureRequest(header.encodingSize());
                int savedWriteIndex = request.getWriteIndex();
                request.setWriteIndex(0);
                header.encode(request);
                request.setWriteIndex(Math.max(savedWriteIndex,
                                               request.getWriteIndex()));
            }

            UDPRPCCaller.this.sendCall(this);
        }

        // Reading the reply back---------------------------------------------
        public void join() throws RPCException
        {
            // Each joinOne receives one datagram for any call, so the loop can take several
            // rounds.
            while (!hasReply())
                joinOne(this, -1);
            checkError();
        }
        public boolean join(long timeout) throws RPCException
        {
            // Each receive waits at most until the deadline.
            long limit = System.currentTimeMillis() + timeout;
            // Example: a timeout of 500 sets the deadline 500 ms ahead, and each receive waits for
            // the time left but at least 1 ms. A timeout of zero or less runs no receive and only
            // reports the current state.
            while (!hasReply() && System.currentTimeMillis() < limit)
                joinOne(this, Math.max(1, limit - System.currentTimeMillis()));
            checkError();
            // An error outcome is thrown by checkError before this returns; true means a reply is
            // available.
            return hasReply();
        }
        public XDRDecoder response()
        {
            XDRDecoder reply;
            // Read under the lock so a value set by another thread's processReply is visible here.
            synchronized(replyLock) {
                reply = this.reply;
            }
            return reply;
        }

        public void setPriority(int priority)
        {
            // FIXME: TODO
        }

        public void sendCall(RPCCallBack<XDRDecoder> callBack)
        {
            throw new UnsupportedOperationException("FIXME: TODO");
        }
        public
            <A>
            void sendCall(XDRer<A> xdrer, RPCCallBack<A> callback)
        {
            throw new UnsupportedOperationException("FIXME: TODO");
        }

        // Implementation-----------------------------------------------------
        protected void ensureRequest(int expectedTotalSize)
        {
            // Allocated once, with the first size asked for; later calls keep the existing buffer.
            if (request == null)
                request = new OnMemoryXDR(expectedTotalSize);
        }

        protected int getXId()
        {
            return header.xid;
        }
        protected OnMemoryXDR getRequest()
        {
            return request;
        }

        protected boolean hasReply()
        {
            boolean hasReply;
            synchronized(replyLock) {
                hasReply = this.hasReply;
            }
            return hasReply;
        }

        protected void checkError() throws RPCException
        {
            synchronized(replyLock) {
                if (replyError != null) {
                    // RPCException and RuntimeException are rethrown as they are; any other
                    // Throwable, such as an IOException from send, is wrapped in an RPCException.
                    if (replyError instanceof RPCException)
                        throw (RPCException) replyError;
                    if (replyError instanceof RuntimeException)
                        throw (RuntimeException) replyError;
                    throw new RPCException("A ghost exception", replyError);
                }
            }
        }
        protected void errorArrived(Throwable error)
        {
            synchronized(replyLock) {
                // The first outcome wins, so a late reply cannot replace an error and an error
                // cannot replace a reply.
                if (hasReply)
                    return;
                hasReply = true;
                replyError = error;
            }
        }
        protected void replyArrived(XDRDecoder reply)
        {
            synchronized(replyLock) {
                if (hasReply)
                    return;
                hasReply = true;
                this.reply = reply;
            }
        }
    }
}
