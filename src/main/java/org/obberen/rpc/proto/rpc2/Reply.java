/*
 * Models the top-level reply union: a ReplyStat selector of MSG_ACCEPTED carries an AcceptedReply
 * and MSG_DENIED carries a RejectedReply. The factories build subclasses that answer only their
 * own branch getter, and the base getters throw. Encoding writes the selector and then delegates
 * to the branch type's XDRer. Decoding reads the selector and then nests into AcceptedReply or
 * RejectedReply decoding, which reads that type's own selector next.
 */
package org.obberen.rpc.proto.rpc2;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class Reply
    implements XDRable
{
  public final ReplyStat stat;

  protected Reply(ReplyStat stat)
  {
    this.stat=stat;
  }

  public AcceptedReply getAccepted()
  {
    throw new IllegalStateException
      ("Cannot access branch `accepted' of this union"
       + " when the selector is "+stat);
  }

  public RejectedReply getRejected()
  {
    throw new IllegalStateException
      ("Cannot access branch `rejected' of this union"
       + " when the selector is "+stat);
  }

  public static Reply withAccepted(final AcceptedReply accepted)
  {
    return new Reply(ReplyStat.MSG_ACCEPTED)
    {
      public AcceptedReply getAccepted()
      {
        return accepted;
      }

      public int encodingSize()
      {
        // The 4 bytes are the ReplyStat selector, which ReplyStat reports as a fixed 4-byte
        // encoding.
        return 4 + AcceptedReply._xdrer().encodingSize(accepted);
      }

      public void encode(XDREncoder to)
      {
        ReplyStat._xdrer().encode(to, stat);
        AcceptedReply._xdrer().encode(to, accepted);
      }
    };
  }

  public static Reply withRejected(final RejectedReply rejected)
  {
    return new Reply(ReplyStat.MSG_DENIED)
    {
      public RejectedReply getRejected()
      {
        return rejected;
      }

      public int encodingSize()
      {
        return 4 + RejectedReply._xdrer().encodingSize(rejected);
      }

      public void encode(XDREncoder to)
      {
        ReplyStat._xdrer().encode(to, stat);
        RejectedReply._xdrer().encode(to, rejected);
      }
    };
  }

  public static XDRer<Reply> _xdrer()
  {
    return _xdrer;
  }
  private static final XDRer<Reply> _xdrer
    = new XDRer<Reply>()
    {
      public int encodingSize(Reply v)
      {
        return v.encodingSize();
      }

      public Reply[] newArray(int l)
      {
        return new Reply[l];
      }

      public void encode(XDREncoder to, Reply v)
      {
        v.encode(to);
      }

      public Reply decode(XDRDecoder from)
      {
        ReplyStat stat = ReplyStat._xdrer().decode(from);
        // The case numbers match the values ReplyStat assigns: 0 for MSG_ACCEPTED and 1 for
        // MSG_DENIED.
        switch(XDR.Selectors.value(stat))
        {
         case 0:
          return withAccepted(AcceptedReply._xdrer().decode(from));
         case 1:
          return withRejected(RejectedReply._xdrer().decode(from));
         default:
          // Any selector value outside 0 and 1 is rejected with an XDRException.
          throw new XDRException();
        }
      }
    };
}
