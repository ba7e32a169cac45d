/*
 * Stand-in for LipeRMI, which no registry serves: a small working replacement with only what servicesbs calls.
 * Each call comes as a Java-serialized Object[] {interface name, method name, parameter types, arguments}
 * and is answered with Object[] {thrown, result or exception}.
 */
package net.sf.lipermi.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.lipermi.handler.CallHandler;

public class Server {

    private final List<IServerListener> listeners = new CopyOnWriteArrayList<>();

    /** Listens on the port from now on, answering each connection on a thread of its own. */
    public void bind(int port, CallHandler handler) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port);
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket, handler)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "lipermi-accept").start();
    }

    public void addServerListener(IServerListener listener) {
        listeners.add(listener);
    }

    private void serve(Socket socket, CallHandler handler) {
        listeners.forEach(listener -> listener.clientConnected(socket));
        try (socket; ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            while (true) {
                Object[] call = (Object[]) in.readObject();
                Object[] answer;
                try {
                    answer = new Object[]{false, handler.call((String) call[0], (String) call[1], (Class<?>[]) call[2], (Object[]) call[3])};
                } catch (Throwable e) {
                    answer = new Object[]{true, e};
                }
                out.writeObject(answer);
                out.reset();
                out.flush();
            }
        } catch (IOException | ClassNotFoundException e) {
            // the client went away
        }
        listeners.forEach(listener -> listener.clientDisconnected(socket));
    }
}
