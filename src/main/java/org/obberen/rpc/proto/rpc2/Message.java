/*
 * Frames a message as a transaction id followed by a union that holds either a call or a reply,
 * selected by MessageType. Encoding writes the id, the selector and then the chosen branch;
 * decoding reads the id, then lets the union's XDRer read the selector and dispatch to Call or
 * Reply decoding. Union values come only from withCall and withReply, which fix the selector and
 * override the matching getter.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class Message
  implements org.obberen.xdr.XDRable {
  
  public int xid;
  public _Type4body body;
  
  public Message() { ; }
  public Message(
    int _xid,
    _Type4body _body
  ) {
    this.xid = _xid;
    this.body = _body;
  }
  
	@Override
  public int encodingSize() {
    int _size = 0;
    _size += 4;
    // body is dereferenced without a check, so a Message needs a body before it is sized or
    // encoded.
    _size += body.encodingSize();
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    $to.encodeUnsignedInt(xid);
    body.encode($to);
  }
  
  public static org.obberen.xdr.XDRer<Message> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<Message> _xdrer = new org.obberen.xdr.XDRer<Message>() {
    @Override
		public int encodingSize(Message v) { return v.encodingSize(); }
		@Override
		public Message[] newArray(int l) { return new Message[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, Message v) {
      v.encode(to);
    }
		@Override
		public Message decode(org.obberen.xdr.XDRDecoder from) {
      Message v = new Message();
      // The id is read before the body, mirroring encode.
      v.xid = from.decodeUnsignedInt();
      v.body = _Type4body._xdrer().decode(from);
      return v;
    }
  };
  
  /**
   * Each variant answers only its own getter; calling getReply on a call body, for example, throws
   * IllegalStateException naming the selector.
   */
  public abstract static class _Type4body implements org.obberen.xdr.XDRable {
    public final MessageType mtype;
    
    protected _Type4body(MessageType mtype) {
      this.mtype = mtype;
    }
    
    public Call getCall() {
      throw new IllegalStateException("Cannot access branch `call' of this union when the selector is " + this.mtype);
    }
    
    public Reply getReply() {
      throw new IllegalStateException("Cannot access branch `reply' of this union when the selector is " + this.mtype);
    }
    
    public static _Type4body withCall(final Call call) {
      return new _Type4body(MessageType.CALL) {
        @Override
        public Call getCall() { return call; }
        
        @Override
        public int encodingSize() {
          int _size = 0;
          // The same 4 bytes MessageType.encodingSize returns, so a call body sizes to 4 plus the
          // Call's own size.
          _size += 4; // mtype's enum encoding
          _size += Call._xdrer().encodingSize(call);
          return _size;
        }
        
        @Override
        public void encode(org.obberen.xdr.XDREncoder to) {
          // Uses this.mtype, fixed to CALL by the constructor, so the selector always matches the
          // branch written after it.
          MessageType._xdrer().encode(to, this.mtype);
          Call._xdrer().encode(to, call);
        }
      };
    }
    
    public static _Type4body withReply(final Reply reply) {
      return new _Type4body(MessageType.REPLY) {
        @Override
        public Reply getReply() { return reply; }
        
        @Override
        public int encodingSize() {
          int _size = 0;
          _size += 4; // mtype's enum encoding
          _size += Reply._xdrer().encodingSize(reply);
          return _size;
        }
        
        @Override
        public void encode(org.obberen.xdr.XDREncoder to) {
          MessageType._xdrer().encode(to, this.mtype);
          Reply._xdrer().encode(to, reply);
        }
      };
    }
      
    public static org.obberen.xdr.XDRer<_Type4body> _xdrer() { return _xdrer; }
    private static final org.obberen.xdr.XDRer<_Type4body> _xdrer = new org.obberen.xdr.XDRer<_Type4body>() {
      @Override
  		public int encodingSize(_Type4body v) { return v.encodingSize(); }
  		@Override
  		public _Type4body[] newArray(int l) { return new _Type4body[l]; }
  		@Override
  		public void encode(org.obberen.xdr.XDREncoder to, _Type4body v) {
        v.encode(to);
      }
  		@Override
  		public _Type4body decode(org.obberen.xdr.XDRDecoder from) {
        MessageType mtype = MessageType._xdrer().decode(from);
        switch (org.obberen.xdr.XDR.Selectors.value(mtype)) {
        case 0: return _Type4body.withCall(Call._xdrer().decode(from));
        case 1: return _Type4body.withReply(Reply._xdrer().decode(from));
        // Only selectors 0 and 1 have branches, so any other selector value ends here with
        // XDRException instead of a body.
        default: throw new org.obberen.xdr.XDRException();
        }
      }
    };
  }
}
