/*
 * Models a union keyed by a FileType. Selectors 3 and 4 carry DeviceData, selectors 6 and 7 carry
 * SetAttr, and every other selector carries nothing. Three factories each check the selector
 * against their branch and return an anonymous subclass that overrides just its own accessor. The
 * shared _xdrer reads the type first and routes the selector to the matching factory. A maintainer
 * changing a selector set must change it in both the factory and the decode switch.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class MkNodDetail implements XDRable {

    /**
     * The discriminant, fixed at construction, so the branch chosen by the factory cannot change.
     */
    public final FileType type;
    protected MkNodDetail (FileType type) { this.type = type; }

    
    /**
     * Throws and names the type unless the instance came from withDevice.
     */
    public DeviceData getDevice () {
        throw new IllegalStateException
            ("Cannot access branch `device' of this union" +
             " when the selector is " + type);
    }

    
    /**
     * Throws and names the type unless the instance came from withPipe.
     */
    public SetAttr getPipe () {
        throw new IllegalStateException
            ("Cannot access branch `pipe' of this union" +
             " when the selector is " + type);
    }

    
    /**
     * Accepts only selectors 4 and 3, the same two decode sends to this branch. A type with
     * selector 6 is refused here and must go to withPipe.
     */
    public static MkNodDetail withDevice (final FileType type,
                                             final DeviceData device) {
        final int _type = XDR.Selectors.value(type);
        if (4 != _type &&
            3 != _type) {
            throw new IllegalArgumentException
                ("Value for the discriminant (" + type +
                 ") and the choosen branch (device) are not compatible");
        }
        return new MkNodDetail(type) {
            public DeviceData getDevice () {
                return device;
            }
            // 4 bytes for the type plus the DeviceData size, so a device payload of 8 bytes gives
            // 12.
            public int encodingSize () {
                return 4 + DeviceData._xdrer().encodingSize(device);
            }
            public void   encode(XDREncoder to) {
                FileType.    _xdrer().encode(to, this.type);
                DeviceData._xdrer().encode(to, device);
            }
        };
    }
        

    
    /**
     * Accepts only selectors 6 and 7. Any other value, including the device selectors 3 and 4,
     * throws.
     */
    public static MkNodDetail withPipe (final FileType type,
                                             final SetAttr pipe) {
        final int _type = XDR.Selectors.value(type);
        if (6 != _type &&
            7 != _type) {
            throw new IllegalArgumentException
                ("Value for the discriminant (" + type +
                 ") and the choosen branch (pipe) are not compatible");
        }
        return new MkNodDetail(type) {
            public SetAttr getPipe () {
                return pipe;
            }
            // 4 bytes for the type plus whatever SetAttr's xdrer reports for the payload.
            public int encodingSize () {
                return 4 + SetAttr._xdrer().encodingSize(pipe);
            }
            public void   encode(XDREncoder to) {
                FileType._xdrer().encode(to, this.type);
                SetAttr. _xdrer().encode(to, pipe);
            }
        };
    }
   

    
    /**
     * Inverse of the other two checks: the empty branch is built only when the selector is none of
     * 3, 4, 6 or 7. Selector 5, for example, yields a 4-byte result holding just the type, while
     * selector 3 throws.
     */
    public static MkNodDetail empty(final FileType type) {
        final int _type = XDR.Selectors.value(type);
        if (4 != _type && 3 != _type && 6 != _type && 7 != _type) {
            return new MkNodDetail(type) {
                public int encodingSize () { return 4; }
                public void encode(XDREncoder to) {
                    FileType._xdrer().encode(to, this.type);
                }
            };
        }
        throw new IllegalArgumentException
            ("Value for the discriminant (" + type +
             ") and the choosen branch (void) are not compatible");
    }
   

    public static  XDRer<MkNodDetail> _xdrer () { return _xdrer; }
    private static final XDRer<MkNodDetail> _xdrer =
        new XDRer<MkNodDetail> ()
    {
        public int encodingSize (MkNodDetail v) {
            return v.encodingSize();
        }

        public MkNodDetail[] newArray (int l) {
            return new MkNodDetail[l];
        }

        public void encode (XDREncoder to, MkNodDetail v) {
            v.encode(to);
        }

        public MkNodDetail decode (XDRDecoder from) {
            FileType type = FileType._xdrer().decode(from);
            // Cases 3 and 4 read DeviceData and cases 6 and 7 read SetAttr. The default reads
            // nothing after the type. Each arm calls the factory whose check it satisfies, so
            // decoding never trips a factory's exception.
            switch (XDR.Selectors.value(type)) {
            case 3:
            case 4:
                return MkNodDetail.withDevice
                    (type, DeviceData._xdrer().decode(from));
            case 6:
            case 7:
                return MkNodDetail.withPipe
                    (type, SetAttr._xdrer().decode(from));
            default:
                return MkNodDetail.empty
                    (type);
            }
        }
    };
}
