/*
 * Gives typed client access to portmapper procedures 0 through 5, under program 100000 version 2,
 * in a blocking form and a callback form. Both clients follow the same sequence for each call.
 * They open a call on the RPCCaller with program, version and procedure number, compute the
 * argument size, get an encoder from arguments(size), write the arguments, then send. The blocking
 * client joins and decodes the reply from response(). The callback client instead sets a priority
 * and hands a result codec and the callback to sendCall.
 */
package org.obberen.rpc.proto.portmapper2;

import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCallBack;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCException;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRer;

public
abstract
class PortMapper2
{
 public static final int PROGRAM	=100000;
 public static final int VERSION	=2;

 /**
  * Procedure numbers that select the remote operation; each client method passes its matching
  * constant to newCall.
  */
 public static
 interface Procedures
 {
  int ping=0;
  int set=1;
  int unset=2;
  int getPort=3;
  int dump=4;
  int call=5;
 }

 public static
 interface Client
 {
  void ping()
  throws
    XDRException,
    RPCException;

  boolean set(Mapping map)
  throws
    XDRException,
    RPCException;

  boolean unset(Mapping args)
  throws
    XDRException,
    RPCException;

  int getPort(Mapping map)
  throws
    XDRException,
    RPCException;

  MapList._Image dump()
  throws
    XDRException,
    RPCException;

  CallResult call(
    int prog,
    int vers,
    int proc,
    byte[] args
  )
  throws
    XDRException,
    RPCException;
 }

 /**
  * Offers the same operations as Client, but each takes a priority and a callback that receives
  * the decoded result instead of returning it.
  */
 public static
 interface AsynchronousClient
 {
  void ping(
    int priority,
    RPCCallBack<org.obberen.cc.lang.Void> callback
  );

  void set(
    Mapping map,
    int priority,
    RPCCallBack<Boolean> callback
  );

  void unset(
    Mapping args,
    int priority,
    RPCCallBack<Boolean> callback
  );

  void getPort(
    Mapping map,
    int priority,
    RPCCallBack<Integer> callback
  );

  void dump(
    int priority,
    RPCCallBack<MapList._Image> callback
  );

  void call(
    int prog,
    int vers,
    int proc,
    byte[] args,
    int priority,
    RPCCallBack<CallResult> callback
  );
 }

 public static
 class StdClient
 extends org.obberen.rpc.rt.StdClient
 implements Client
 {
  /**
   * Passes the caller, PROGRAM and VERSION to the base class; the methods below then use its
   * caller, prognum and versnum.
   */
  public StdClient(RPCCaller caller)
  {
   super(
     caller,
     PROGRAM,
     VERSION
   );
  }
  public void ping()
  throws
    XDRException,
    RPCException
  {
   // Ping has no arguments, yet arguments is still called with size 0 before sendCall, the same
   // order every procedure here keeps.
   int size=0;
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.ping);
   ch.arguments(size);
   ch.sendCall();
   ch.join();
  }
  public boolean set(Mapping map)
  throws
    XDRException,
    RPCException
  {
   // The size comes from the same Mapping codec that then writes the arguments, so the two agree;
   // a Mapping always counts 16 bytes.
   int size=0+
     Mapping._xdrer().encodingSize(map);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.set);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,map);
   ch.sendCall();
   ch.join();
   // The reply is read only after join returns, and it is a single XDR boolean.
   return ch.response().decodeBool();
  }
  public boolean unset(Mapping args)
  throws
    XDRException,
    RPCException
  {
   int size=0+
     Mapping._xdrer().encodingSize(args);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.unset);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,args);
   ch.sendCall();
   ch.join();
   return ch.response().decodeBool();
  }
  public int getPort(Mapping map)
  throws
    XDRException,
    RPCException
  {
   int size=0+
     Mapping._xdrer().encodingSize(map);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.getPort);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,map);
   ch.sendCall();
   ch.join();
   return ch.response().decodeUnsignedInt();
  }
  public MapList._Image dump()
  throws
    XDRException,
    RPCException
  {
   int size=0;
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.dump);
   ch.arguments(size);
   ch.sendCall();
   ch.join();
   // The reply is an optional chain of Mapping nodes, decoded by MapList's codec into its head
   // node.
   return MapList._xdrer().decode(ch.response());
  }
  public CallResult call(
    int prog,
    int vers,
    int proc,
    byte[] args
  )
  throws
    XDRException,
    RPCException
  {
   // Three 4-byte fields for prog, vers and proc come before the opaque args, so the size is 12
   // plus the Data codec's size. The writes below follow that same order.
   int size=0+
       4+
       4+
       4+
     Data._xdrer().encodingSize(args);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.call);
   XDREncoder encoder=ch.arguments(size);
   encoder.encodeUnsignedInt(prog);
   encoder.encodeUnsignedInt(vers);
   encoder.encodeUnsignedInt(proc);
   Data._xdrer().encode(encoder,args);
   ch.sendCall();
   ch.join();
   return CallResult._xdrer().decode(ch.response());
  }
 }

 public static
 class StdAsynchronousClient
 extends org.obberen.rpc.rt.StdClient
 implements AsynchronousClient
 {
  public StdAsynchronousClient(RPCCaller caller)
  {
   super(
     caller,
     PROGRAM,
     VERSION
   );
  }
  public void ping(
    int priority,
    RPCCallBack<org.obberen.cc.lang.Void> callback
  )
  {
   int size=0;
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.ping);
   ch.arguments(size);
   // Priority is set after the arguments are written and before sendCall. There is no join; the
   // XDRer.forVoid codec tells the call how to read the reply for the callback.
   ch.setPriority(priority);
   ch.sendCall(XDRer.forVoid,callback);
  }
  public void set(
    Mapping map,
    int priority,
    RPCCallBack<Boolean> callback
  )
  {
   int size=0+
     Mapping._xdrer().encodingSize(map);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.set);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,map);
   ch.setPriority(priority);
   ch.sendCall(XDRer.forBool,callback);
  }
  public void unset(
    Mapping args,
    int priority,
    RPCCallBack<Boolean> callback
  )
  {
   int size=0+
     Mapping._xdrer().encodingSize(args);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.unset);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,args);
   ch.setPriority(priority);
   ch.sendCall(XDRer.forBool,callback);
  }
  public void getPort(
    Mapping map,
    int priority,
    RPCCallBack<Integer> callback
  )
  {
   int size=0+
     Mapping._xdrer().encodingSize(map);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.getPort);
   XDREncoder encoder=ch.arguments(size);
   Mapping._xdrer().encode(encoder,map);
   ch.setPriority(priority);
   ch.sendCall(XDRer.forUnsignedInt,callback);
  }
  public void dump(
    int priority,
    RPCCallBack<MapList._Image> callback
  )
  {
   int size=0;
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.dump);
   ch.arguments(size);
   ch.setPriority(priority);
   // Passes MapList's optional codec, so the callback receives the head _Image of the decoded
   // chain.
   ch.sendCall(MapList._xdrer(),callback);
  }
  public void call(
    int prog,
    int vers,
    int proc,
    byte[] args,
    int priority,
    RPCCallBack<CallResult> callback
  )
  {
   int size=0+
       4+
       4+
       4+
     Data._xdrer().encodingSize(args);
   CallHandler ch=caller.newCall(prognum,versnum,Procedures.call);
   XDREncoder encoder=ch.arguments(size);
   encoder.encodeUnsignedInt(prog);
   encoder.encodeUnsignedInt(vers);
   encoder.encodeUnsignedInt(proc);
   Data._xdrer().encode(encoder,args);
   ch.setPriority(priority);
   // Uses the same layout as the blocking call, a 12-byte header plus Data, and decodes the reply
   // with CallResult's codec.
   ch.sendCall(CallResult._xdrer(),callback);
  }
 }
}
