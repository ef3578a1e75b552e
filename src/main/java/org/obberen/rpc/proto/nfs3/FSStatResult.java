/*
 * Represents a file system statistics reply as a union: an NFSStat status, then either an FSStatOK
 * body or failure attributes. withOk and withFail are the only ways to build one. Each returns an
 * anonymous subclass that supplies the getter, size and encoder for its branch, so the getter for
 * the absent branch throws. The shared _xdrer decodes the status first and lets its selector value
 * choose which body to read next.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class FSStatResult implements XDRable {

  public final NFSStat status;

  protected FSStatResult(NFSStat status) {
    this.status = status;
  }

  /**
   * Base getters for both branches throw IllegalStateException naming the status; only the branch
   * a subclass holds is overridden.
   */
  public FSStatOK getOk() {
    throw new IllegalStateException(
        "Cannot access branch `ok' of this union " +
            "when the selector is " + status
    );
  }

  public FileAttr getFail() {
    throw new IllegalStateException(
        "Cannot access branch `fail' of this union " +
            "when the selector is " + status
    );
  }

  public static FSStatResult withOk(final FSStatOK ok) {
    return new FSStatResult(NFSStat.OK) {
      public FSStatOK getOk() {
        return ok;
      }

      public int encodingSize() {
        return 4 + FSStatOK._xdrer().encodingSize(ok);
      }

      public void encode(XDREncoder to) {
        NFSStat._xdrer().encode(to, status);
        FSStatOK._xdrer().encode(to, ok);
      }
    };
  }

  /**
   * Rejects a status whose selector value is 0, because decode maps 0 to the ok branch; encoding
   * fail data under it would decode as an ok body.
   */
  public static FSStatResult withFail(NFSStat status, final FileAttr fail) {
    int _status = XDR.Selectors.value(status);
    if (0 == _status) {
      throw new IllegalArgumentException(
          "Value for the discriminant (" + status + ") and the " +
              "choosen branch (" + "fail" + ") are not compatible"
      );
    }
    return new FSStatResult(status) {
      public FileAttr getFail() {
        return fail;
      }

      public int encodingSize() {
        return 4 + PostOpAttr._xdrer().encodingSize(fail);
      }

      public void encode(XDREncoder to) {
        NFSStat._xdrer().encode(to, this.status);
        PostOpAttr._xdrer().encode(to, fail);
      }
    };
  }

  private final static XDRer<FSStatResult> _xdrer =
      new XDRer<FSStatResult>() {
        public int encodingSize(FSStatResult v) {
          return v.encodingSize();
        }

        public FSStatResult[] newArray(int l) {
          return new FSStatResult[l];
        }

        public void encode(XDREncoder to, FSStatResult v) {
          v.encode(to);
        }

        public FSStatResult decode(XDRDecoder from) {
          NFSStat status = NFSStat._xdrer().decode(from);
          // Any selector other than 0 falls to the fail branch, and withFail then accepts it
          // because it is nonzero.
          switch (XDR.Selectors.value(status)) {
            case 0:
              return FSStatResult.withOk(FSStatOK._xdrer().decode(from));
            default:
              return FSStatResult.withFail(status,
                  PostOpAttr._xdrer().decode(from));
          }
        }
      };

  public static XDRer<FSStatResult> _xdrer() {
    return _xdrer;
  }

}
