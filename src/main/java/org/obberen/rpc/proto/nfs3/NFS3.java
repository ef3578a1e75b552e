/*
 * Client stubs for the NFS version 3 RPC program, where each procedure is a numbered call whose
 * arguments are sized, XDR-encoded into a CallHandler and sent through an RPCCaller. Client and
 * AsynchronousClient declare the blocking and callback forms of the same 22 procedures. StdClient
 * and StdAsynchronousClient implement both forms with one fixed sequence: sum the encoding size of
 * every argument, open a call with newCall, take an encoder from arguments(size), encode the
 * arguments in declaration order, then send. The blocking form waits with join and decodes
 * response() with the result type's XDRer. The callback form sets a priority and passes that XDRer
 * and the callback to sendCall.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCallBack;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCException;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRer;

/**
 * Abstract and without instance members, so it is never created itself; it only groups the program
 * constants, the procedure numbers and the four nested client types.
 */
public abstract class NFS3 {
  /**
   * Both client classes pass this program number and VERSION to the runtime StdClient constructor,
   * and every call then addresses the inherited prognum and versnum.
   */
  public static final int PROGRAM = 100003;
  public static final int VERSION = 3;

  /**
   * Procedure numbers passed as the third argument to newCall. They run from 0 to 21 with no gaps,
   * one per Client method, so changing one value sends that method's encoded arguments to a
   * different procedure.
   */
  public static interface Procedures {
    /**
     * Procedure 0 is the only one with neither arguments nor a result body; both clients encode
     * zero argument bytes for it.
     */
    int ping = 0;
    int getAttr = 1;
    int setAttr = 2;
    int lookUp = 3;
    int access = 4;
    int readLink = 5;
    /**
     * read and commit share one argument layout (handle, 64-bit offset, 32-bit count) and differ
     * only in this number and in the result decoder.
     */
    int read = 6;
    int write = 7;
    int create = 8;
    int mkDir = 9;
    int symLink = 10;
    int mkNod = 11;
    int remove = 12;
    int rmDir = 13;
    int rename = 14;
    int link = 15;
    /**
     * readDir and readDirPlus send the same leading arguments; readDirPlus adds one more 32-bit
     * count after the first.
     */
    int readDir = 16;
    int readDirPlus = 17;
    int fsStat = 18;
    int fsInfo = 19;
    int pathConf = 20;
    int commit = 21;
  }

  /**
   * Blocking form: each method returns only after the reply has been joined and decoded. File
   * handles travel as raw byte arrays and names as Strings, and every method may throw
   * XDRException or RPCException.
   */
  public static interface Client {
    public void ping()
      throws XDRException, RPCException;
    public GetAttrResult getAttr(byte[] object)
      throws XDRException, RPCException;
    /**
     * The guard is typed as Time here, but the implementations encode it with OptTime's XDRer, not
     * Time's.
     */
    public SetAttrResult setAttr(byte[] object, SetAttr _new_attributes,
      Time guard)
      throws XDRException, RPCException;
    public LookUpResult lookUp(byte[] _dir, String _name)
      throws XDRException, RPCException;
    public AccessResult access(byte[] object, int access)
      throws XDRException, RPCException;
    public ReadLinkResult readLink(byte[] symlink)
      throws XDRException, RPCException;
    public ReadResult read(byte[] file, long offset, int count)
      throws XDRException, RPCException;
    /**
     * count is sent as given and data is encoded separately by BinData, so nothing here ties count
     * to data.length; the caller supplies both.
     */
    public WriteResult write(byte[] file, long offset, int count,
      StableHow stable, byte[] data)
      throws XDRException, RPCException;
    public CreateResult create(byte[] where, String name, CreateHow how)
      throws XDRException, RPCException;
    public MkDirResult mkDir(byte[] where, String name, SetAttr attributes)
      throws XDRException, RPCException;
    public SymLinkResult symLink(byte[] where, String name,
      SetAttr symlink_attributes, String symlink_data)
      throws XDRException, RPCException;
    public MkNodResult mkNod(byte[] where, String name, MkNodDetail what)
      throws XDRException, RPCException;
    public StatusWithWCC remove(byte[] object, String name)
      throws XDRException, RPCException;
    public StatusWithWCC rmDir(byte[] object, String name)
      throws XDRException, RPCException;
    public RenameResult rename(byte[] from_dir, String from_name,
      byte[] to_dir, String to_name)
      throws XDRException, RPCException;
    public LinkResult link(byte[] file, byte[] link_dir, String link_name)
      throws XDRException, RPCException;
    /**
     * cookie is encoded as an unsigned 64-bit value and cookieverf through CookieVerf's XDRer,
     * between the directory handle and count.
     */
    public ReadDirResult readDir(byte[] directory, long cookie,
      byte[] cookieverf, int count)
      throws XDRException, RPCException;
    public ReadDirPlusResult readDirPlus(byte[] directory, long cookie,
      byte[] cookieverf, int dircount, int maxcount)
      throws XDRException, RPCException;
    public FSStatResult fsStat(byte[] fsroot)
      throws XDRException, RPCException;
    public FSInfoResult fsInfo(byte[] fsroot)
      throws XDRException, RPCException;
    public PathConfResult pathConf(byte[] object)
      throws XDRException, RPCException;
    public CommitResult commit(byte[] file, long offset, int count)
      throws XDRException, RPCException;
  }

  /**
   * Callback form of Client: every method takes the same arguments plus a priority and a callback
   * typed on the result the blocking method returns. The methods return void and declare no
   * checked exceptions.
   */
  public static interface AsynchronousClient {
    public void ping(int priority,
      RPCCallBack<org.obberen.cc.lang.Void> callBack);
    public void getAttr(byte[] object, int priority,
      RPCCallBack<GetAttrResult> callBack);
    public void setAttr(byte[] object, SetAttr _new_attributes, Time guard,
      int priority, RPCCallBack<SetAttrResult> callBack);
    public void lookUp(byte[] _dir, String _name, int priority,
      RPCCallBack<LookUpResult> callBack);
    public void access(byte[] object, int access, int priority,
      RPCCallBack<AccessResult> callBack);
    public void readLink(byte[] symlink, int priority,
      RPCCallBack<ReadLinkResult> callBack);
    public void read(byte[] file, long offset, int count, int priority,
      RPCCallBack<ReadResult> callBack);
    public void write(byte[] file, long offset, int count, StableHow stable,
      byte[] data, int priority, RPCCallBack<WriteResult> callBack);
    public void create(byte[] where, String name, CreateHow how, int priority,
      RPCCallBack<CreateResult> callBack);
    public void mkDir(byte[] where, String name, SetAttr attributes,
      int priority, RPCCallBack<MkDirResult> callBack);
    public void symLink(byte[] where, String name, SetAttr symlink_attributes,
      String symlink_data, int priority, RPCCallBack<SymLinkResult> callBack);
    public void mkNod(byte[] where, String name, MkNodDetail what,
      int priority, RPCCallBack<MkNodResult> callBack);
    public void remove(byte[] object, String name, int priority,
      RPCCallBack<StatusWithWCC> callBack);
    public void rmDir(byte[] object, String name, int priority,
      RPCCallBack<StatusWithWCC> callBack);
    public void rename(byte[] from_dir, String from_name, byte[] to_dir,
      String to_name, int priority, RPCCallBack<RenameResult> callBack);
    public void link(byte[] file, byte[] link_dir, String link_name,
      int priority, RPCCallBack<LinkResult> callBack);
    public void readDir(byte[] directory, long cookie,
      byte[] cookieverf, int count,
      int priority, RPCCallBack<ReadDirResult> callBack);
    public void readDirPlus(byte[] directory, long cookie,
      byte[] cookieverf, int dircount, int maxcount, 
      int priority, RPCCallBack<ReadDirPlusResult> callBack);
    public void fsStat(byte[] fsroot, int priority,
      RPCCallBack<FSStatResult> callBack);
    public void fsInfo(byte[] fsroot, int priority,
      RPCCallBack<FSInfoResult> callBack);
    public void pathConf(byte[] object, int priority,
      RPCCallBack<PathConfResult> callBack);
    public void commit(byte[] file, long offset, int count, int priority,
      RPCCallBack<CommitResult> callBack);
  }

  /**
   * The superclass is fully qualified because it shares this class's simple name; caller, prognum
   * and versnum used in every method come from it.
   */
  public static class StdClient extends org.obberen.rpc.rt.StdClient
  implements Client {
    /**
     * Binds this stub to PROGRAM and VERSION once, so no method repeats them.
     */
    public StdClient(RPCCaller caller) {
      super(caller, PROGRAM, VERSION);
    }
    /**
     * arguments is still called with a size of 0, keeping the same call sequence as the other
     * procedures; the reply is joined but nothing is decoded, since ping returns nothing.
     */
    public void ping()
      throws XDRException, RPCException {
      // final and zero because ping has no argument to add to it.
      final int size=0;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.ping);
      ch.arguments(size);
      ch.sendCall();
      ch.join();
    }
    /**
     * Template for every blocking method below: sizes are summed first, then the call is opened,
     * encoded, sent, joined and decoded.
     */
    public GetAttrResult getAttr(byte[] object)
      throws XDRException, RPCException {
      // The total must cover every argument before arguments(size) runs, because the encoder
      // exists only after that call. Adding an argument needs both a size term and an encode call,
      // in matching positions.
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.getAttr);
      XDREncoder encoder=ch.arguments(size);
      // Only FileHandle's XDRer knows the handle's wire form, so the same helper supplies both its
      // size and its bytes.
      FileHandle._xdrer().encode(encoder, object);
      ch.sendCall();
      // response() is read only after join, so the decoder sees the reply of this call and not a
      // pending one.
      ch.join();
      // The decoder must match the procedure number used in newCall; pairing a result type with
      // the wrong procedure would misread the reply.
      return GetAttrResult._xdrer().
	decode(ch.response());
    }
    /**
     * Three arguments, encoded as handle, new attributes, then guard, in the order their sizes
     * were summed.
     */
    public SetAttrResult setAttr(byte[] object, SetAttr _new_attributes,
      Time guard)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=SetAttr._xdrer().encodingSize(_new_attributes);
      // The guard's size and bytes both come from OptTime, so its declared type Time and its wire
      // type differ; change both lines together.
      size+=OptTime._xdrer().encodingSize(guard);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.setAttr);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      SetAttr._xdrer().encode(encoder, _new_attributes);
      OptTime._xdrer().encode(encoder, guard);
      ch.sendCall();
      ch.join();
      return SetAttrResult._xdrer().
	decode(ch.response());
    }
    /**
     * Encodes a directory handle followed by a name; the order is fixed by the procedure, so
     * swapping the two encode lines would corrupt the call.
     */
    public LookUpResult lookUp(byte[] _dir, String _name)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(_dir);
      size+=Filename._xdrer().encodingSize(_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.lookUp);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, _dir);
      Filename._xdrer().encode(encoder, _name);
      ch.sendCall();
      ch.join();
      return LookUpResult._xdrer().
	decode(ch.response());
    }
    /**
     * Sends the handle followed by the access bits as one XDR unsigned int.
     */
    public AccessResult access(byte[] object, int access)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      // An XDR unsigned int always takes 4 bytes, so a fixed 4 stands in for an XDRer size call.
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.access);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      encoder.encodeUnsignedInt(access);
      ch.sendCall();
      ch.join();
      return AccessResult._xdrer().
	decode(ch.response());
    }
    /**
     * Same shape as getAttr: a single handle argument, differing only in procedure and result
     * decoder.
     */
    public ReadLinkResult readLink(byte[] symlink)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(symlink);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readLink);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, symlink);
      ch.sendCall();
      ch.join();
      return ReadLinkResult._xdrer().
	decode(ch.response());
    }
    /**
     * Arguments are a handle, a 64-bit offset and a 32-bit count; for a handle encoding of h bytes
     * the total is h + 12.
     */
    public ReadResult read(byte[] file, long offset, int count)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      // An XDR unsigned hyper takes 8 bytes; the next 4 are for count.
      size+=8;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.read);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      // offset is a Java long written as an unsigned hyper, and count an int written as an
      // unsigned int, matching the 8 and 4 added above.
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      ch.sendCall();
      ch.join();
      return ReadResult._xdrer().
	decode(ch.response());
    }
    /**
     * Total size is h + 12 + s + d, where s and d are the sizes that StableHow and BinData report
     * for stable and data.
     */
    public WriteResult write(byte[] file, long offset, int count,
      StableHow stable, byte[] data)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=8;
      size+=4;
      size+=StableHow._xdrer().encodingSize(stable);
      size+=BinData._xdrer().encodingSize(data);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.write);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      StableHow._xdrer().encode(encoder, stable);
      // data goes last, after the fixed-size fields and stable, matching the order of the size
      // sum.
      BinData._xdrer().encode(encoder, data);
      ch.sendCall();
      ch.join();
      return WriteResult._xdrer().
	decode(ch.response());
    }
    /**
     * Handle, name and CreateHow go out in that order; how the object is created is decided
     * entirely by the encoded CreateHow.
     */
    public CreateResult create(byte[] where, String name, CreateHow how)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=CreateHow._xdrer().encodingSize(how);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.create);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      CreateHow._xdrer().encode(encoder, how);
      ch.sendCall();
      ch.join();
      return CreateResult._xdrer().
	decode(ch.response());
    }
    /**
     * Same first two arguments as create, with a SetAttr in place of CreateHow.
     */
    public MkDirResult mkDir(byte[] where, String name, SetAttr attributes)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=SetAttr._xdrer().encodingSize(attributes);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.mkDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      SetAttr._xdrer().encode(encoder, attributes);
      ch.sendCall();
      ch.join();
      return MkDirResult._xdrer().
	decode(ch.response());
    }
    /**
     * Four arguments; symlink_data is a String encoded through Path's XDRer, while name uses
     * Filename's.
     */
    public SymLinkResult symLink(byte[] where, String name,
      SetAttr symlink_attributes, String symlink_data)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=SetAttr._xdrer().encodingSize(symlink_attributes);
      // Path sizes the link text while Filename sizes the entry name above; each String must be
      // sized by the XDRer that later encodes it.
      size+=Path._xdrer().encodingSize(symlink_data);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.symLink);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      SetAttr._xdrer().encode(encoder, symlink_attributes);
      Path._xdrer().encode(encoder, symlink_data);
      ch.sendCall();
      ch.join();
      return SymLinkResult._xdrer().
	decode(ch.response());
    }
    /**
     * The third argument is a MkNodDetail, sized and encoded by its own XDRer like the other
     * structured arguments.
     */
    public MkNodResult mkNod(byte[] where, String name, MkNodDetail what)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=MkNodDetail._xdrer().encodingSize(what);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.mkNod);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      MkNodDetail._xdrer().encode(encoder, what);
      ch.sendCall();
      ch.join();
      return MkNodResult._xdrer().
	decode(ch.response());
    }
    /**
     * remove and rmDir send the same handle-plus-name arguments and both decode StatusWithWCC;
     * only the procedure number differs.
     */
    public StatusWithWCC remove(byte[] object, String name)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=Filename._xdrer().encodingSize(name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.remove);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      Filename._xdrer().encode(encoder, name);
      ch.sendCall();
      ch.join();
      return StatusWithWCC._xdrer().
	decode(ch.response());
    }
    /**
     * Identical to remove except for Procedures.rmDir, so a change to one usually belongs in the
     * other.
     */
    public StatusWithWCC rmDir(byte[] object, String name)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=Filename._xdrer().encodingSize(name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.rmDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      Filename._xdrer().encode(encoder, name);
      ch.sendCall();
      ch.join();
      return StatusWithWCC._xdrer().
	decode(ch.response());
    }
    /**
     * Two handle-and-name pairs, source first; for equal handle sizes h and name sizes n the total
     * is 2h + 2n.
     */
    public RenameResult rename(byte[] from_dir, String from_name,
      byte[] to_dir, String to_name)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(from_dir);
      size+=Filename._xdrer().encodingSize(from_name);
      size+=FileHandle._xdrer().encodingSize(to_dir);
      size+=Filename._xdrer().encodingSize(to_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.rename);
      XDREncoder encoder=ch.arguments(size);
      // The encode order from_dir, from_name, to_dir, to_name must match the size order above and
      // the procedure's layout.
      FileHandle._xdrer().encode(encoder, from_dir);
      Filename._xdrer().encode(encoder, from_name);
      FileHandle._xdrer().encode(encoder, to_dir);
      Filename._xdrer().encode(encoder, to_name);
      ch.sendCall();
      ch.join();
      return RenameResult._xdrer().
	decode(ch.response());
    }
    /**
     * Unlike rename, both handles come first and the single name last.
     */
    public LinkResult link(byte[] file, byte[] link_dir, String link_name)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=FileHandle._xdrer().encodingSize(link_dir);
      size+=Filename._xdrer().encodingSize(link_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.link);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      FileHandle._xdrer().encode(encoder, link_dir);
      Filename._xdrer().encode(encoder, link_name);
      ch.sendCall();
      ch.join();
      return LinkResult._xdrer().
	decode(ch.response());
    }
    /**
     * Layout is handle, cookie, verifier, count; for a handle of h bytes and a verifier of v bytes
     * the total is h + 8 + v + 4.
     */
    public ReadDirResult readDir(byte[] directory, long cookie,
      byte[] cookieverf, int count)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(directory);
      size+=8;
      // The verifier's size comes from CookieVerf's XDRer rather than a fixed constant.
      size+=CookieVerf._xdrer().encodingSize(cookieverf);
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, directory);
      encoder.encodeUnsignedHyper(cookie);
      CookieVerf._xdrer().encode(encoder, cookieverf);
      encoder.encodeUnsignedInt(count);
      ch.sendCall();
      ch.join();
      return ReadDirResult._xdrer().
	decode(ch.response());
    }
    /**
     * As readDir with one more unsigned int; for handle size h and verifier size v the total is h
     * + v + 16.
     */
    public ReadDirPlusResult readDirPlus(byte[] directory, long cookie,
      byte[] cookieverf, int dircount, int maxcount)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(directory);
      size+=8;
      size+=CookieVerf._xdrer().encodingSize(cookieverf);
      size+=4;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readDirPlus);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, directory);
      encoder.encodeUnsignedHyper(cookie);
      CookieVerf._xdrer().encode(encoder, cookieverf);
      // dircount is written before maxcount; the two are both ints, so swapping them compiles but
      // sends each value in the other's place.
      encoder.encodeUnsignedInt(dircount);
      encoder.encodeUnsignedInt(maxcount);
      ch.sendCall();
      ch.join();
      return ReadDirPlusResult._xdrer().
	decode(ch.response());
    }
    /**
     * fsStat, fsInfo and pathConf all send a single handle and differ only in procedure number and
     * result decoder.
     */
    public FSStatResult fsStat(byte[] fsroot)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(fsroot);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.fsStat);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, fsroot);
      ch.sendCall();
      ch.join();
      return FSStatResult._xdrer().
	decode(ch.response());
    }
    public FSInfoResult fsInfo(byte[] fsroot)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(fsroot);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.fsInfo);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, fsroot);
      ch.sendCall();
      ch.join();
      return FSInfoResult._xdrer().
	decode(ch.response());
    }
    /**
     * The single handle here is the object being asked about; encoding is the same as for fsStat.
     */
    public PathConfResult pathConf(byte[] object)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.pathConf);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      ch.sendCall();
      ch.join();
      return PathConfResult._xdrer().
	decode(ch.response());
    }
    /**
     * Same arguments and sizes as read (h + 12 bytes), sent to the commit procedure and decoded as
     * CommitResult.
     */
    public CommitResult commit(byte[] file, long offset, int count)
      throws XDRException, RPCException {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=8;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.commit);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      ch.sendCall();
      ch.join();
      return CommitResult._xdrer().
	decode(ch.response());
    }
  }

  /**
   * Callback form on the same runtime base; each method builds the call exactly like StdClient and
   * then sends it without join or response().
   */
  public static class StdAsynchronousClient
  extends org.obberen.rpc.rt.StdClient
  implements AsynchronousClient {
    /**
     * Uses the same PROGRAM and VERSION as the blocking stub, so both address the same server
     * program.
     */
    public StdAsynchronousClient(RPCCaller caller) {
      super(caller, PROGRAM, VERSION);
    }
    /**
     * Sends the empty argument body with the given priority; its callback receives the
     * org.obberen.cc.lang.Void decoded by the XDRer passed below.
     */
    public void ping(int priority,
      RPCCallBack<org.obberen.cc.lang.Void> callBack) {
      final int size=0;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.ping);
      ch.arguments(size);
      ch.setPriority(priority);
      // ping has no reply body, so XDRer.forVoid decodes it and the callback is typed on
      // org.obberen.cc.lang.Void.
      ch.sendCall(XDRer.forVoid, callBack);
    }
    /**
     * Template for the callback methods: encode as in the blocking form, set the priority, then
     * give sendCall the result XDRer and the callback.
     */
    public void getAttr(byte[] object, int priority,
      RPCCallBack<GetAttrResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.getAttr);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      // The priority is set after the arguments are encoded and before sendCall, the last point at
      // which the call is still unsent.
      ch.setPriority(priority);
      // The XDRer given here takes the place of the blocking form's decode of response(), so it
      // must match Procedures.getAttr.
      ch.sendCall(GetAttrResult._xdrer(), callBack);
    }
    /**
     * Encodes the guard with OptTime just as the blocking setAttr does.
     */
    public void setAttr(byte[] object, SetAttr _new_attributes,
      Time guard, int priority, RPCCallBack<SetAttrResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=SetAttr._xdrer().encodingSize(_new_attributes);
      size+=OptTime._xdrer().encodingSize(guard);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.setAttr);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      SetAttr._xdrer().encode(encoder, _new_attributes);
      OptTime._xdrer().encode(encoder, guard);
      ch.setPriority(priority);
      ch.sendCall(SetAttrResult._xdrer(), callBack);
    }
    /**
     * Directory handle then name, as in the blocking lookUp.
     */
    public void lookUp(byte[] _dir, String _name, int priority,
      RPCCallBack<LookUpResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(_dir);
      size+=Filename._xdrer().encodingSize(_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.lookUp);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, _dir);
      Filename._xdrer().encode(encoder, _name);
      ch.setPriority(priority);
      ch.sendCall(LookUpResult._xdrer(), callBack);
    }
    /**
     * Access bits take a fixed 4 bytes, as in the blocking form.
     */
    public void access(byte[] object, int access, int priority,
      RPCCallBack<AccessResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.access);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      encoder.encodeUnsignedInt(access);
      ch.setPriority(priority);
      ch.sendCall(AccessResult._xdrer(), callBack);
    }
    /**
     * Single-handle call decoded by ReadLinkResult's XDRer.
     */
    public void readLink(byte[] symlink, int priority,
      RPCCallBack<ReadLinkResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(symlink);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readLink);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, symlink);
      ch.setPriority(priority);
      ch.sendCall(ReadLinkResult._xdrer(), callBack);
    }
    /**
     * Size h + 12 as in the blocking read; the priority only applies to this call.
     */
    public void read(byte[] file, long offset, int count, int priority,
      RPCCallBack<ReadResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=8;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.read);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      ch.setPriority(priority);
      ch.sendCall(ReadResult._xdrer(), callBack);
    }
    /**
     * Same five-argument layout and size sum as the blocking write; data is still encoded last.
     */
    public void write(byte[] file, long offset, int count,
      StableHow stable, byte[] data, int priority,
      RPCCallBack<WriteResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=8;
      size+=4;
      size+=StableHow._xdrer().encodingSize(stable);
      size+=BinData._xdrer().encodingSize(data);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.write);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      StableHow._xdrer().encode(encoder, stable);
      BinData._xdrer().encode(encoder, data);
      ch.setPriority(priority);
      ch.sendCall(WriteResult._xdrer(), callBack);
    }
    /**
     * Handle, name and CreateHow, decoded as CreateResult.
     */
    public void create(byte[] where, String name, CreateHow how,
      int priority, RPCCallBack<CreateResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=CreateHow._xdrer().encodingSize(how);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.create);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      CreateHow._xdrer().encode(encoder, how);
      ch.setPriority(priority);
      ch.sendCall(CreateResult._xdrer(), callBack);
    }
    /**
     * Handle, name and SetAttr, decoded as MkDirResult.
     */
    public void mkDir(byte[] where, String name, SetAttr attributes,
      int priority, RPCCallBack<MkDirResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=SetAttr._xdrer().encodingSize(attributes);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.mkDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      SetAttr._xdrer().encode(encoder, attributes);
      ch.setPriority(priority);
      ch.sendCall(MkDirResult._xdrer(), callBack);
    }
    /**
     * Link text sized and encoded through Path, entry name through Filename.
     */
    public void symLink(byte[] where, String name,
      SetAttr symlink_attributes, String symlink_data, int priority,
      RPCCallBack<SymLinkResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=SetAttr._xdrer().encodingSize(symlink_attributes);
      size+=Path._xdrer().encodingSize(symlink_data);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.symLink);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      SetAttr._xdrer().encode(encoder, symlink_attributes);
      Path._xdrer().encode(encoder, symlink_data);
      ch.setPriority(priority);
      ch.sendCall(SymLinkResult._xdrer(), callBack);
    }
    /**
     * Handle, name and MkNodDetail, decoded as MkNodResult.
     */
    public void mkNod(byte[] where, String name, MkNodDetail what,
      int priority, RPCCallBack<MkNodResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(where);
      size+=Filename._xdrer().encodingSize(name);
      size+=MkNodDetail._xdrer().encodingSize(what);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.mkNod);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, where);
      Filename._xdrer().encode(encoder, name);
      MkNodDetail._xdrer().encode(encoder, what);
      ch.setPriority(priority);
      ch.sendCall(MkNodResult._xdrer(), callBack);
    }
    /**
     * Shares StatusWithWCC with rmDir; only the procedure number tells the two apart.
     */
    public void remove(byte[] object, String name, int priority,
      RPCCallBack<StatusWithWCC> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=Filename._xdrer().encodingSize(name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.remove);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      Filename._xdrer().encode(encoder, name);
      ch.setPriority(priority);
      ch.sendCall(StatusWithWCC._xdrer(), callBack);
    }
    /**
     * Differs from remove only in Procedures.rmDir.
     */
    public void rmDir(byte[] object, String name, int priority,
      RPCCallBack<StatusWithWCC> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      size+=Filename._xdrer().encodingSize(name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.rmDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      Filename._xdrer().encode(encoder, name);
      ch.setPriority(priority);
      ch.sendCall(StatusWithWCC._xdrer(), callBack);
    }
    /**
     * Source pair then target pair, matching the blocking rename.
     */
    public void rename(byte[] from_dir, String from_name, byte[] to_dir,
      String to_name, int priority, RPCCallBack<RenameResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(from_dir);
      size+=Filename._xdrer().encodingSize(from_name);
      size+=FileHandle._xdrer().encodingSize(to_dir);
      size+=Filename._xdrer().encodingSize(to_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.rename);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, from_dir);
      Filename._xdrer().encode(encoder, from_name);
      FileHandle._xdrer().encode(encoder, to_dir);
      Filename._xdrer().encode(encoder, to_name);
      ch.setPriority(priority);
      ch.sendCall(RenameResult._xdrer(), callBack);
    }
    /**
     * Two handles then the link name, as in the blocking link.
     */
    public void link(byte[] file, byte[] link_dir, String link_name,
      int priority, RPCCallBack<LinkResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=FileHandle._xdrer().encodingSize(link_dir);
      size+=Filename._xdrer().encodingSize(link_name);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.link);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      FileHandle._xdrer().encode(encoder, link_dir);
      Filename._xdrer().encode(encoder, link_name);
      ch.setPriority(priority);
      ch.sendCall(LinkResult._xdrer(), callBack);
    }
    /**
     * Handle, cookie, verifier and count with total h + 8 + v + 4.
     */
    public void readDir(byte[] directory, long cookie,
      byte[] cookieverf, int count,
      int priority, RPCCallBack<ReadDirResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(directory);
      size+=8;
      size+=CookieVerf._xdrer().encodingSize(cookieverf);
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readDir);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, directory);
      encoder.encodeUnsignedHyper(cookie);
      CookieVerf._xdrer().encode(encoder, cookieverf);
      encoder.encodeUnsignedInt(count);
      ch.setPriority(priority);
      ch.sendCall(ReadDirResult._xdrer(), callBack);
    }
    /**
     * Adds maxcount after dircount; total h + v + 16.
     */
    public void readDirPlus(byte[] directory, long cookie,
      byte[] cookieverf, int dircount, int maxcount, int priority,
      RPCCallBack<ReadDirPlusResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(directory);
      size+=8;
      size+=CookieVerf._xdrer().encodingSize(cookieverf);
      size+=4;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.readDirPlus);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, directory);
      encoder.encodeUnsignedHyper(cookie);
      CookieVerf._xdrer().encode(encoder, cookieverf);
      encoder.encodeUnsignedInt(dircount);
      encoder.encodeUnsignedInt(maxcount);
      ch.setPriority(priority);
      ch.sendCall(ReadDirPlusResult._xdrer(), callBack);
    }
    /**
     * Single handle, decoded by FSStatResult's XDRer.
     */
    public void fsStat(byte[] fsroot, int priority,
      RPCCallBack<FSStatResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(fsroot);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.fsStat);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, fsroot);
      ch.setPriority(priority);
      ch.sendCall(FSStatResult._xdrer(), callBack);
    }
    /**
     * Single handle, decoded by FSInfoResult's XDRer.
     */
    public void fsInfo(byte[] fsroot, int priority,
      RPCCallBack<FSInfoResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(fsroot);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.fsInfo);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, fsroot);
      ch.setPriority(priority);
      ch.sendCall(FSInfoResult._xdrer(), callBack);
    }
    /**
     * Single handle, decoded by PathConfResult's XDRer.
     */
    public void pathConf(byte[] object, int priority,
      RPCCallBack<PathConfResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(object);
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.pathConf);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, object);
      ch.setPriority(priority);
      ch.sendCall(PathConfResult._xdrer(), callBack);
    }
    /**
     * Read's argument layout sent to commit, decoded by CommitResult's XDRer.
     */
    public void commit(byte[] file, long offset, int count, int priority,
      RPCCallBack<CommitResult> callBack) {
      int size=0;
      size+=FileHandle._xdrer().encodingSize(file);
      size+=8;
      size+=4;
      CallHandler ch=caller.newCall(prognum, versnum,
			Procedures.commit);
      XDREncoder encoder=ch.arguments(size);
      FileHandle._xdrer().encode(encoder, file);
      encoder.encodeUnsignedHyper(offset);
      encoder.encodeUnsignedInt(count);
      ch.setPriority(priority);
      ch.sendCall(CommitResult._xdrer(), callBack);
    }
  }

}
