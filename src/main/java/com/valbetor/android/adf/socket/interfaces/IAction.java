package com.valbetor.android.adf.socket.interfaces;

/**
 * Marks a socket part that reports its state as local broadcast actions ("action_connection_success",
 * "action_read_response" and the others), each with an optional "action_data" extra.
 */
public interface IAction {
}
