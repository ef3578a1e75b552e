/*
 * Holds the ok payload of SymLinkResult: a byte array, an attribute block and the directory's
 * WCCData, handled in that order by sizing, encoding and decoding. The byte array goes through
 * PostOpFileHandle's codec and the FileAttr through PostOpAttr's codec, so their wire form is
 * whatever those codecs produce.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class SymLinkOK implements XDRable { 
  /**
   * Passed to PostOpFileHandle's codec as is, so null and length handling belong to that codec.
   */
  public byte[] symlink;
  public FileAttr sumlinkAttributes;
  public WCCData dirWCC;

  public
  SymLinkOK
  ()
  {       
  }       


  public
  SymLinkOK
  ( byte[] symlink
  , FileAttr sumlinkAttributes
  , WCCData dirWCC
  )
  {       
    this.symlink = symlink;
    this.sumlinkAttributes = sumlinkAttributes;
    this.dirWCC = dirWCC;
  }       

    
  public int encodingSize() {
    int $size = 0;
    $size =
                $size
      +                        PostOpFileHandle._xdrer().encodingSize(symlink);
    $size =
                $size
      +                        PostOpAttr._xdrer().encodingSize(sumlinkAttributes);
    $size =
                $size
      +                        WCCData._xdrer().encodingSize(dirWCC);
    return $size;
  }

  public void encode(XDREncoder $to) {
                                    PostOpFileHandle._xdrer().encode($to, symlink);
                                    PostOpAttr._xdrer().encode($to, sumlinkAttributes);
                                    WCCData._xdrer().encode($to, dirWCC);
  }

  public static XDRer<SymLinkOK> _xdrer() { return _xdrer; }

  private static final XDRer<SymLinkOK> _xdrer = new XDRer<SymLinkOK>() {
    public int encodingSize(SymLinkOK v) { return v.encodingSize(); }

    public SymLinkOK[] newArray(int l) { return new SymLinkOK[l]; }

    public void encode(XDREncoder to, SymLinkOK v) { v.encode(to); }

    public SymLinkOK decode(XDRDecoder from) {
      // A fresh instance is filled field by field, in the order encode writes them.
      SymLinkOK v = new SymLinkOK();
      v.symlink = PostOpFileHandle._xdrer().decode(from);
      v.sumlinkAttributes = PostOpAttr._xdrer().decode(from);
      v.dirWCC = WCCData._xdrer().decode(from);
      return v;
    }

  };
}
