/*
 * Holds a single version constant, 2, for these message types.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public interface Consts {
  public static final int VERSION = 2;
}
