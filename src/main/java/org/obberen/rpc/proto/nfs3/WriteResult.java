/*
 * Models a discriminated union keyed by an NFSStat: a zero selector carries a WriteOK, and any
 * other selector carries WCCData. Instances come only from withOk, withFail or the codec's decode.
 * Each is an anonymous subclass that overrides just the getter for its own branch, so calling the
 * other getter throws. Encoding writes the status first and then the branch body; decode reads the
 * status and picks the factory from its selector value.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
abstract
class WriteResult implements XDRable
{
 protected WriteResult(NFSStat status_) {status=status_;}

 public WriteOK getOk()
 {throw new IllegalStateException("Cannot access branch `ok' of this union when the selector is "+status);}

 public WCCData getFail()
 {throw new IllegalStateException("Cannot access branch `fail' of this union when the selector is "+status);}

 public static WriteResult withOk(WriteOK ok_)
 {
  return
    new WriteResult(NFSStat.OK)
    {
     public WriteOK getOk() {return ok_;}
     // 4 bytes for the status discriminant, placed in front of the body.
     public int encodingSize()
     {
      return
        4+
        WriteOK._xdrer().encodingSize(ok_);
     }
     public void encode(XDREncoder out)
     {
      NFSStat._xdrer().encode(out,status);
      WriteOK._xdrer().encode(out,ok_);
     }
    };
 }

 public static WriteResult withFail(NFSStat status,WCCData fail_)
 {
  int _status=XDR.Selectors.value(status);
  // Selector 0 belongs to the ok branch, so a status whose value is 0 is refused here. withOk is
  // the only way to build that case.
  if (0==_status)
    throw
      new IllegalArgumentException(
        "Value for the discriminant ("+status+") and the choosen branch (fail) "+
        "are not compatible"
      );
  return
    new WriteResult(status)
    {
     public WCCData getFail() {return fail_;}
     public int encodingSize()
     {
      return
        4+
        WCCData._xdrer().encodingSize(fail_);
     }
     public void encode(XDREncoder out)
     {
      NFSStat._xdrer().encode(out,this.status);
      WCCData._xdrer().encode(out,fail_);
     }
    };
 }

 public static XDRer<WriteResult> _xdrer() {return _xdrer;}

 public final NFSStat status;

 private static final XDRer<WriteResult> _xdrer=
   new XDRer<WriteResult>()
   {
    public int encodingSize(WriteResult v) {return v.encodingSize();}
    public WriteResult[] newArray(int l) {return new WriteResult[l];}
    public void encode(XDREncoder to,WriteResult v) {v.encode(to);}
    public WriteResult decode(XDRDecoder from)
    {
     NFSStat status=NFSStat._xdrer().decode(from);
     switch(XDR.Selectors.value(status))
     {
      case 0:
        return withOk(WriteOK._xdrer().decode(from));
      default:
        return withFail(status,WCCData._xdrer().decode(from));
     }
    }
   };
}
