package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * One node of a linked list. next is null at the end.
 */
public class Entry implements XDRable {
	public long fileid;
	public String name;
	public long cookie;
	public Entry /*nullable*/next;
	/**
	 * Holder class. Its wrapper is built on first use, after Entry._xdrer is assigned. A field
	 * declared ahead of _xdrer would capture null.
	 */
	static public abstract class _Type4next {
		static public XDRer<Entry> _xdrer() { return _xdrer; }
		private final static XDRer<Entry> _xdrer = new XDRer.Optional<Entry>(Entry._xdrer());
	}
	public Entry() {}
	public Entry(long fileid, String name, long cookie, Entry /*nullable*/next) {
		this.fileid = fileid;
		this.name = name;
		this.cookie = cookie;
		this.next = next;
	}
	/**
	 * Two 8-byte hypers, fileid and cookie, plus name and next. Size, encode and decode all
	 * recurse through the whole list.
	 */
	public int encodingSize() {
		return 0
			+ 8
			+ Filename._xdrer().encodingSize(name)
			+ 8
			+ _Type4next._xdrer().encodingSize(next);
	}
	public void encode(XDREncoder $to) {
		$to.encodeUnsignedHyper(fileid);
		Filename._xdrer().encode($to, name);
		$to.encodeUnsignedHyper(cookie);
		_Type4next._xdrer().encode($to, next);
	}
	static public XDRer<Entry> _xdrer() { return _xdrer; }
	private final static XDRer<Entry> _xdrer = new XDRer<Entry>() {
		public int encodingSize(Entry v) { return v.encodingSize(); }
		public Entry[] newArray(int l) { return new Entry[l]; }
		public void encode(XDREncoder to, Entry v) {
			v.encode(to);
		}
		public Entry decode(XDRDecoder from) {
			Entry v = new Entry();
			v.fileid = from.decodeUnsignedHyper();
			v.name = Filename._xdrer().decode(from);
			v.cookie = from.decodeUnsignedHyper();
			v.next = _Type4next._xdrer().decode(from);
			return v;
		}
	};
}
