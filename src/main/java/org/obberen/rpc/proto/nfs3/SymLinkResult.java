/*
 * Models a union for a symbolic-link reply: an OK status is followed by a SymLinkOK payload, any
 * other status by a WCCData block. Each factory returns an anonymous subclass overriding its own
 * branch's getter plus sizing and encoding. The shared codec reads the status, then decodes the
 * branch that status's selector value picks.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class SymLinkResult
                    implements XDRable
{
  /**
   * Selector: withOk sets it to NFSStat.OK and withFail takes it from the caller.
   */
  public final NFSStat status;

  protected SymLinkResult(NFSStat status)
  {
    this.status = status;
  }

  /**
   * Base getters throw; only the instance built for the matching branch overrides one, so the
   * other getter fails with the status in its message.
   */
  public SymLinkOK getOk()
  {
    throw new java.lang.IllegalStateException(
        "Cannot access branch `ok' of this union when the selector is "
      + status
    );
  }
  
  public WCCData getFail()
  {
    throw new java.lang.IllegalStateException(
        "Cannot access branch `fail' of this union when the selector is "
      + status
    );
  }
  

  public static SymLinkResult withOk(final SymLinkOK ok)
  {
    return new SymLinkResult(NFSStat.OK) {
      public SymLinkOK getOk()
      {
        return ok;
      }
      
      public int encodingSize()
      {
        // The 4 bytes of the status plus the SymLinkOK payload's size.
        return 4
        + SymLinkOK._xdrer().encodingSize(ok);
      }
      
      public void encode(XDREncoder to)
      {
        NFSStat._xdrer().encode(to, status);
        SymLinkOK._xdrer().encode(to, ok);
      }
    };
  }

  public static SymLinkResult withFail(NFSStat status, final WCCData fail)
  {
    int _status = XDR.Selectors.value(status);
    // 0 is the selector value decode sends to withOk, so a fail payload under it would be read
    // back as an ok payload.
    if (0 == _status)
      throw new IllegalArgumentException("Value for the discriminant (" + status + ") and the choosen branch (fail) are not compatible");

    return new SymLinkResult(status) {
      public WCCData getFail()
      {
        return fail;
      }
      
      public int encodingSize()
      {
        return 4
        + WCCData._xdrer().encodingSize(fail);
      }
      
      public void encode(XDREncoder to)
      {
        NFSStat._xdrer().encode(to, status);
        WCCData._xdrer().encode(to, fail);
      }
    };
  }
    
  public static XDRer<SymLinkResult> _xdrer() { return _xdrer; }

  private static final XDRer<SymLinkResult> _xdrer = new XDRer<SymLinkResult>() {
    public int encodingSize(SymLinkResult v) { return v.encodingSize(); }

    public SymLinkResult[] newArray(int l) { return new SymLinkResult[l]; }

    public void encode(XDREncoder to, SymLinkResult v) { v.encode(to); }

    public SymLinkResult decode(XDRDecoder from)
    {
      NFSStat status = NFSStat._xdrer().decode(from);

      switch(XDR.Selectors.value(status))
      {
      case 0:
        return SymLinkResult.withOk(
            SymLinkOK._xdrer().decode(from));
      default:
        return SymLinkResult.withFail( 
            status
            ,
            WCCData._xdrer().decode(from));
      }
    
    }

  };
}
