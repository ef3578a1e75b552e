/*
 * Represents a reply that carries either a success body or a failure body, chosen by an NFSStat
 * status that is written first on the wire. Instances come only from withOk and withFail. Each
 * returns an anonymous subclass that overrides the getter, size and encoder for its own branch, so
 * calling the other branch's getter reaches the base method and throws. The shared _xdrer reads
 * the status first, then picks the branch by its selector value.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class FSInfoResult implements XDRable {

  public final NFSStat status;

  protected FSInfoResult(NFSStat status) {
    this.status = status;
  }

  /**
   * Both base getters throw IllegalStateException naming the status; a subclass overrides only the
   * getter for the branch it holds.
   */
  public FSInfoOK getOk() {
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

  public static FSInfoResult withOk(final FSInfoOK ok) {
    return new FSInfoResult(NFSStat.OK) {
      public FSInfoOK getOk() {
        return ok;
      }

      public int encodingSize() {
        return 4 + FSInfoOK._xdrer().encodingSize(ok);
      }

      public void encode(XDREncoder to) {
        NFSStat._xdrer().encode(to, status);
        FSInfoOK._xdrer().encode(to, ok);
      }
    };
  }

  /**
   * A selector value of 0 is the one decode sends to the ok branch, so fail data paired with such
   * a status is refused here.
   */
  public static FSInfoResult withFail(NFSStat status, final FileAttr fail) {
    int _status = XDR.Selectors.value(status);
    if (0 == _status) {
      throw new IllegalArgumentException(
          "Value for the discriminant (" + status + ") and the " +
              "choosen branch (" + "fail" + ") are not compatible"
      );
    }
    return new FSInfoResult(status) {
      public FileAttr getFail() {
        return fail;
      }

      public int encodingSize() {
        // 4 bytes for the status discriminant, plus the PostOpAttr form of fail.
        return 4 + PostOpAttr._xdrer().encodingSize(fail);
      }

      public void encode(XDREncoder to) {
        NFSStat._xdrer().encode(to, this.status);
        PostOpAttr._xdrer().encode(to, fail);
      }
    };
  }

  private final static XDRer<FSInfoResult> _xdrer =
      new XDRer<FSInfoResult>() {
        public int encodingSize(FSInfoResult v) {
          return v.encodingSize();
        }

        public FSInfoResult[] newArray(int l) {
          return new FSInfoResult[l];
        }

        public void encode(XDREncoder to, FSInfoResult v) {
          v.encode(to);
        }

        public FSInfoResult decode(XDRDecoder from) {
          NFSStat status = NFSStat._xdrer().decode(from);
          switch (XDR.Selectors.value(status)) {
            case 0:
              return FSInfoResult.withOk(FSInfoOK._xdrer().decode(from));
            default:
              return FSInfoResult.withFail(status,
                  PostOpAttr._xdrer().decode(from));
          }
        }
      };

  public static XDRer<FSInfoResult> _xdrer() {
    return _xdrer;
  }

}
