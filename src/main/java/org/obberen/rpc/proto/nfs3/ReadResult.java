/*
 * Models a union for a read reply, where the status decides whether an ok payload or a fail
 * payload follows it on the wire. Each factory returns an anonymous subclass that overrides only
 * its own branch's getter plus sizing and encoding, so the other getter keeps the base behaviour
 * and throws. The shared codec hands sizing and encoding to the instance; on decode it reads the
 * status first, then the branch that status selects.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class ReadResult
                    implements XDRable
{
  /**
   * Selector written ahead of the payload and fixed at construction, so an instance never changes
   * branch.
   */
  public final NFSStat status;

  protected ReadResult(NFSStat status)
  {
    this.status = status;
  }

  /**
   * Throws unless overridden by the instance withOk builds; the message names the current status
   * so a wrong-branch access shows which one it was.
   */
  public ReadOK getOk()
  {
    throw new java.lang.IllegalStateException(
        "Cannot access branch `ok' of this union when the selector is "
      + status
    );
  }
  
  public FileAttr getFail()
  {
    throw new java.lang.IllegalStateException(
        "Cannot access branch `fail' of this union when the selector is "
      + status
    );
  }
  

  public static ReadResult withOk(final ReadOK ok)
  {
    return new ReadResult(NFSStat.OK) {
      public ReadOK getOk()
      {
        return ok;
      }
      
      public int encodingSize()
      {
        // The 4 bytes of the status plus the ok payload's own size.
        return 4
        + ReadOK._xdrer().encodingSize(ok);
      }
      
      public void encode(XDREncoder to)
      {
        NFSStat._xdrer().encode(to, status);
        ReadOK._xdrer().encode(to, ok);
      }
    };
  }

  public static ReadResult withFail(NFSStat status, final FileAttr fail)
  {
    int _status = XDR.Selectors.value(status);
    // Selector value 0 is the one decode routes to withOk, so pairing it with a fail payload is
    // refused here.
    if (0 == _status)
      throw new IllegalArgumentException("Value for the discriminant (" + status + ") and the choosen branch (fail) are not compatible");

    return new ReadResult(status) {
      public FileAttr getFail()
      {
        return fail;
      }
      
      public int encodingSize()
      {
        return 4
        + PostOpAttr._xdrer().encodingSize(fail);
      }
      
      public void encode(XDREncoder to)
      {
        NFSStat._xdrer().encode(to, status);
        // The fail payload, typed FileAttr, is written and sized through PostOpAttr's codec.
        PostOpAttr._xdrer().encode(to, fail);
      }
    };
  }
    
  public static XDRer<ReadResult> _xdrer() { return _xdrer; }

  private static final XDRer<ReadResult> _xdrer = new XDRer<ReadResult>() {
    public int encodingSize(ReadResult v) { return v.encodingSize(); }

    public ReadResult[] newArray(int l) { return new ReadResult[l]; }

    public void encode(XDREncoder to, ReadResult v) { v.encode(to); }

    public ReadResult decode(XDRDecoder from)
    {
      NFSStat status = NFSStat._xdrer().decode(from);

      switch(XDR.Selectors.value(status))
      {
      case 0:
        return ReadResult.withOk(
            ReadOK._xdrer().decode(from));
      default:
        return ReadResult.withFail( 
            status
            ,
            PostOpAttr._xdrer().decode(from));
      }
    
    }

  };
}
