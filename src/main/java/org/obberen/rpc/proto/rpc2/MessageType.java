/*
 * Names the two message kinds, CALL as 0 and REPLY as 1, written as 4-byte XDR enums and mapped
 * back through the static table.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum MessageType
  implements org.obberen.xdr.XDREnum {
  CALL(0),
  REPLY(1);
  
  private static final Map<Integer, MessageType> _mapping;
  protected final int value;
  
  static {
    // These values are the selectors that Message's union switches on as 0 and 1.
    _mapping = new HashMap<Integer, MessageType>();
    _mapping.put(0, CALL);
    _mapping.put(1, REPLY);
  }
  
  private MessageType(int value) {
    this.value = value;
  }
  
	@Override
  public int value() {
    return value;
  }
  
	@Override
  public int encodingSize() {
    return 4;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder _to) {
    _to.encodeEnum(this.value());
  }
  
  public static org.obberen.xdr.XDRer<MessageType> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<MessageType> _xdrer = new org.obberen.xdr.XDRer.Enum<MessageType>(_mapping) {
    @Override
		public MessageType[] newArray(int l) { return new MessageType[l]; }
  };
}
