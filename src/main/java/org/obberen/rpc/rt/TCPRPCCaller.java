package org.obberen.rpc.rt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.obberen.rpc.proto.rpc2.AcceptStat;
import org.obberen.rpc.proto.rpc2.AcceptedReply;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.proto.rpc2.Call;
import org.obberen.rpc.proto.rpc2.Consts;
import org.obberen.rpc.proto.rpc2.Message;
import org.obberen.rpc.proto.rpc2.MessageType;
import org.obberen.rpc.proto.rpc2.Reply;
import org.obberen.rpc.proto.rpc2.ReplyStat;
import org.obberen.xdr.OnMemoryXDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRer;

/**
 * Calls over one TCP connection, each message framed by RFC 5531 record marking. Replies are read
 * by a thread in run when there is one, else by the threads waiting in join, one at a time.
 */
public class TCPRPCCaller
    extends NetworkRPCCaller<TCPRPCCaller.TCPCallHandler>
{
    /**
     * Top bit of a record mark: this fragment ends the record. The other 31 bits are its length.
     */
    public final static int LAST_FRAGMENT = 0x80000000;

    protected final Socket socket;
    protected final DataInputStream input;
    protected final OutputStream output;

    /**
     * Guards reading, workers and the outcome of every handler; notified whenever one changes.
     */
    protected final Object readLock;
    protected boolean reading;
    protected int workers;
    protected volatile boolean closed;

    public TCPRPCCaller(String server, int port, Auth cred)
        throws IOException
    {
        // A null set lets the system choose the local port.
        this(server, port, null, cred);
    }
    public TCPRPCCaller(String server, int port, Set<Integer> localPorts, Auth cred)
        throws IOException
    {
        super(server, port, cred);
        socket = connect(localPorts);
        socket.setTcpNoDelay(true);
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        output = socket.getOutputStream();
        readLock = new Object();
    }

    /**
     * Binds the first port of localPorts that is free, then connects.
     */
    protected Socket connect(Set<Integer> localPorts)
        throws IOException
    {
        if (localPorts == null) {
            Socket socket = new Socket();
            socket.connect(to);
            return socket;
        }
        for (int localPort : localPorts) {
            Socket socket = new Socket();
            try {
                socket.bind(new InetSocketAddress(localPort));
                socket.connect(to);
                return socket;
            } catch (BindException e) {
                socket.close();
            }
        }
        throw new BindException("No free local port to reach " + to);
    }

    // Implementation---------------------------------------------------------
    @Override
    public CallHandler newCall(int prog, int vers, int proc)
    {
        return new TCPCallHandler(prog, vers, proc);
    }

    @Override
    public void close()
    {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Reads and hands out replies until the caller is closed or, when count is positive, until
     * count replies have been read. Callbacks run on this thread.
     */
    public void run(int count)
        throws IOException, InterruptedException
    {
        synchronized(readLock) {
            workers++;
        }
        try {
            for (int done = 0; count <= 0 || done < count; done++) {
                synchronized(readLock) {
                    // A thread in join may still be reading the reply it started on.
                    while (reading)
                        readLock.wait();
                    reading = true;
                }
                readReply();
            }
        } catch (IOException e) {
            if (!closed)
                throw e;
        } finally {
            synchronized(readLock) {
                workers--;
                readLock.notifyAll();
            }
        }
    }

    /**
     * Calls still waiting for a reply, per thread reading replies.
     */
    public double pendingProcessingRatio()
    {
        int pending;
        synchronized(pendingCalls) {
            pending = pendingCalls.size();
        }
        synchronized(readLock) {
            return (double) pending / workers;
        }
    }

    protected void sendCall(TCPCallHandler ch)
    {
        try {
            incEnvelope(ch.getXId(), ch);
            OnMemoryXDR request = ch.getRequest();
            synchronized(output) {
                output.write(request.getData(), 0, request.getWriteIndex());
            }
        } catch (IOException e) {
            decEnvelope(ch.getXId());
            ch.errorArrived(e);
        }
    }

    /**
     * Waits until ch has its outcome or limit passes. With no worker and no other thread reading,
     * this thread reads the next reply itself; the limit is then checked only between replies.
     */
    protected boolean await(TCPCallHandler ch, long limit)
        throws RPCException
    {
        while (true) {
            synchronized(readLock) {
                while (reading || workers > 0) {
                    long left = limit - System.currentTimeMillis();
                    if (ch.hasReply || left <= 0)
                        return ch.hasReply;
                    try {
                        readLock.wait(left);
                    } catch (InterruptedException e) {
                        throw new InterruptedRPCException(e);
                    }
                }
                if (ch.hasReply || limit <= System.currentTimeMillis())
                    return ch.hasReply;
                reading = true;
            }
            try {
                readReply();
            } catch (IOException e) {
                // readReply has handed the error to every call still waiting.
            }
        }
    }

    /**
     * Reads one record and hands it to its handler. The caller has set reading, which is cleared
     * here; if the connection fails, every pending call gets the error.
     */
    protected void readReply()
        throws IOException
    {
        try {
            byte[] record = new byte[0];
            int mark;
            do {
                mark = input.readInt();
                int start = record.length;
                record = Arrays.copyOf(record, start + (mark & ~LAST_FRAGMENT));
                input.readFully(record, start, record.length - start);
            } while ((mark & LAST_FRAGMENT) == 0);
            processReply(new OnMemoryXDR(record, 0, record.length));
        } catch (IOException e) {
            List<Integer> xids;
            synchronized(pendingCalls) {
                xids = new ArrayList<Integer>(pendingCalls.keySet());
            }
            for (int xid : xids) {
                TCPCallHandler ch = decEnvelope(xid);
                if (ch != null)
                    ch.errorArrived(e);
            }
            throw e;
        } finally {
            synchronized(readLock) {
                reading = false;
                readLock.notifyAll();
            }
        }
    }

    // Processing replies-----------------------------------------------------
    protected void processReply(OnMemoryXDR decoder)
    {
        TCPCallHandler ch = null;
        try {
            Message message = decoder.decodeAny(Message._xdrer());
            if (message.body.mtype != MessageType.REPLY)
                return;
            // An unknown xid, such as a second reply to a call, is dropped.
            ch = decEnvelope(message.xid);
            if (ch == null)
                return;
            Reply reply = message.body.getReply();
            if (reply.stat == ReplyStat.MSG_ACCEPTED) {
                AcceptedReply acceptedReply = reply.getAccepted();
                // The record belongs to this reply alone, so its decoder is handed on as it is.
                if (acceptedReply.data.stat == AcceptStat.SUCCESS)
                    ch.replyArrived(decoder);
                else
                    ch.errorArrived(RPCException.from(acceptedReply));
            } else
                ch.errorArrived(RPCException.from(reply.getRejected()));
        } catch (RuntimeException e) {
            if (ch != null)
                ch.errorArrived(e);
        }
    }

    // -----------------------------------------------------------------------
    protected class TCPCallHandler
        implements CallHandler
    {
        /**
         * xid -1 marks a header not yet sent. The first sendCall assigns a real one.
         */
        protected Message header;
        /**
         * The record mark, the encoded header, then the arguments.
         */
        protected OnMemoryXDR request;
        /**
         * Set, the outcome goes to it on the reading thread instead of to join.
         */
        protected RPCCallBack<XDRDecoder> callBack;

        // Guarded by readLock.
        protected boolean hasReply;
        protected XDRDecoder reply;
        protected Exception replyError;

        protected TCPCallHandler(int prog, int vers, int proc)
        {
            header = new Message(-1, Message._Type4body
                                 .withCall(new Call(Consts.VERSION, prog, vers,
                                                    proc, cred,
                                                    new Auth(AuthFlavor.NONE, new byte[0]))));
        }

        // Request = record mark + header + arguments-------------------------
        public XDREncoder arguments(int expectedArgumentsSize)
        {
            // The header keeps its size when the real xid replaces -1.
            int start = 4 + header.encodingSize();
            request = new OnMemoryXDR(start + expectedArgumentsSize);
            request.setWriteIndex(start);
            return request;
        }

        public void sendCall()
        {
            if (request == null)
                arguments(0);
            // A second sendCall on the same handler sends the same xid and bytes again.
            if (header.xid == -1) {
                header.xid = uniqueXId();
                int end = request.getWriteIndex();
                request.setWriteIndex(0);
                request.encodeUnsignedInt(LAST_FRAGMENT | (end - 4));
                header.encode(request);
                request.setWriteIndex(end);
            }
            TCPRPCCaller.this.sendCall(this);
        }

        public void sendCall(RPCCallBack<XDRDecoder> callBack)
        {
            this.callBack = callBack;
            sendCall();
        }
        public
            <A>
            void sendCall(XDRer<A> xdrer, RPCCallBack<A> callback)
        {
            sendCall(new RPCCallBack.Decoding<A>(xdrer, callback));
        }

        // Reading the reply back---------------------------------------------
        public void join() throws RPCException
        {
            await(this, Long.MAX_VALUE);
            checkError();
        }
        public boolean join(long timeout) throws RPCException
        {
            boolean arrived = await(this, System.currentTimeMillis() + timeout);
            checkError();
            return arrived;
        }
        public XDRDecoder response()
        {
            synchronized(readLock) {
                return reply;
            }
        }

        public void setPriority(int priority)
        {
            // Calls are sent in the order they are made.
        }

        // Implementation-----------------------------------------------------
        protected int getXId()
        {
            return header.xid;
        }
        protected OnMemoryXDR getRequest()
        {
            return request;
        }

        protected void checkError() throws RPCException
        {
            Exception error;
            synchronized(readLock) {
                error = replyError;
            }
            if (error instanceof RPCException)
                throw (RPCException) error;
            if (error instanceof RuntimeException)
                throw (RuntimeException) error;
            if (error != null)
                throw new RPCException(error);
        }
        protected void errorArrived(Exception error)
        {
            if (callBack != null) {
                callBack.fail(this, error);
                return;
            }
            synchronized(readLock) {
                hasReply = true;
                replyError = error;
                readLock.notifyAll();
            }
        }
        protected void replyArrived(XDRDecoder reply)
        {
            if (callBack != null) {
                callBack.ok(this, reply);
                return;
            }
            synchronized(readLock) {
                hasReply = true;
                this.reply = reply;
                readLock.notifyAll();
            }
        }
    }
}
