/*
 * Models a union telling how a time attribute is set: only the client-time selector is followed by
 * a Time, and every other selector carries nothing. withTime fixes the selector to
 * SET_TO_CLIENT_TIME, while empty accepts any selector except value 2. Decoding reads the
 * selector, reads a Time only when its value is 2, and passes every other value to empty.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class SetTime
                    implements XDRable
{
  public final TimeHow set_it;

  protected SetTime(TimeHow set_it)
  {
    this.set_it = set_it;
  }

  public Time getTime()
  {
    throw new java.lang.IllegalStateException(
        "Cannot access branch `time' of this union when the selector is "
      + set_it
    );
  }
  

  public static SetTime withTime(final Time time)
  {
    return new SetTime(TimeHow.SET_TO_CLIENT_TIME) {
      public Time getTime()
      {
        return time;
      }
      
      public int encodingSize()
      {
        // The selector's 4 bytes plus the Time's fixed 8, giving 12.
        return 4
        + Time._xdrer().encodingSize(time);
      }
      
      public void encode(XDREncoder to)
      {
        TimeHow._xdrer().encode(to, set_it);
        Time._xdrer().encode(to, time);
      }
    };
  }

  public static SetTime empty(TimeHow set_it)
  {
    int _set_it = XDR.Selectors.value(set_it);
    // Value 2 is the selector decode pairs with a Time, so an empty instance holding it would
    // encode no time where one is expected.
    if (2 == _set_it)
      throw new IllegalArgumentException("Value for the discriminant (" + set_it + ") and the choosen branch (void) are not compatible");

    return new SetTime(set_it) {
      public int encodingSize()
      {
        // Only the 4-byte selector is written for the void branch.
        return 4;
      }
      
      public void encode(XDREncoder to)
      {
        TimeHow._xdrer().encode(to, set_it);
      }
    };
  }
    
  public static XDRer<SetTime> _xdrer() { return _xdrer; }

  private static final XDRer<SetTime> _xdrer = new XDRer<SetTime>() {
    public int encodingSize(SetTime v) { return v.encodingSize(); }

    public SetTime[] newArray(int l) { return new SetTime[l]; }

    public void encode(XDREncoder to, SetTime v) { v.encode(to); }

    public SetTime decode(XDRDecoder from)
    {
      TimeHow set_it = TimeHow._xdrer().decode(from);

      switch(XDR.Selectors.value(set_it))
      {
      case 2:
        return SetTime.withTime( 
            Time._xdrer().decode(from));
      default:
        return SetTime.empty( 
            set_it);
      }
    
    }

  };
}
