/*
 * Models the rejected-reply union, whose RejectStat selector picks one of two branches:
 * RPC_MISMATCH carries a MismatchInfo and AUTH_ERROR carries an AuthStat. Each factory method
 * returns an anonymous subclass that overrides only its own branch getter, so calling the other
 * getter throws IllegalStateException. Encoding writes the selector and then the branch value. The
 * shared XDRer decodes in the same order, reading the selector first to choose which branch to
 * decode.
 */
package org.obberen.rpc.proto.rpc2;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class RejectedReply
    implements XDRable
{
  public final RejectStat stat;

  protected RejectedReply(RejectStat stat)
  {
    this.stat=stat;
  }

  public MismatchInfo getMismatch()
  {
    throw new IllegalStateException
      ("Cannot access branch `mismatch' of this union"
       + " when the selector is "+stat);
  }

  public AuthStat getAuthError()
  {
    throw new IllegalStateException
      ("Cannot access branch `authError' of this union"
       + " when the selector is "+stat);
  }

  public static RejectedReply withMismatch(final MismatchInfo mismatch)
  {
    return new RejectedReply(RejectStat.RPC_MISMATCH)
    {
      public MismatchInfo getMismatch()
      {
        return mismatch;
      }

      public int encodingSize()
      {
        // The extra 4 bytes cover the selector that encode writes before the mismatch value.
        return 4 + MismatchInfo._xdrer().encodingSize(mismatch);
      }

      public void encode(XDREncoder to)
      {
        RejectStat._xdrer().encode(to, stat);
        MismatchInfo._xdrer().encode(to, mismatch);
      }
    };
  }

  public static RejectedReply withAuthError(final AuthStat authError)
  {
    return new RejectedReply(RejectStat.AUTH_ERROR)
    {
      public AuthStat getAuthError()
      {
        return authError;
      }

      public int encodingSize()
      {
        return 4 + AuthStat._xdrer().encodingSize(authError);
      }

      public void encode(XDREncoder to)
      {
        RejectStat._xdrer().encode(to, stat);
        AuthStat._xdrer().encode(to, authError);
      }
    };
  }

  public static XDRer<RejectedReply> _xdrer()
  {
    return _xdrer;
  }
  private static final XDRer<RejectedReply> _xdrer
    = new XDRer<RejectedReply>()
    {
      public int encodingSize(RejectedReply v)
      {
        return v.encodingSize();
      }

      public RejectedReply[] newArray(int l)
      {
        return new RejectedReply[l];
      }

      public void encode(XDREncoder to, RejectedReply v)
      {
        v.encode(to);
      }

      public RejectedReply decode(XDRDecoder from)
      {
        RejectStat stat = RejectStat._xdrer().decode(from);
        // A selector value of 0 rebuilds the value through withMismatch and a value of 1 through
        // withAuthError, so each decoded value has the same getter behavior as one built directly.
        switch(XDR.Selectors.value(stat))
        {
         case 0:
          return withMismatch(MismatchInfo._xdrer().decode(from));
         case 1:
          return withAuthError(AuthStat._xdrer().decode(from));
         default:
          // Any selector value other than 0 or 1 ends decoding with an XDRException.
          throw new XDRException();
        }
      }
    };
}
