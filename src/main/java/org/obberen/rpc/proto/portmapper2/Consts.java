/*
 * Holds portmapper port 111 and the IP protocol numbers for TCP and UDP.
 */
package org.obberen.rpc.proto.portmapper2;

public
interface Consts
{
 public static final int PORT=111;
 public static final int IPPROTO_TCP=6;
 public static final int IPPROTO_UDP=17;
}
