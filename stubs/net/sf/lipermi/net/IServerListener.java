/*
 * Stand-in for LipeRMI, which no registry serves: a small working replacement with only what servicesbs calls.
 */
package net.sf.lipermi.net;

import java.net.Socket;

public interface IServerListener {

    void clientConnected(Socket socket);

    void clientDisconnected(Socket socket);
}
